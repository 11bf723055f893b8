package ru.ixvivex.flugersale.trader.gps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.GPSEvent;

/**
 * Сервис сеанса GPS-трекинга. The points themselves are recorded by LocationWorker; this service
 * marks the tracking session and ends it on the stop action or on GPSEvent 1 (end of the work day).
 */
public final class TrackingService extends Service {

    /**
     * Действие, останавливающее сервис
     */
    public static final String STOP_ACTION = "tracking_service_stop_action";

    /**
     * Трекинг включён в настройках (is_gps_track_enabled); set by AppSettings.reloadSettings
     */
    public static boolean gpsTrackEnabled = true;

    /**
     * Сеанс трекинга запущен
     */
    public static boolean isTracking;

    public Bus bus;

    @Override
    public void onCreate() {
        super.onCreate();
        bus = EventBus.getBus();
        // Registered here and unregistered in onDestroy, so GPSEvent arrives only while the
        // service lives.
        bus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as a start. When tracking is disabled in settings, the service
        // stops at once.
        if ((intent != null && STOP_ACTION.equals(intent.getAction())) || !gpsTrackEnabled) {
            stopSelf();
        } else {
            isTracking = true;
        }
        // Not sticky: once the system kills the service, it is not restarted on its own.
        return START_NOT_STICKY;
    }

    @Subscribe
    public void onGPSEvent(GPSEvent event) {
        if (event.code == 1) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared when the service is destroyed, so the flag follows the service lifetime.
        isTracking = false;
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
