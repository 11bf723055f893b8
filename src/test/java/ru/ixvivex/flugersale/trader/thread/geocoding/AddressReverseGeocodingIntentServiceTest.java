package ru.ixvivex.flugersale.trader.thread.geocoding;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.trader.pojo.entity.TrackPoint;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.GeocodeEvent;

/**
 * The service takes the position the tracking posts and, asked for an address, gets it from the
 * reverse geocoding service (the stand-in answers with the nearest trade point's address); asked for the
 * location only, it reports the coordinates without a request.
 */
public class AddressReverseGeocodingIntentServiceTest extends AppTestBase {

    /** What the screen that starts the service would hear on the bus. */
    public static final class Listener {
        final List<GeocodeEvent> events = new ArrayList<>();

        @Subscribe
        public void onGeocode(GeocodeEvent event) {
            events.add(event);
        }
    }

    private final Listener listener = new Listener();

    @After
    public void stopListening() {
        EventBus.getBus().unregister(listener);
    }

    @Test
    public void addressOfTheTrackedPosition() throws Exception {
        startApp();
        EventBus.getBus().register(listener);

        geocode(false);
        GeocodeEvent answer = listener.events.get(listener.events.size() - 2);
        assertEquals("г. Москва, ул. Дмитровское шоссе, д. 27", answer.result.getString("display_name"));
        assertEquals("27", answer.result.getJSONObject("address").getString("house_number"));
        assertEquals(List.of(2, 0, 0), states()); // requesting, the answer, done

        listener.events.clear();
        geocode(true);
        assertEquals(List.of(0), states());
        assertEquals(55.8732, listener.events.get(0).latitude, 1e-9);
        assertEquals(37.5343, listener.events.get(0).longitude, 1e-9);
    }

    /** The system starts the service; the tracking has posted the current position before. */
    private void geocode(boolean locationOnly) throws InterruptedException {
        Intent intent = new Intent(App.instance, AddressReverseGeocodingIntentService.class);
        intent.putExtra("start_type_is_location", locationOnly);
        ServiceController<AddressReverseGeocodingIntentService> service =
                Robolectric.buildService(AddressReverseGeocodingIntentService.class, intent).create();
        Location fix = new Location("gps");
        fix.setLatitude(55.8732);
        fix.setLongitude(37.5343);
        EventBus.getBus().post(new TrackPoint(fix));
        service.startCommand(0, 1);
        waitFor(() -> !listener.events.isEmpty() && listener.events.get(listener.events.size() - 1).state == 0
                && (locationOnly || listener.events.size() >= 3), 20000);
        service.destroy();
    }

    private List<Integer> states() {
        List<Integer> states = new ArrayList<>();
        for (GeocodeEvent e : listener.events) states.add(e.state);
        return states;
    }
}
