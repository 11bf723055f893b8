package ru.ixvivex.framework.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Переходы между экранами.
 */
public final class ActivityHelper {

    /**
     * Открывает экран activityClass с параметрами args.
     *
     * @param clearTop true - вернуться к уже открытому экрану activityClass, закрыв экраны над ним,
     *                 и закрыть текущий экран
     */
    public static void startActivity(Context context, Class<?> activityClass, Bundle args, boolean clearTop) {
        Intent intent = new Intent(context, activityClass);
        if (args != null) {
            intent.putExtras(args);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // A context that is not an activity can only start an activity in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // With clearTop the calling activity is also finished, so it does not stay in the back
        // stack. A non-activity context is left as is.
        if (clearTop && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
