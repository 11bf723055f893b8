/*
 * Creates preview copies for every file in a directory and registers each one in the image
 * registry as a ".preview" record. Each file is decoded at a 128 by 128 target size and compressed
 * at the preferred quality from the settings. The result is written under the same name into the
 * preview directory of the same owner id. The record id is parsed from the file name. A preview
 * that is at least as new as its source is left alone and not re-registered.
 */
package ru.ixvivex.flugersale.trader.helper;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.framework.device.camera.PhotoUtils;
import ru.ixvivex.framework.helper.IOHelper;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * Вспомогательный класс для работы с изображениями.
 */
public final class ImageHelper {
    /**
     * Log tag for the Log.e calls below.
     */
    private static final String TAG = "ImageHelper";

    /**
     * Генерация превью изображений в папке.
     */
    public static void generatePreviews(File dir, int imageOwnerId) {
        // listFiles returns null for a non-directory or an unreadable path, and then nothing
        // happens.
        if (dir.exists() && dir.listFiles() != null) {
            // The quality setting is read once and used for every file in the loop.
            int preferredQuality = AppSettings.getPreferredImageQuality();

            for (File photo : dir.listFiles()) {
                // A file that does not decode to a bitmap is skipped without a log entry.
                Bitmap previewBitmap = PhotoUtils.decodeScaledBitmap(photo, 128, 128);

                if (previewBitmap != null) {
                    try {
                        byte[] data = PhotoUtils.compressBitmap(previewBitmap, preferredQuality);
                        File previewFile = new File(ImageAgent.getImageDir(imageOwnerId, ".preview"),
                                photo.getName());

                        // A missing preview file is created and then filled. An existing one whose
                        // modification time is not older than the source's is skipped by continue,
                        // so no record is inserted for it; an older one is overwritten.
                        if (!previewFile.exists()) previewFile.createNewFile();
                        else if(previewFile.exists() && previewFile.lastModified() >= photo.lastModified()) continue;

                        FileOutputStream fos = new FileOutputStream(previewFile);
                        fos.write(data);
                        fos.flush();
                        IOHelper.closeQuietly(fos);

                        // UnzipFileCallable names the file "_" + type + entry name (planogram
                        // archives keep the entry name) and takes the id from the entry name: before
                        // the first dot for type 2 and the demo, otherwise before the first
                        // underscore; a name lacking that character gets no image record.
                        String filename = photo.getName();
                        // Example for owner 1 in the non-demo case: "_1123_a.jpg" loses the "_1"
                        // prefix, leaving "123_a.jpg", so the id is 123. For owner 2, "_2456.png"
                        // becomes "456.png", and the id is 456.
                        String prefix = "_" + imageOwnerId;
                        if (filename.startsWith(prefix)) filename = filename.substring(prefix.length());
                        int id = NumberHelper.parseInt(filename.substring(0,
                                filename.indexOf(App.isDemo || imageOwnerId == 2 ? "." : "_")));

                        ImageAgent.getInstance().insertImageRecord(id, imageOwnerId,
                                ".preview", previewFile.getAbsolutePath());

                    } catch (IllegalStateException | StringIndexOutOfBoundsException e) {
                        // Failures are logged per file and the loop moves on to the next one.
                        Log.e(TAG, "Ошибка генерации превью изображения", e);
                    } catch (IOException e) {
                        Log.e(TAG, "Ошибка записи превью изображения", e);
                    }
                }
            }
        }
    }
}
