/*
 * Static helpers for two tasks: checking installed packages against a banned-name table in the app
 * database, and scheduling 15-minute periodic WorkManager jobs. startTrackingWorker and
 * startPeriodicSync are gated on opposite GPS-tracking settings. With tracking on and outside demo
 * mode only the tracking job is scheduled; with tracking off and outside demo mode only the sync
 * job is scheduled; in demo mode neither is. startPeriodicSync cancels all work first, which also
 * drops any tracking job enqueued earlier.
 */
package ru.ixvivex.flugersale.base.helper;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.network.LocationWorker;
import ru.ixvivex.flugersale.base.network.PeriodicSynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;

/**
 * Хелпер с небольшим набором вспомогательных методов
 */
public final class AppHelper {

    /**
     * Проверяет, что на устройстве не установлено ни одного пакета из списка запрещённых
     */
    public static boolean hasNoBannedPackages() {
        // If the query fails the list stays empty, and the check then passes.
        ArrayList<String> bannedCollection = new ArrayList<>();
        try {
            // Each row's name column holds one banned package name; a read failure keeps the names
            // collected so far.
            Cursor cursor = AppDBHelper.getInstance().rawQuery("" +
                    "SELECT * FROM list_banned_packages" +
                    "");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                bannedCollection.add(DBHelper.readString("name", cursor));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ignored) {
        }

        // On Android 11 and later the returned list holds only packages visible to this app under
        // package visibility rules.
        PackageManager pm = App.instance.getPackageManager();
        try {
            List<PackageInfo> packs;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packs = pm.getInstalledPackages(PackageManager.GET_META_DATA);
            } else {
                //noinspection deprecation
                packs = pm.getInstalledPackages(0);
            }

            // The nested scan costs installed count times banned count; the first exact name match
            // returns false.
            for (PackageInfo p : packs)
                for (String bannedPackage : bannedCollection)
                    if (Objects.equals(bannedPackage, p.packageName))
                        return false;


        } catch (Exception e) {
            // Package-query failures propagate unchecked instead of producing a result.
            throw new RuntimeException(e);
        }
        return true;
    }

    /**
     * Запуск трекинга для приложения
     */
    public static void startTrackingWorker() {
        // Schedules only when GPS tracking is on and the app is not in demo mode.
        if (!(AppSettings.isGpsTrackEnabled() && (!App.isDemo)))
            return;

        // Fifteen minutes is the shortest periodic interval WorkManager allows.
        PeriodicWorkRequest.Builder trackingWorkerBuilder =
                new PeriodicWorkRequest.Builder(LocationWorker.class, 15, TimeUnit.MINUTES);
        trackingWorkerBuilder.addTag("TrackingWorker");
        PeriodicWorkRequest trackingWorker = trackingWorkerBuilder.build();
        // REPLACE cancels any job under this unique name and enqueues the new one in its place.
        App.workManager.enqueueUniquePeriodicWork("TrackingWorker", ExistingPeriodicWorkPolicy.REPLACE, trackingWorker);
    }

    /**
     * Запуск периодической синхронизации
     */
    public static void startPeriodicSync() {
        // This gate mirrors the one in startTrackingWorker: sync runs only with tracking off and
        // outside demo mode.
        if ((AppSettings.isGpsTrackEnabled()) || App.isDemo) {
            return;
        }

        // Cancels every job in the app, including a TrackingWorker enqueued earlier.
        App.workManager.cancelAllWork();

        PeriodicWorkRequest.Builder
                syncWorkerBuilder =
                new PeriodicWorkRequest.Builder(PeriodicSynchronizationWorker.class, 15, TimeUnit
                        .MINUTES);
        syncWorkerBuilder.addTag("PeriodicSynchronizationWorker");
        PeriodicWorkRequest syncWorker = syncWorkerBuilder.build();
        App.workManager.enqueueUniquePeriodicWork("PeriodicSynchronizationWorker", ExistingPeriodicWorkPolicy.REPLACE, syncWorker);
    }
}
