/*
 * Two-step task picked by mode c: mode 0 moves the work onto a background thread by starting a
 * task of another mode, and that task calls ProfileInstaller.b with the context and an inline
 * executor.
 */
package androidx.profileinstaller;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class d implements Runnable {
    public final int c;
    public final Context e;

    public d(Context context, int type) {
        this.c = type;
        this.e = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.c) {
            case 0:
                // Zero core threads, at most one thread and a 0 ms keep-alive, so one worker
                // starts for this task and can end once the queue is empty.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new d(this.e, 1));
                return;
            default:
                // Mode 0 of b runs each report inline, here on the pool's worker thread.
                b executor = new b(0);
                ProfileInstaller.DiagnosticsCallback callback = ProfileInstaller.a;
                ProfileInstaller.b(this.e, executor, callback, false);
                return;
        }
    }
}
