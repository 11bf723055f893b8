/*
 * Resolves, creating it if needed, a named subdirectory under a hidden .FlugerSale folder on
 * primary external storage, and returns null when storage is not mounted.
 */
package ru.ixvivex.flugersale.base.helper;

import android.os.Environment;

import java.io.File;

/**
 * Хелпер для работы с путями
 */
public class AppPathsHelper {

    public static File getAppStorageDir(String dirName) {
        File result = null;
        boolean externalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (externalStorageAvailable) {
            //noinspection VariableNotUsedInsideIf
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File extStorageRoot = Environment.getExternalStorageDirectory();
                result = new File(extStorageRoot, ".FlugerSale");
                if (!result.mkdirs()) {
                    result.exists();
                }
            }
            // The leading separator is absorbed by the File(parent, child) constructor, giving
            // root/.FlugerSale/dirName.
            result = new File(result, File.separator + dirName);
            // The same path is returned whether or not it was created; only unmounted storage
            // yields null.
            if (result.mkdirs() || result.exists()) {
                return result;
            }
        }
        return result;
    }
}
