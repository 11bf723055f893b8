/*
 * Supplies the worker-thread count for pools and sleeps that absorb interruption.
 */
package ru.ixvivex.framework.helper;

import java.util.concurrent.TimeUnit;

import ru.ixvivex.framework.device.Device;

public final class ThreadHelper {
    public static int getThreadCount() {
        // Twice the processor count, so four processors give eight threads.
        return Device.getProcessorCount() * 2;
    }

    public static void sleepMillis(long timeout) {
        sleep(null, timeout);
    }

    /**
     * A null unit means milliseconds; an interrupt ends the sleep early without throwing.
     */
    public static void sleep(TimeUnit timeUnit, long timeOut) {
        if (timeUnit == null) {
            timeUnit = TimeUnit.MILLISECONDS;
        }
        try {
            timeUnit.sleep(timeOut);
        } catch (InterruptedException ignored) {
        }
    }
}
