package ru.ixvivex.framework.device.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

import ru.ixvivex.framework.helper.IOHelper;

/**
 * Утилиты для работы с фото
 */

public final class PhotoUtils {

    /**
     * Ограничение размеров фотографии и коррекция ее поворота
     *
     * @param file    файл с изображением для обработки.
     * @param quality процент сжатия.
     * @return false, если при обработке произошла ошибка
     */
    public static boolean compressImage(File file, int quality) {
        // корректируем размеры изображений
        if (file.exists()) {
            FileOutputStream outStream = null;

            try {
                // The factor is derived from 800x800, so the shorter side ends near 800 while the
                // longer side may exceed it.
                Bitmap scaledBitmap = decodeScaledBitmap(file, 800, 800);
                if (scaledBitmap != null) {
                    ExifInterface exif;
                    exif = new ExifInterface(file.getPath());
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    Matrix m = new Matrix();
                    // Only the three rotation values change the matrix. Any other value, mirrored
                    // ones included, keeps the identity matrix and the decoded pixels as they are.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            m.postRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            m.postRotate(180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            m.postRotate(270);
                            break;
                        default:
                            break;
                    }
                    exif.resetOrientation();
                    // Проверяем сжатие изображения после вращения и только затем сохраняем в тот же файл

                    Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), m, true);
                    // Compression is tried in memory first because opening a FileOutputStream
                    // truncates the file. A failure here leaves the original photo untouched.
                    byte[] picByteArray = compressBitmap(rotatedBitmap, quality);
                    if (picByteArray != null) {
                        // From here on, a failure can leave the file truncated or partly written,
                        // and false is returned.
                        outStream = new FileOutputStream(file);
                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
                        rotatedBitmap.recycle();
                    }
                }
            } catch (Exception ex) {
                Log.e(PhotoUtils.class.getSimpleName(), "Произошла ошибка во время сжатия фотографии", ex);
                return false;
            } finally {
                IOHelper.closeQuietly(outStream);
            }
        }
        // A missing file and a bitmap that cannot be decoded both return true. Only exceptions
        // give false.
        return true;
    }

    /**
     * Ограничить размер растрового изображения
     *
     * @param srcBitmap - растр
     * @param quality   процент сжатия
     * @return результат сжатия
     */
    public static byte[] compressBitmap(Bitmap srcBitmap, int quality) {
        ByteArrayOutputStream outputStream = null;
        byte[] picData = null;
        try {
            // сжимаем фото
            outputStream = new ByteArrayOutputStream();
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            picData = outputStream.toByteArray();
        } catch (Exception e) {
            // Unlike compressImage, failures here are rethrown with the cause attached.
            throw new IllegalStateException("Bitmap compressing failed", e);
        } finally {
            IOHelper.closeQuietly(outputStream);
        }
        return picData;
    }

    /**
     * Декодировать Base64 изображение
     *
     * @param base64Data строка кодирования в Base64
     * @return изображение
     */
    public static Bitmap decodeBase64(String base64Data) {
        Bitmap decodeBitmap = null;
        try {
            // Null or empty input, invalid Base64 and bytes that do not form an image all give
            // null.
            if (!TextUtils.isEmpty(base64Data)) {
                byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
                if (data != null) {
                    decodeBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            }
        } catch (Exception ex) {
            Log.e("PhotoUtils", "Ошибка декодирования изображения", ex);
        }
        return decodeBitmap;
    }

    /**
     * Преобразовать фотографию в строку Base64
     *
     * @param photoFile фотогтрафия
     * @return строка кодирования в Base64
     */
    public static String encodeFile(File photoFile) {
        // A missing file or any read error yields an empty string, not null.
        String imageString = "";
        if (photoFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(photoFile);
                byte[] bytes = new byte[(int) photoFile.length()];
                fis.read(bytes);
                // Base64.DEFAULT wraps the output into lines, so the string contains line breaks.
                byte[] encodedString = Base64.encode(bytes, Base64.DEFAULT);
                imageString = new String(encodedString, Charset.forName("UTF-8"));
            } catch (Exception ex) {
                Log.e(PhotoUtils.class.getSimpleName(), "Произошла ошибка при конвертации изображения в Base64", ex);
            } finally {
                IOHelper.closeQuietly(fis);
            }
        }
        return imageString;
    }

    /**
     * Загрузка фотографии с учетом ее размера
     *
     * @param photoFile      файл изображения
     * @param reqSideSize    требуемая ширина изображения
     * @param reqMaxSideSize требуемая высота изображения
     * @return загруженная фоторафия
     */
    public static Bitmap decodeScaledBitmap(File photoFile, int reqSideSize, int reqMaxSideSize) {
        // Decode bitmap with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the dimensions and allocates no pixels. For an unreadable file
        // the sizes are -1, no sampling is applied, and the second decode returns null.
        BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);

        // Получение размеров исходного растра и расчет коэффициента уменьшения
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int inSampleSize = 1;

        if (imageHeight > reqMaxSideSize || imageWidth > reqSideSize) {
            if (imageWidth > imageHeight) {
                // The factor comes from the shorter side. A 4000x3000 image with 800 gives
                // round(3000/800) = round(3.75) = 4, about 1000x750. The factor can round to 0,
                // which the decoder treats as 1.
                inSampleSize = Math.round((float) imageHeight / (float) reqMaxSideSize);
            } else {
                inSampleSize = Math.round((float) imageWidth / (float) reqSideSize);
            }
        }
        // Раннее сжатие изображения
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
    }
}
