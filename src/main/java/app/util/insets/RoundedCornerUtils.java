package app.util.insets;

import android.app.job.JobInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class RoundedCornerUtils {
    /**
     * Index 0 is RoundedCorner.POSITION_TOP_LEFT. The result is null when that corner is not
     * rounded.
     */
    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }

    /**
     * Index 1 is RoundedCorner.POSITION_TOP_RIGHT.
     */
    public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }

    public static void setJobExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
