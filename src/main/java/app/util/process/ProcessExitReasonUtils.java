/*
 * Fetches every exit record the system keeps for this app: null selects the caller's own package,
 * pid 0 selects all processes and maxNum 0 removes the limit.
 */
package app.util.process;

import android.app.ActivityManager;

import java.util.List;

public final class ProcessExitReasonUtils {
    public static List getHistoricalExitReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

}
