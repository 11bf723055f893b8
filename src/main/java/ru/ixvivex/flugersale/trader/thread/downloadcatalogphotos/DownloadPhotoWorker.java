/*
 * Runs as the body of an rx Single to fetch the product photo archive and rebuild the photo
 * directory. subscribe first sends an "info" request, then reuses the same parameter map for the
 * "archive" request only when a positive size comes back. downloadArchive streams the archive into
 * a temporary file, and unzipArchive replaces targetDir with its contents and builds previews.
 * Progress and completion share one notification id on the channel created in the constructor.
 * targetDir must be set before unzipArchive runs, because that method reads it instead of taking a
 * parameter.
 */
package ru.ixvivex.flugersale.trader.thread.downloadcatalogphotos;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Response;

import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.base.pojo.entity.network.request.ExchangeRequest;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ImageHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.framework.helper.FileHelper;
import ru.ixvivex.framework.helper.IOHelper;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * Downloads the product photo archive from the server (POST /mobile/photos: an "info" request for
 * the server time and archive size, then the "archive" itself), unpacks it into the product
 * photo directory and builds the previews. As an rx SingleOnSubscribe it emits the server time of
 * the download, which the caller stores with ImageAgent.updateRegistryTimestamp.
 */
public class DownloadPhotoWorker implements SingleOnSubscribe<Integer> {

    private static final String ZIP_FILENAME = "product_images_archive.zip";
    public final NotificationManager notificationManager;
    public final Context context;
    public File targetDir;
    public int progressValue;

    public DownloadPhotoWorker(Context context) {
        this.context = context;
        // On API 26 and above, notifications are shown only on an existing channel, so the channel
        // is created here, before any notify call. Its id must match the one used by both builders
        // below.
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("photo_download_channel",
                    context.getString(R.string.downloading_images), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(context.getString(R.string.pre_loader_message));
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
        // The whole directory is replaced by the archive, so the whole catalog is asked for.
        HashMap<String, Object> params = new HashMap<>(new ExchangeRequest(context).getExchangePackageAsMap());
        // The token is added only when a non-empty one is stored, so anonymous requests omit the
        // key rather than sending an empty value.
        String token = App.getPreferences().getString("application_token", "");
        if (!token.isEmpty()) {
            params.put("application_token", token);
        }
        params.put("group_id", 0);
        params.put("catalog_type", "product");
        params.put("date", 0);
        params.put("export_type", "info");
        showProgressNotification(1, 100);
        Response response = WebServiceManager.getInstance().postToServers("/mobile" + "/photos", new JSONObject(params));
        // A missing response or body is treated as "{}". That gives error_code 0 and archive_size
        // 0, so no download happens and the emitted timestamp is 0.
        JSONObject info = new JSONObject(response != null && response.body() != null ? response.body().string() : "{}");
        if (info.optInt("error_code", 0) > 0) {
            // The exception propagates out of subscribe, and the rx Single delivers it to the
            // subscriber as onError instead of a timestamp.
            throw new IOException(info.optString("error_message", "photos: error " + info.optInt("error_code")));
        }
        int size = info.optInt("archive_size", 0);
        if (size > 0) {
            // The same map is sent again with only export_type changed, so the archive request
            // carries the same token and catalog filters as the info request.
            params.put("export_type", "archive");
            String photoDir = ImageAgent.getImageDir(0, ".original");
            if (photoDir.isEmpty()) {
                throw new IOException("external storage is not available");
            }
            targetDir = new File(photoDir);
            // The archive is downloaded only when the info answer reports a positive size. With
            // size 0, the old photo directory is left untouched and only the success notification
            // and timestamp follow.
            unzipArchive(downloadArchive(params, size));
        }
        showNotification(context.getString(R.string.downloading_images), context.getString(R.string.photos_downloaded));
        emitter.onSuccess(info.optInt("timestamp", 0));
    }

    public File downloadArchive(HashMap params, int size) throws IOException {
        int bytesRead;
        int totalBytesRead = 0;
        byte[] buffer = new byte[4096];
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File localFile;
        try {
            localFile = new File(App.instance.getFilesDir(), ZIP_FILENAME);
            if (localFile.exists()) {
                // An existing file from an earlier run is removed first, so a short or empty
                // download cannot leave stale bytes behind.
                localFile.delete();
            }
            outputStream = new FileOutputStream(localFile);
            // Скачиваем архив через WebServiceManager
            Response response = WebServiceManager.getInstance().postToServers("/mobile" + "/photos", new JSONObject(params));
            // With a null response no stream is opened. The loop is skipped and an empty file is
            // returned, which then fails when opened as a zip.
            if (response != null) {
                inputStream = response.body().byteStream();
            }

            if (inputStream != null) {
                while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    totalBytesRead += bytesRead;
                    // Progress is tracked in whole megabytes, and the notification maximum is the
                    // archive size reported by the info request, also in megabytes.
                    int newProgressValue = totalBytesRead / (1024 * 1024); // в MB
                    int progressCommon = NumberHelper.interpolate(25, 74, newProgressValue, size / (1024 * 1024));
                    showProgressNotification(progressCommon, size / (1024 * 1024)); // Обновление прогресса в нотификации
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
        } finally {
            // Both streams are closed in finally, so a failed read or write still releases the
            // file handle before the IOException reaches subscribe.
            IOHelper.closeQuietly(inputStream);
            IOHelper.closeQuietly(outputStream);
        }
        return localFile;
    }


    public void unzipArchive(File zipFile) throws IOException, InterruptedException, ExecutionException {

        ZipFile zipFileObject = null;
        long compressLength = 0;
        ArrayList<Future<Integer>> futures = new ArrayList<Future<Integer>>();
        ExecutorService pool = null;
        try {
            // The archive is opened before the old directory is deleted. An unreadable archive
            // therefore throws while the previous photos still exist.
            zipFileObject = new ZipFile(zipFile.getAbsolutePath());
            // Удаляем директорию, если она уже существует
            FileHelper.deleteRecursively(targetDir);
            targetDir.mkdirs();
            Enumeration<? extends ZipEntry> entries = zipFileObject.entries();

            int coreCount = Runtime.getRuntime().availableProcessors();
            // Two threads per core are created, but the loop waits on the futures after each
            // submission. Each entry therefore finishes before the next is submitted, and a
            // failure in any entry surfaces here as an ExecutionException that ends the loop.
            pool = Executors.newFixedThreadPool(coreCount * 2);

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                synchronized (zipFileObject) {
                    // Image type 0 makes each callable resolve ImageAgent.getImageDir(0,
                    // ".original"), the same directory subscribe assigned to targetDir.
                    Future<Integer> future = pool.submit(new UnzipFileCallable(zipFileObject, entry, 0));
                    futures.add(future);
                }

                for (Future<Integer> future : futures) {
                    compressLength += future.get();
                }
            }

            String imagesDir = targetDir.getAbsolutePath();
            // Генерация миниатюр
            File rootDir = new File(imagesDir);
            // Previews are generated only after every entry has been written, because they are
            // built from the extracted originals.
            ImageHelper.generatePreviews(rootDir, 0);

        } finally {
            if (pool != null) {
                pool.shutdown();
            }
            if (zipFileObject != null) {
                zipFileObject.close();
            }
            // The temporary archive is deleted on every exit path, including failures, so it never
            // accumulates in internal storage.
            if (zipFile.exists()) {
                zipFile.delete();
            }
        }

    }

    public void showProgressNotification(int progress, int max) {
        String message = context.getString(R.string.pre_loader_message);
        String title = context.getString(R.string.downloading_images);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "photo_download_channel")
                .setSmallIcon(R.drawable.app_loading)
                .setContentTitle(title)
                .setContentText(message)
                .setProgress(max, progress, false)
                .setPriority(NotificationCompat.PRIORITY_LOW);

        Notification progressNotification = builder.build();
        // Both methods use notification id 1, so each progress update and the final message
        // replace the same notification instead of stacking.
        notificationManager.notify(1, progressNotification);
    }

    public void showNotification(String title, String message) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "photo_download_channel")
                .setSmallIcon(R.drawable.app_loading)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        Notification notification = builder.build();
        notificationManager.notify(1, notification);
    }

}
