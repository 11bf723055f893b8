/*
 * Static wrappers over the platform job API that build a content-URI trigger from a URI and flags,
 * or set a builder's maximum trigger delay.
 */
package job.trigger;

import android.app.job.JobInfo;
import android.net.Uri;

public final class JobTriggerHelper {
    public static void noOp(){}

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags){
        return
                new JobInfo.TriggerContentUri(uri, flags);
    }

    public static void setTriggerMaxDelay(JobInfo.Builder builder, long durationMs) {
        builder.setTriggerContentMaxDelay(durationMs);
    }
}
