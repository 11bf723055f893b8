/*
 * Waits for a location fix for one visit and writes it into the visits table through the app
 * database helper. The service registers on the shared Otto bus so onTrackPointReceived can store
 * incoming points. For a negative visit id outside demo mode, onHandleIntent repeatedly calls
 * postFsEvent with 1000001 and sleeps until a point arrives, the retry limit is passed or the
 * visit no longer exists. A found point updates latitude, longitude, gps_date and count_attempts
 * and is posted in FSEvent 1000002; otherwise is_gps_failed is set to 1,
 * Visit.mIsVisitLocatingFailed is raised and postFsEvent is called with 1000000.
 */
package ru.ixvivex.flugersale.trader.thread.visitlocating;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.util.concurrent.TimeUnit;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.activity.Visit;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TrackPoint;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.LocationHelper;

/**
 * Сервис получения местоположения пользователя и сохранения результатов в БД
 */
public final class VisitLocatingIntentService extends IntentService {
    public static Bus bus;
    public static boolean busy;
    /**
     * Taken from the "v_id" extra with default 0, and reset to 0 in onDestroy.
     */
    public int visitId;
    public TrackPoint trackPoint;

    public VisitLocatingIntentService() {
        super("VisitLocatingIntentService");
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
        visitId = 0;
    }

    //-----------------------------------------------------------------------------------------------------------------
    //region Сервис

    @Override
    public final void onHandleIntent(Intent intent) {
        busy = true;

        // In demo mode busy drops at once, and the isDemo check below skips all locating work.
        if (!App.isDemo) {
            FragmentNavigator.postFsEvent(1000001, bus);
        } else {
            busy = false;
        }

        visitId = intent.getIntExtra("v_id", 0);
        // Only negative ids are located; a missing extra (0) or a positive id goes straight to
        // busy = false.
        if (visitId < 0 && !App.isDemo) {
            int attemptsCount = 0;

            //Ждём координаты, повторяя запрос не более "num_try_gps" раз (по умолчанию 2)
            if (trackPoint == null && LocationHelper.isLocationAvailable(App.context)) {
                while (true) {
                    int numTryGps = 2;
                    try {
                        // Reread on every pass, so a changed setting takes effect during the wait;
                        // only NumberFormatException is caught, leaving the default of 2.
                        numTryGps = Integer.parseInt(AppSettings.findSetting("num_try_gps").getValue());
                    } catch (NumberFormatException ignore) {
                    }
                    // The > comparison means that with numTryGps 2 the passes run at attemptsCount
                    // 0, 1 and 2, and the loop breaks at 3: three requests and about 30 s of
                    // sleeping.
                    if (attemptsCount > numTryGps || trackPoint != null || !VisitAgent.visitExists(visitId)) {
                        break;
                    }

                    FragmentNavigator.postFsEvent(1000001, bus);

                    try {
                        TimeUnit.MILLISECONDS.sleep(10000);
                    } catch (InterruptedException ignore) {
                    }

                    attemptsCount++;
                }
            }

            //Если за отведенное время координаты не получили, шлем событие о неудачном получении координат
            if (VisitAgent.visitExists(visitId)) {
                if (trackPoint != null) {
                    ContentValues values = new ContentValues();
                    values.put("latitude", trackPoint.getLatitude());
                    values.put("longitude", trackPoint.getLongitude());
                    // The point's getTime() is cast to int before it is stored.
                    values.put("gps_date", (int) trackPoint.getTime());
                    // Counts completed passes: 3 after a full wait with the default setting, or 0
                    // if a point was already held before the loop.
                    values.put("count_attempts", attemptsCount);
                    DBHelper helper = AppDBHelper.getInstance();
                    helper.updateRows("visits", "id = ?", new String[]{String.valueOf(visitId)}, values);
                    bus.post(new FSEvent(1000002, trackPoint));
                } else {
                    ContentValues values = new ContentValues();
                    // putIntAndGetDb fills values with is_gps_failed = 1 and returns the helper
                    // that runs the update.
                    DBHelper helper = FragmentNavigator.putIntAndGetDb("is_gps_failed", 1, values);
                    helper.updateRows("visits", "id = ?", new String[]{String.valueOf(visitId)}, values);
                    Visit.mIsVisitLocatingFailed = true;
                    FragmentNavigator.postFsEvent(1000000, bus);
                }
            }
        }

        busy = false;
    }

    //endregion

    //-----------------------------------------------------------------------------------------------------------------
    //region Получение данных с местоположением

    @Subscribe
    public void onTrackPointReceived(TrackPoint point) {
        // Null posts are ignored, so an earlier point survives.
        if (point != null) trackPoint = point;
    }

    //endregion
}
