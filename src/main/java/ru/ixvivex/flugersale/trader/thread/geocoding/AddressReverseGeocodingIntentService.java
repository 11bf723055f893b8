/*
 * Turns the latest TrackPoint received over the shared Otto bus into a series of GeocodeEvent
 * posts, running on the IntentService worker thread. onCreate registers the instance on the bus so
 * that onTrackPointReceived can fill trackPoint. onHandleIntent waits for that point, then either
 * posts its coordinates or calls WebServiceManager.reverseGeocode and posts the parsed JSON. The
 * static busy flag is raised for one request and lowered when it ends or when the service is
 * destroyed, so other code can tell whether a geocode is running.
 */
package ru.ixvivex.flugersale.trader.thread.geocoding;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.trader.pojo.entity.TrackPoint;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.GeocodeEvent;

public final class AddressReverseGeocodingIntentService extends IntentService {
    public static Bus bus;
    public static boolean busy;
    public static String address;
    /**
     * Written by onTrackPointReceived and read by onHandleIntent; it is not cleared between
     * intents, so a later intent on the same instance skips the wait.
     */
    public TrackPoint trackPoint;

    public AddressReverseGeocodingIntentService() {
        super("AddressReverseGeocodingIntentService");
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        bus = EventBus.getBus();
        bus.register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        bus.unregister(this);
        busy = false;
        address = "";
    }

    //-----------------------------------------------------------------------------------------------------------------
    //region Сервис

    @Override
    public final void onHandleIntent(Intent intent) {

        // An intent with no extras counts as a location request; with extras but no such key,
        // getBoolean gives false and the reverse-geocode branch runs.
        final boolean startTypeIsLocation = intent.getExtras() == null || intent.getExtras().getBoolean("start_type_is_location");
        busy = true;

        if (trackPoint == null) {
            bus.post(new GeocodeEvent(1));
            // The counter steps by 10000 up to 100000, so there are at most ten 10-second sleeps
            // (about 100 s), ending early once a point arrives.
            for (int i = 0; i < 100000 && trackPoint == null; i += 10000) {
                try {
                    TimeUnit.MILLISECONDS.sleep(10000);
                } catch (InterruptedException ignore) {
                }
            }
        }

        if (trackPoint != null) {
            if (startTypeIsLocation) {
                GeocodeEvent event = new GeocodeEvent();
                event.state = 0;
                event.latitude = trackPoint.getLatitude();
                event.longitude = trackPoint.getLongitude();
                bus.post(event);
            } else {
                bus.post(new GeocodeEvent(2));
                try {
                    Response response = WebServiceManager.getInstance().reverseGeocode(trackPoint);
                    if (response != null) {
                        // The whole body is read as one string and parsed; a malformed body throws
                        // JSONException and ends in the -2 event below.
                        JSONObject json = new JSONObject(response.body().string());
                        GeocodeEvent event = new GeocodeEvent();
                        event.state = 0;
                        event.result = json;
                        bus.post(event);
                    } else {
                        bus.post(new GeocodeEvent(-2));
                    }
                } catch (IOException | JSONException e) {
                    Log.e("Logger", e.getMessage(), e);
                    bus.post(new GeocodeEvent(-2));
                }
                // Posted after both the success and failure branches, so a state 0 event always
                // ends a reverse-geocode request.
                bus.post(new GeocodeEvent(0));
            }
        } else {
            bus.post(new GeocodeEvent(-1));
        }
        // Reset on every path, including the -1 path where no point ever arrived.
        busy = false;
        address = "";
    }

    //endregion

    @Subscribe
    public void onTrackPointReceived(TrackPoint point) {
        // Null posts are ignored, so an earlier point is kept.
        if (point != null) trackPoint = point;
    }
}
