/*
 * Restores catalog or equipment photos from a zip bundled in the app assets, as an AsyncTask that
 * reports through the shared Otto bus. doInBackground copies the asset into a temporary internal
 * file, extracts it into the photo directory for imageType, and generates previews. Each stage
 * publishes a progress value that onProgressUpdate turns into a status string on the bus.
 * onPostExecute posts a DataDownloadedEvent with the returned count. The task registers itself on
 * the bus in the constructor and unregisters in onPostExecute or onCancelled.
 */
package ru.ixvivex.flugersale.trader.thread.downloadcatalogphotos;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.event.DataDownloadedEvent;
import ru.ixvivex.flugersale.trader.helper.ImageHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.framework.device.environment.ExternalStorageHelper;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.FileHelper;
import ru.ixvivex.framework.helper.IOHelper;
import ru.ixvivex.framework.helper.NumberHelper;

public final class ExtractPhotosTask extends AsyncTask<Void, Integer, Integer> {

    public static final Bus bus = EventBus.getBus();
    public final int imageType;
    public final int clearFlag;
    public File archiveDir;

    public ExtractPhotosTask(int imageType) {
        // Set to 0 here and never changed, so extractArchive always deletes the existing directory
        // before unpacking.
        clearFlag = 0;
        this.imageType = imageType;
        String targetDir = ImageAgent.getImageDir(imageType, ".original");
        // When no photo directory is available, archiveDir stays null and doInBackground skips
        // copying and extraction, only publishing 100.
        if (!TextUtils.isEmpty(targetDir)) {
            this.archiveDir = new File(targetDir);
        }
        bus.register(this);
    }

    public File downloadArchive() throws IOException {
        int bytesRead;
        int totalBytesRead = 0;
        // Type 1 reads the equipment archive; every other type, including 2, reads the product
        // archive.
        String archiveFileName = this.imageType == 1 ? "files/equipment_images_archive.zip" : "files/product_images_archive.zip";

        InputStream inputStream = null;
        OutputStream outputStream = null;
        File localFile;
        try {
            localFile = new File(App.instance.getFilesDir(), "extracted_archive.zip");
            if (localFile.exists()) {
                localFile.delete();
            }
            outputStream = new FileOutputStream(localFile);
            inputStream = App.instance.getAssets().open(archiveFileName);
            byte[] buffer = new byte[4096];
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                totalBytesRead += bytesRead;
                int newProgressValue = totalBytesRead / (1024 * 1024); // в MB
                int progressCommon = NumberHelper.interpolate(25, 74, newProgressValue, 0);
                // The second value is always 0, so onProgressUpdate picks the short message rather
                // than the extended one with megabyte counts.
                publishProgress(progressCommon, 0, newProgressValue); // Обновление прогресса
                outputStream.write(buffer, 0, bytesRead);
            }
        } finally {
            IOHelper.closeQuietly(inputStream);
            IOHelper.closeQuietly(outputStream);
        }
        return localFile;
    }


    public void extractArchive(File zipFile) throws IOException, InterruptedException, ExecutionException {

        ZipFile zipFileObject = null;
        long compressLength = 0;
        ArrayList<Future<Integer>> futures = new ArrayList<>();
        ExecutorService pool = null;
        try {
            // Удаляем директорию, если она уже существует
            if (clearFlag == 0) {
                // Unlike a download, the old directory is removed before the zip is opened, so an
                // unreadable archive leaves the directory empty.
                FileHelper.deleteRecursively(this.archiveDir);
            }
            this.archiveDir.mkdirs();
            zipFileObject = new ZipFile(zipFile.getAbsolutePath());
            Enumeration<? extends ZipEntry> entries = zipFileObject.entries();

            int coreCount = Runtime.getRuntime().availableProcessors();
            pool = Executors.newFixedThreadPool(coreCount * 2);

            int extractedSize = 0;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                synchronized (zipFileObject) {
                    Future<Integer> future = pool.submit(new UnzipFileCallable(zipFileObject, entry, this.imageType));
                    futures.add(future);
                }
                // All earlier futures have already completed, so after the loop compressLength
                // holds the result of the entry just submitted.
                compressLength = 0;
                for (Future<Integer> future : futures) {
                    compressLength = future.get();
                }
                // A negative size, returned when an entry's compressed size is unknown, is skipped
                // so it cannot lower the running total.
                if (compressLength > 0) {
                    extractedSize += compressLength;
                }
                // Example: after entries totalling 3,500,000 compressed bytes, the integer
                // division gives 3 megabytes for the status text.
                int extractedMegabytes = extractedSize / (1024 * 1024);

                int newProgressValue75 = NumberHelper.interpolate(75, 90, extractedMegabytes, 0);
                publishProgress(newProgressValue75, 0, extractedMegabytes);
            }

            // Value 95 switches the status text to the preview stage before the possibly slow
            // preview generation starts.
            publishProgress(95);

            String imagesDir = this.archiveDir.getAbsolutePath();
            // Генерация миниатюр
            File rootDir = new File(imagesDir);
            ImageHelper.generatePreviews(rootDir, this.imageType);
            publishProgress(100);
        } finally {
            if (pool != null) {
                pool.shutdown();
            }
            if (zipFileObject != null) {
                zipFileObject.close();
            }
            if (zipFile.exists()) {
                zipFile.delete();
            }
        }

    }

    @Override
    public Integer doInBackground(Void... params) {
        if (this.archiveDir != null) {
            publishProgress(1);
            File archiveFile = null;
            // The asset is copied only when external storage is available. Any exception during
            // the copy is swallowed, leaving archiveFile null so extraction is skipped.
            if (ExternalStorageHelper.isAvailable()) {
                publishProgress(25);
                try {
                    archiveFile = downloadArchive();
                } catch (Exception ignored) {
                }
            }
            if (archiveFile != null && archiveFile.exists()) {
                publishProgress(75);
                try {
                    extractArchive(archiveFile);
                } catch (Exception e) {
                    // Extraction errors are only logged; the task still publishes 100 and finishes
                    // normally.
                    Log.e("ExtractPhotosTask", "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u0440\u0430\u0441\u043f\u0430\u043a\u043e\u0432\u043a\u0435 \u0430\u0440\u0445\u0438\u0432\u0430: ", e);
                }
            }
        }

        publishProgress(100);

        // The result is 0 on every path, so onPostExecute always sees fileLength 0.
        return 0;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        //обработчик отмены
        bus.unregister(this);
    }

    @Override
    public void onPostExecute(Integer fileLength) {
        super.onPostExecute(fileLength);
        // Only types 1 and 0 clear a registry, with the ".equipment" and ".product" suffixes
        // respectively; type 2 or any other type posts the event without clearing.
        switch (this.imageType) {
            case 1:
                if (fileLength == 0) {
                    ImageAgent.getInstance().clearRegistry(0, ".equipment");
                }
                break;
            case 0:
                if (fileLength == 0) {
                    ImageAgent.getInstance().clearRegistry(0, ".product");
                }
                break;
        }
        DataDownloadedEvent event = new DataDownloadedEvent();
        event.downloadedCount = fileLength;
        bus.post(event);
        bus.unregister(this);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        String statusMessage = "";
        if (values != null && values.length > 0) {
            int value = values[0]; // значение прогресса
            // Thresholds are checked from the highest down. For example, 80 yields the unzipping
            // text, 30 the processing text, and 0 leaves the string empty.
            if (value >= 95) {
                statusMessage = App.instance.getString(R.string.photos_downloading_generating_previews);
            } else if (value >= 75) {
                if (values.length > 1 && values[1] > 1) {
                    statusMessage = App.instance.getString(R.string.photos_downloading_unzipping_extended, values[2], values[1]);
                } else {
                    statusMessage = App.instance.getString(R.string.photos_downloading_unzipping);
                }
            } else if (value >= 25) {
                if (values.length > 1 && values[1] > 1) {
                    statusMessage = App.instance.getString(R.string.photos_downloading_processing_extended, values[2], values[1]);
                } else {
                    statusMessage = App.instance.getString(R.string.photos_downloading_processing);
                }
            } else if (value >= 1) {
                statusMessage = App.instance.getString(R.string.photos_downloading_start);
            }
        }
        // A String is posted even when it is empty, so subscribers to String events also receive
        // the blank status for value 0.
        bus.post(statusMessage);
    }
}
