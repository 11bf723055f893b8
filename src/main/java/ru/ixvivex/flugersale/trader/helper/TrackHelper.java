/*
 * Starts the GPS tracking service and schedules a wall-clock alarm that broadcasts the stop action
 * at the configured finalize time; demo mode does neither. The first part also registers a
 * receiver for that stop action and runs only while the service reports it is not tracking.
 */
package ru.ixvivex.flugersale.trader.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;


import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.gps.TrackingService;
import ru.ixvivex.flugersale.trader.receiver.StopTrackingAlarmReceiver;

public final class TrackHelper {
    public static void startTracking(Context ctx) {
        if (App.isDemo) return;
        // Starting the service and registering the receiver are skipped while
        // TrackingService.isTracking is set; the alarm below is scheduled on every call.
        if (!TrackingService.isTracking) {
            ctx.startService(new Intent(ctx, TrackingService.class));
            IntentFilter intentFilter = new IntentFilter("ru.ixvivex.flugersale.gps.trader.TRACKING_STOP_ACTION");
            final StopTrackingAlarmReceiver stopTrackingAlarmReceiver = new StopTrackingAlarmReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ctx.registerReceiver(stopTrackingAlarmReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                ctx.registerReceiver(stopTrackingAlarmReceiver, intentFilter);
            }
        }
        // schedule the broadcast that stops tracking
        Context appContext = App.instance;
        Intent stopIntent = new Intent("ru.ixvivex.flugersale.gps.trader.TRACKING_STOP_ACTION");
        long finalizeTrackTime = AppSettings.getFinalizeTrackTime();
        // Request code 0 and the same action give an equal PendingIntent on every call, so
        // AlarmManager.set replaces the earlier stop alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, finalizeTrackTime, pendingIntent);

    }
}
