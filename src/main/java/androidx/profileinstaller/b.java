/*
 * Executor whose mode is fixed at construction: mode 0 runs each task at once on the caller's
 * thread, and any other value hands it to the executor reached through ArchTaskExecutor.a().a.b.
 */
package androidx.profileinstaller;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class b implements Executor {
    public final int c;

    public b(int type) {
        this.c = type;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.c) {
            case 0:
                runnable.run();
                return;
            default:
                ArchTaskExecutor.a().a.b.execute(runnable);
                return;
        }
    }
}
