/*
 * Static helpers that read the top-left and top-right RoundedCorner from WindowInsets and mark a
 * JobInfo.Builder as expedited.
 */
package app.util.insets;

import android.app.job.JobInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class RoundedCornerUtils {
    /**
     * The result is null when that corner is not rounded.
     */
    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static void setJobExpedited(JobInfo.Builder builder) {
        // An expedited job cannot also be periodic; JobInfo.Builder.build() throws on such
        // combinations.
        builder.setExpedited(true);
    }
}
