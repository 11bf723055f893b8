package ru.ixvivex.flugersale.trader.thread.downloadcatalogphotos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.framework.helper.IOHelper;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * Extracts one zip entry into the original-image directory for its image type and registers the
 * file with ImageAgent. It returns the entry's compressed size, which the caller uses for
 * progress. Several instances may share one ZipFile while running on a thread pool.
 */
public class UnzipFileCallable implements Callable<Integer> {

    public final ZipFile zipFile;
    public final ZipEntry entry;
    public final int imageType;

    public UnzipFileCallable(ZipFile zipFile, ZipEntry entry, int imageType) {
        this.zipFile = zipFile;
        this.entry = entry;
        this.imageType = imageType;
    }

    @Override
    public Integer call() throws IOException {

        InputStream inputStream = null;
        FileOutputStream fos = null;
        // A 2 MB buffer is allocated per call, so each concurrently running entry holds its own
        // copy.
        int length = 1024 * 2048;
        byte[] buffer = new byte[length];
        int compressedSize;
        try {
            String entryName = entry.getName();
            // Добавляем тип изображения к имени
            String fileName = "_" + imageType + entryName;
            File baseDir = new File(ImageAgent.getImageDir(imageType, ".original"));
            File outFile = new File(baseDir, fileName);
            // The canonical-path check runs before anything is deleted or written, so an entry
            // whose name resolves outside baseDir throws an IOException and nothing is created.
            ensureInsideDir(baseDir, outFile, entryName);
            if (outFile.exists()) {
                outFile.delete();
            }
            inputStream = zipFile.getInputStream(entry);
            fos = new FileOutputStream(outFile);
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            // ZipEntry reports -1 when the compressed size is unknown, and that value is returned
            // unchanged.
            compressedSize = (int) entry.getCompressedSize();

            int productId = 0;
            // Из имени файла извлекаем идентификатор товара
            if (!App.isDemo) {
                switch (imageType) {
                    case 2: {
                        productId = NumberHelper.parseInt(entryName.substring(0, entryName.indexOf(".")));
                        break;
                    }
                    default:
                        // The id is the part of the entry name before the first underscore, so
                        // "123_1.jpg" gives 123. A name without "_" makes substring throw, and the
                        // caller's Future.get reports that as an ExecutionException.
                        productId = NumberHelper.parseInt(entryName.substring(0, entryName.indexOf("_")));

                }
            } else {
                // In demo mode every type takes the id from the text before the first dot, so
                // "123.jpg" gives 123.
                productId = NumberHelper.parseInt(entryName.substring(0, entryName.indexOf(".")));
            }
            //Запись файла в реестр
            if (!ImageAgent.getInstance().isPathRegistered(outFile.getAbsolutePath())) {
                ImageAgent.getInstance().insertImageRecord(productId, imageType, ".original", outFile.getAbsolutePath());
                ImageAgent.getInstance().insertProductImage(productId, imageType, outFile.getAbsolutePath());
            }
        } catch (IOException e) {
            Logger.getInstance().writeLog(new LogItem(e));
            // The exception is rethrown after logging so Future.get in the caller fails and stops
            // extraction.
            throw e;
        } finally {
            IOHelper.closeQuietly(inputStream);
            IOHelper.closeQuietly(fos);
        }
        return compressedSize;
    }

    private static void ensureInsideDir(File baseDir, File file, String entryName) throws IOException {
        // A trailing separator is appended before the prefix test. Without it, a sibling such as
        // "dir2" would pass a check for "dir".
        String basePath = (baseDir != null ? baseDir : new File("")).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
    }


}
