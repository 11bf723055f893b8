package ru.ixvivex.framework.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Уведомления приложения в строке состояния; повторный показ с тем же id заменяет уведомление.
 */
public final class NotificationHelper {
    static final String CHANNEL_ID = "app_notifications";

    private static NotificationHelper instance;

    final Context context;
    final NotificationManager manager;

    NotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 (API 26). Creating the same channel id again keeps
        // the existing channel and its user settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.lib_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton never holds on to an
            // activity.
            instance = new NotificationHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Показывает уведомление; нажатие на него открывает экран из intent.
     */
    public void show(int id, Intent intent, String title, String text, int icon) {
        // The id doubles as the request code, so each id gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras. FLAG_IMMUTABLE is required when targeting
        // Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Showing again with the same id replaces the notification. Tapping it removes it because
        // of auto-cancel.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }

    public void cancel(int id) {
        manager.cancel(id);
    }
}
