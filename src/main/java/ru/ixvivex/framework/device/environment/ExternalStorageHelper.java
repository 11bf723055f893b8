package ru.ixvivex.framework.device.environment;

import android.os.Environment;

/**
 * Состояние внешнего хранилища.
 */
public final class ExternalStorageHelper {

    /**
     * true, если внешнее хранилище подключено и доступно для записи.
     */
    public static boolean isAvailable() {
        // Read-only media reports a different state, so it also counts as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
