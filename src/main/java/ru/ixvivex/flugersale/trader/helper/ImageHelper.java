package ru.ixvivex.flugersale.trader.helper;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.framework.device.camera.PhotoUtils;
import ru.ixvivex.framework.helper.IOHelper;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * Вспомогательный класс для работы с изображениями.
 */
public final class ImageHelper {
    private static final String TAG = "ImageHelper";

    /**
     * Генерация превью изображений в папке.
     */
    public static void generatePreviews(File dir, int imageOwnerId) {
        if (dir.exists() && dir.listFiles() != null) {
            int preferredQuality = AppSettings.getPreferredImageQuality();

            for (File photo : dir.listFiles()) {
                // Each file is decoded down to about 128x128; a file that will not decode is
                // skipped.
                Bitmap previewBitmap = PhotoUtils.decodeScaledBitmap(photo, 128, 128);

                if (previewBitmap != null) {
                    try {
                        byte[] data = PhotoUtils.compressBitmap(previewBitmap, preferredQuality);
                        File previewFile = new File(ImageAgent.getImageDir(imageOwnerId, ".preview"),
                                photo.getName());

                        // An existing preview no older than its photo is kept, so each run only
                        // rebuilds stale previews.
                        if (!previewFile.exists()) previewFile.createNewFile();
                        else if(previewFile.exists() && previewFile.lastModified() >= photo.lastModified()) continue;

                        // If write throws, the stream is not closed, because closeStream is not in
                        // a finally block.
                        FileOutputStream fos = new FileOutputStream(previewFile);
                        fos.write(data);
                        fos.flush();
                        IOHelper.closeQuietly(fos);

                        String filename = photo.getName();
                        // The id is the name before the first dot; a name with no dot throws an
                        // unchecked exception that is not caught here.
                        int id = NumberHelper.parseInt(filename.substring(0, filename.indexOf(".")));

                        // The record is inserted again every time a preview is rebuilt.
                        ImageAgent.getInstance().insertImageRecord(id, imageOwnerId,
                                ".preview", previewFile.getAbsolutePath());

                    } catch (IllegalStateException e) {
                        Log.e(TAG, "Ошибка генерации превью изображения", e);
                    } catch (IOException e) {
                        Log.e(TAG, "Ошибка записи превью изображения", e);
                    }
                }
            }
        }
    }
}
