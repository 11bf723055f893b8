package ru.ixvivex.flugersale.base.network;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.squareup.otto.Bus;

import java.util.concurrent.locks.ReentrantLock;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.base.pojo.entity.settings.Defaults;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.TrackAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TrackPoint;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * Background worker that records location points while the user is logged in and the track
 * finalize time has not passed, and starts synchronization periodically.
 */
public class LocationWorker extends Worker {

    public int syncInterval;

    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    public TrackingHandler trackingHandler;
    public static Bus bus;
    public SynchronizationWorker synchronizationWorker;

    /**
     * Static so the handler and the location listener stamp every point with the current user's
     * zone.
     */
    public static int zoneId;

    public final Context context;

    public final class TrackingHandler extends Handler {

        public TrackingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Empty messages are ignored; a point is stamped with the zone, saved, then posted on
            // the bus.
            if ((msg != null) && (msg.obj != null)) {
                TrackPoint trackPoint = (TrackPoint) msg.obj;
                trackPoint.setZoneId(zoneId);
                TrackAgent.getInstance().saveTrackPoint(trackPoint);
                bus.post(trackPoint);
            }
        }
    }

    public LocationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        HandlerThread thread = new HandlerThread("LocalServiceThread", Process.THREAD_PRIORITY_FOREGROUND);
        thread.start();

        // The setting is in minutes; multiplying by 60000 gives milliseconds, e.g. 5 becomes
        // 300000. An unparsable or zero value falls back to 5 minutes.
        long newInterval = NumberHelper.parseInt((AppSettings.findSetting("sync_time").getValue())) * 60000;
        if (newInterval == 0) {
            newInterval = Defaults.SYNC_TIME;
        }
        // Maps the interval to a loop-iteration count; each iteration sleeps about 13 s, so 25
        // iterations are roughly 325 s, near 5 minutes. Intervals other than 5, 10, 15 or 30
        // minutes use 25.
        switch ((int) newInterval) {
            case 300000:
                syncInterval = 25;
                break;
            case 600000:
                syncInterval = 45;
                break;
            case 900000:
                syncInterval = 70;
                break;
            case 1800000:
                syncInterval = 130;
                break;
            default:
                syncInterval = 25;
                break;
        }
        AppUser appUser = App.getCurrentUser();
        if (appUser != null) {
            zoneId = appUser.getZoneId();
        }

        // The bus is static and registered only once per process, on the first run.
        if (bus == null) {
            bus = EventBus.getBus();
            bus.register(this);
        }
        try {
            trackingHandler = new TrackingHandler(thread.getLooper());
        } catch (Exception ignored) {
        }

        locationClient = LocationServices.getFusedLocationProviderClient(context);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
            }
        };

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(15000L);
        locationRequest.setFastestInterval(7500L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setNumUpdates(65);
        do {
            // Tracking runs only while logged in, before the finalize time, and, for the inner
            // loop, while GPS tracking is enabled.
            if (App.getCurrentUser().isLoggedIn() && (System.currentTimeMillis() < AppSettings.getFinalizeTrackTime())) {
                int i = 0;
                while (App.getCurrentUser().isLoggedIn() && (System.currentTimeMillis() < AppSettings.getFinalizeTrackTime()) && AppSettings.isGpsTrackEnabled()) {
                    i++;
                    // Every syncInterval iterations, synchronization is started unless it is
                    // already running; after a zone change the settings are reloaded instead.
                    if (i % syncInterval == 0) {
                        new ReentrantLock();
                        synchronizationWorker = SynchronizationWorker.getInstance();
                        if (WorkDataAgent.isZoneChanged()) {
                            AppSettings.reloadSettings();
                        } else if (!synchronizationWorker.running) {
                            new Thread(synchronizationWorker).start();
                        }
                    }
                    try {
                        Thread.sleep(13_000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Missing location permission throws SecurityException; it is ignored and the
                    // loop goes on.
                    try {
                        locationClient.getLastLocation()
                                .addOnSuccessListener(new OnSuccessListener() {
                                    @Override
                                    public void onSuccess(Object location) {
                                        // The last known location may be absent, so a point is
                                        // built only when one is returned.
                                        if (location != null) {
                                            TrackPoint trackPoint = new TrackPoint((Location) location);
                                            trackPoint.setZoneId(zoneId);
                                            Message message = new Message();
                                            message.obj = trackPoint;
                                            // Called directly, so the point is saved on the thread
                                            // that delivers this callback, not on the handler
                                            // thread.
                                            trackingHandler.handleMessage(message);
                                        }
                                    }
                                });
                    } catch (SecurityException ignored) {
                    }

                    try {
                        locationClient.requestLocationUpdates(locationRequest, locationCallback, thread.getLooper());
                    } catch (SecurityException ignored) {
                    }
                    // Повторный запуск цикла отслеживания на 135-й итерации
                    if (i == 135) {
                        doWork();
                    }
                }
                // Once tracking stops, the callback is removed and the worker finishes.
                locationClient.removeLocationUpdates(locationCallback);
                return new Result.Success();
            }
            // If tracking cannot start yet, this waits 10 s and checks again while the user stays
            // logged in.
            try {
                Thread.sleep(10_000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (App.getCurrentUser().isLoggedIn());
        return new Result.Success();
    }
}
