/*
 * Defers one diagnostics report: it keeps a writer, an int code and Serializable data, and when
 * run passes the code and data to the writer's callback b.
 */
package androidx.profileinstaller;

import java.io.Serializable;

public final class a_2 implements Runnable {
    public final DeviceProfileWriter c;
    public final int e;
    public final Object g;

    public a_2(DeviceProfileWriter writer, int code, Serializable data) {
        this.c = writer;
        this.e = code;
        this.g = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Read when run rather than when built, so the callback set on the writer at that moment
        // is the one called.
        ProfileInstaller.DiagnosticsCallback callback = this.c.b;
        Serializable data = (Serializable) this.g;
        callback.a(this.e, data);
    }
}
