package ru.ixvivex.framework.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Общая шина событий приложения (otto).
 * События, отправленные из фонового потока, доставляются подписчикам в главном потоке.
 */
public final class EventBus {

    private static Bus bus;

    /**
     * Created lazily under the class lock, so all callers share one bus.
     */
    public static synchronized Bus getBus() {
        if (bus == null) {
            bus = new MainThreadBus();
        }
        return bus;
    }

    /**
     * Отправляет событие всем подписчикам общей шины.
     *
     * @param sender объект, от имени которого отправляется событие
     * @param event  событие
     */
    public static void reregisterAndPost(Object sender, Object event) {
        getBus().post(event);
    }

    /**
     * Otto checks the thread on register and post; this bus accepts any thread and moves the
     * delivery to the main thread, where the subscribers touch views.
     */
    static final class MainThreadBus extends Bus {
        final Handler handler = new Handler(Looper.getMainLooper());

        MainThreadBus() {
            super(ThreadEnforcer.ANY);
        }

        @Override
        public void post(final Object event) {
            // On the main thread delivery is synchronous. On other threads it happens after post
            // has returned.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                // Events posted from one background thread reach subscribers in the order they
                // were posted.
                handler.post(() -> MainThreadBus.super.post(event));
            }
        }
    }
}
