/*
 * When run, calls one of two static methods of DelayMetCommandHandler on the stored handler,
 * chosen by mode.
 */
package work.delay;

import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

/**
 * Задача, вызывающая одно из двух действий {@link DelayMetCommandHandler} в зависимости от режима.
 */
public final class DelayMetTask implements Runnable {
    public final int mode;
    public final DelayMetCommandHandler handler;

    public DelayMetTask(DelayMetCommandHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Only mode 0 selects c; every other value, negative or positive, goes to d.
        switch (mode) {
            case 0:
                DelayMetCommandHandler.c(handler);
                break;
            default:
                DelayMetCommandHandler.d(handler);
        }
    }
}
