/*
 * Schedules profile installation on the main thread: run builds a main-looper Handler, through
 * Handler28Impl on API 28 and up, and posts a mode-0 d task after a jittered delay.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public final class c implements Runnable {
    public final ProfileInstallerInitializer c;
    public final Context e;

    public c(ProfileInstallerInitializer initializer, Context context) {
        this.c = initializer;
        this.e = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // getClass throws NullPointerException here if no initializer was given.
        this.c.getClass();
        int i3 = Build.VERSION.SDK_INT;
        Handler handler = i3 >= 28 ? ProfileInstallerInitializer.Handler28Impl.a(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
        Random random = new Random();
        // Math.max(1000, 1) is 1000, so the jitter is 0 to 999 ms and the total delay is 5000 to
        // 5999 ms.
        int delay = random.nextInt(Math.max(1000, 1));
        handler.postDelayed(new d(this.e, 0), delay + 5000);
    }
}
