/*
 * Static wrappers that forward their arguments unchanged to CompletableFuture completion and
 * cancellation and to two JobInfo.Builder content-trigger settings.
 */
package app.util.future;

import android.app.job.JobInfo;

import java.util.concurrent.CompletableFuture;

public final class JobFutureUtils {
    /**
     * Only the first of complete, completeExceptionally or cancel takes effect on a given future;
     * later calls leave its outcome unchanged.
     */
    public static void completeFuture(CompletableFuture future, Object object) {
        future.complete(object);
    }

    public static void completeFutureExceptionally(CompletableFuture future, Throwable ex) {
        future.completeExceptionally(ex);
    }

    public static void addTriggerContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri uri) {
        builder.addTriggerContentUri(uri);
    }

    /**
     * The delay in milliseconds after a content change.
     */
    public static void setTriggerDelay(JobInfo.Builder builder, long delayMillis) {
        builder.setTriggerContentUpdateDelay(delayMillis);
    }

    public static void cancelFuture(CompletableFuture future) {
        // For CompletableFuture, the interrupt flag has no effect, so false and true behave the
        // same.
        future.cancel(false);
    }
}
