/*
 * Schedules a one-shot broadcast alarm that wakes the device at a wall-clock time.
 */
package ru.ixvivex.framework.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class AlarmHelper {
    public static void scheduleAlarm(Context context, Intent intent, long triggerAtMillis) {
        // Request code 0 is used every time, so scheduling an equal intent again reuses the
        // PendingIntent and replaces the earlier alarm.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pending);
    }
}
