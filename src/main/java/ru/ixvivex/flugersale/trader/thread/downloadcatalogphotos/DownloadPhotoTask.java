/*
 * Downloads and unpacks catalog photos for one group and catalog type on a background thread,
 * reporting progress and the outcome on the shared event bus. doInBackground first sends an "info"
 * request, which may return an error code, a timestamp, an archive size and a list of removed
 * items. It deletes the removed photos, then sends an "archive" request for the zip, and unzips it
 * into the photo directory through a thread pool before generating previews. Progress goes out
 * through publishProgress as a percent, sometimes followed by megabyte counts, and
 * onProgressUpdate turns it into text posted on the bus.
 */
package ru.ixvivex.flugersale.trader.thread.downloadcatalogphotos;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.event.DataDownloadedEvent;
import ru.ixvivex.flugersale.trader.helper.DownloadPhotoHelper;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.helper.ImageHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.framework.device.environment.ExternalStorageHelper;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.FileHelper;
import ru.ixvivex.framework.helper.IOHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.ThreadHelper;

/**
 * The instance registers on the bus in its constructor and unregisters only in onPostExecute or
 * onCancelled, so each created task should be executed or cancelled.
 */
public final class DownloadPhotoTask extends AsyncTask<Void, Integer, Integer> {

    /**
     * One bus is shared by all instances; progress text and the final DataDownloadedEvent are both
     * posted here.
     */
    private static Bus bus = EventBus.getBus();
    /**
     * Filled by doInBackground from the info response and read by onPostExecute, which stores it
     * as the download date only when the result is 0.
     */
    private int timestamp;
    private int groupId;
    private int catalogType;
    private File photoDir;

    /**
     * When the photo directory path is empty, photoDir stays null and doInBackground returns 10000
     * without making any request.
     */
    public DownloadPhotoTask(int groupId, int catalogType) {
        this.groupId = groupId;
        this.catalogType = catalogType;

        String photoDirectoryName = ImageAgent.getPhotoDirectoryPath(catalogType);
        if (!TextUtils.isEmpty(photoDirectoryName)) {
            photoDir = new File(photoDirectoryName);
        }
        bus.register(this);
    }

    @Override
    protected Integer doInBackground(Void... arg0) {
        // 10000: no photo directory or no storage, 10001: request failed, 10002: bad response or unpacking failed
        int result = 10000;
        // A missing photo directory skips all network work and leaves the result at 10000.
        if (photoDir != null) {
            int status = 10001;
            JSONArray removedPhotosJson = null;
            publishProgress(1);

            Map<String, Object> params = buildRequestParams();
            // The same params map is reused for the archive request, with only export_type
            // changed.
            params.put("export_type", "info");

            String response = "";
            try {
                response = fetchText(params);
                // Status becomes 0 only when the fetch returns without throwing; a null stream
                // gives an empty response, and that ends the task with result 0.
                status = 0;
            } catch (Exception e) {
            }

            if (!TextUtils.isEmpty(response)) {
                int archiveLength = 0;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A positive server error code replaces the status and skips the other fields,
                    // so archiveLength stays 0 and that code becomes the result.
                    int errorCode = jsonObject.has("error_code") ? jsonObject.getInt("error_code") : 0;
                    if (errorCode > 0) {
                        status = errorCode;
                    } else {
                        publishProgress(5);
                        if (jsonObject.has("timestamp")) {
                            timestamp = jsonObject.getInt("timestamp");
                        }
                        archiveLength = jsonObject.has("archive_size") ? jsonObject.getInt("archive_size") : 0;
                        if (jsonObject.has("removed_items") && !jsonObject.isNull("removed_items")) {
                            removedPhotosJson = jsonObject.getJSONArray("removed_items");
                        }
                        publishProgress(10);
                    }
                } catch (Exception e) {
                    Logger.getInstance().writeLog(new LogItem("error", "Ошибка разбора пакета с информацией о загружаемых фотографиях.", false));
                    status = 10002;
                }

                // Removed photos are deleted before any new archive is fetched, and only if the
                // info package parsed.
                if (removedPhotosJson != null && status != 10002) {
                    try {
                        publishProgress(15);
                        DownloadPhotoHelper.deleteRemovedPhotos(catalogType, photoDir, removedPhotosJson);
                        publishProgress(20);
                    } catch (JSONException e) {
                        status = 10002;
                    }
                }

                if (status != 10002) {
                    params.put("export_type", "archive");
                    if (archiveLength > 0) {
                        File archive = null;
                        // Without external storage, result keeps its initial 10000 even though the
                        // info request succeeded.
                        if (ExternalStorageHelper.isAvailable()) {
                            publishProgress(25);
                            int downloadStatus = 10001;
                            try {
                                archive = downloadArchive(params, archiveLength);
                                // downloadStatus stays 10001 if downloadArchive throws; then
                                // archive is still null and the else branch returns 10001.
                                downloadStatus = status;
                            } catch (Exception e) {
                            }

                            if ((archive != null) && archive.exists()) {
                                publishProgress(75);
                                // Preset to 10002 so that an exception during unzipping leaves
                                // that code as the result.
                                result = 10002;
                                try {
                                    unzipArchive(archive, archiveLength);
                                    result = downloadStatus;
                                } catch (Exception e) {
                                }
                            } else {
                                result = downloadStatus;
                            }
                        }
                    } else {
                        result = status;
                    }
                } else {
                    result = status;
                }
            } else {
                result = status;
            }
        }

        publishProgress(100);
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        String progressText = "";
        if ((values != null) && (values.length > 0)) {
            int progress = values[0];
            // Each band is chosen by the first value: 95 and up is previews, 75 to 94 unzipping,
            // 25 to 74 downloading, 1 to 24 start, and below 1 the text stays empty.
            if (progress >= 95) {
                progressText = App.getContext().getString(R.string.photos_downloading_generating_previews);
            } else if (progress >= 75) {
                // The extended text needs the megabyte counts in values[1] and values[2]; it is
                // used only when the archive is at least 2 MB, as with 5 MB total and 3 MB done.
                if ((values.length <= 1) || (values[1] <= 1)) progressText = App.getContext().getString(R.string.photos_downloading_unzipping);
                else progressText = App.getContext().getString(R.string.photos_downloading_unzipping_extended, values[2], values[1]);
            } else if (progress >= 25) {
                if ((values.length <= 1) || (values[1] <= 1)) progressText = App.getContext().getString(R.string.photos_downloading_processing);
                else progressText = App.getContext().getString(R.string.photos_downloading_processing_extended, values[2], values[1]);
            } else if (progress >= 1) progressText = App.getContext().getString(R.string.photos_downloading_start);
        }
        // The text is posted even when empty.
        bus.post(progressText);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Catalog types other than 0 and 1 never record a download date.
        if (result == 0) {
            switch (catalogType) {
                case 0:
                    ImageAgent.getInstance().setDownloadDate(groupId, timestamp, ".product");
                    break;
                case 1:
                    ImageAgent.getInstance().setDownloadDate(groupId, timestamp, ".equipment");
                    break;
            }
        }
        bus.post(new DataDownloadedEvent(result));
        bus.unregister(this);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        bus.unregister(this);
    }

    private String fetchText(Map<String, Object> params) throws IOException {
        InputStream inputStream = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            inputStream = WebServiceManager.getInstance().request(jsonObject);

            // The stream is read fully into a string and closed in finally, even when reading
            // throws.
            return inputStream != null ? IOHelper.readString(inputStream) : "";
        } finally {
            IOHelper.closeQuietly(inputStream);
        }
    }

    private File downloadArchive(Map<String, Object> params, int archiveLength) throws IOException {
        File archive = null;
        InputStream inputStream = null;
        OutputStream os = null;
        try {
            // The archive always uses the same name in internal storage; any older copy is deleted
            // before writing.
            archive = new File(App.getContext().getFilesDir(), "product_images_archive.zip");

            if (archive.exists()) {
                archive.delete();
            }
            os = new FileOutputStream(archive);

            JSONObject jsonObject = new JSONObject(params);
            inputStream = WebServiceManager.getInstance().request(jsonObject);
            if (inputStream != null) {
                byte[] data = new byte[4096];
                int count;
                int total = 0;
                int totalMB;
                // Sizes are whole megabytes, rounded down: archive_size 5242880 gives 5, and after
                // 3145728 bytes totalMB is 3.
                int archiveLengthMB = archiveLength / (1024 * 1024);
                while ((count = inputStream.read(data, 0, data.length)) != -1) {
                    total += count;
                    totalMB = total / (1024 * 1024);

                    // Downloading progress is interpolated with 25 and 74 as bounds, using
                    // megabytes read against archive megabytes, and the two counts are passed on
                    // for the extended text.
                    publishProgress(NumberHelper.interpolate(25, 74, totalMB, archiveLengthMB), archiveLengthMB, totalMB);

                    os.write(data, 0, count);
                }
            }
        } finally {
            IOHelper.closeQuietly(inputStream);
            IOHelper.closeQuietly(os);
        }
        return archive;
    }

    private Map<String, Object> buildRequestParams() {
        Map<String, Object> params = ExchangeHelper.getBaseParams(App.getContext());
        params.put("group_id", groupId);
        switch (catalogType) {
            case 1:
                params.put("catalog_type", "equipment");
                params.put("date", ImageAgent.getInstance().getDownloadDate(groupId, ".equipment"));
                break;
            case 0:
                params.put("catalog_type", "product");
                params.put("date", ImageAgent.getInstance().getDownloadDate(groupId, ".product"));
                break;
        }
        String token = App.getPreferences().getString("application_token", "");
        if (!token.isEmpty()) {
            params.put("application_token", token);
        }
        return params;
    }

    private void unzipArchive(File archive, int archiveLength) throws IOException, InterruptedException, ExecutionException {
        ZipFile zipFile = null;
        ExecutorService pool = null;
        try {
            zipFile = new ZipFile(archive.getAbsolutePath());
            int archiveLengthMB = archiveLength / (1024 * 1024);
            List<Future<Integer>> tasks = new ArrayList<>();
            int totalFilesSize = 0;
            int totalFilesSizeMB;

            // Group 0 clears the whole photo directory before extracting; any other group keeps
            // existing files and extracts over them.
            if (groupId == 0) {
                FileHelper.deleteRecursively(photoDir);
            }
            photoDir.mkdirs();

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            pool = Executors.newFixedThreadPool(ThreadHelper.getThreadCount());
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entries whose names resolve outside photoDir are skipped without being
                // extracted.
                if (!isInsideDirectory(photoDir, entry.getName())) {
                    continue;
                }
                synchronized (zipFile) {
                    tasks.add(pool.submit(new UnzipFileCallable(zipFile, entry, photoDir.getAbsolutePath(), catalogType)));
                }
                int filesSize = 0;
                // Waiting on every submitted future means each entry finishes before the next is
                // submitted; filesSize ends as the value of the entry just submitted.
                for (Future<Integer> streamsSize : tasks) {
                    filesSize = streamsSize.get();
                }
                if (filesSize > 0) {
                    totalFilesSize += filesSize;
                }

                totalFilesSizeMB = totalFilesSize / (1024 * 1024);

                // Extraction progress is interpolated with 75 and 90 as bounds, using megabytes
                // reported by the extract tasks against archive megabytes.
                publishProgress(NumberHelper.interpolate(75, 90, totalFilesSizeMB, archiveLengthMB), archiveLengthMB, totalFilesSizeMB);
            }
            publishProgress(95);
            ImageHelper.generatePreviews(new File(photoDir.getAbsolutePath()), catalogType);

            publishProgress(100);
        } finally {
            if (pool != null) {
                pool.shutdown();
            }
            if (zipFile != null) {
                zipFile.close();
            }
            // The downloaded archive is deleted here whether unzipping succeeded or failed.
            if (archive != null) {
                archive.delete();
            }
        }
    }

    /**
     * Resolves the entry against dir canonically, so "a/b.jpg" passes while "../b.jpg" resolves to
     * the parent and fails.
     */
    private static boolean isInsideDirectory(File dir, String entryName) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String targetPath = new File(dir, entryName).getCanonicalPath();
        return targetPath.equals(dirPath) || targetPath.startsWith(dirPath + File.separator);
    }
}
