/*
 * Contains two system-level actions. The first is a confirmation dialog that ends the working day
 * and returns to the login screen. Its yes handler posts a GPS event and a sync-status event,
 * cancels scheduled work, clears the work-started state and saves the user as logged out. It then
 * stops the tracking service, opens Login in a fresh task and finishes the current task's
 * activities. The second, clearWorkData, wipes cached settings, the tables of five database
 * helpers, the trade point cache, the Paper book "work_data", and the original-image directories
 * and image tables. It keeps the active server by writing it back into the "servers" table after
 * the wipe.
 */
package ru.ixvivex.flugersale.trader.helper;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import io.paperdb.Paper;

import java.io.File;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.activity.Login;
import ru.ixvivex.flugersale.base.event.SyncStatusCode;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.helper.database.GPSDBHelper;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;
import ru.ixvivex.flugersale.base.helper.database.SyncStatDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppUserAgent;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.agent.ServerAgent;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.pojo.entity.settings.Server;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.gps.TrackingService;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.GPSEvent;
import ru.ixvivex.framework.helper.FileHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Вспомогательный класс для системных методов
 */
public final class InfrastructureHelper {

    /**
     * Запрос на окончание рабочего дня.
     */
    public static void showWorkEndConfirmation(FragmentActivity activity) {
        // The dialog is built through the fragment's own builder, so it is shown and kept by the
        // fragment manager.
        AlertDialogFragment dialogFragment = new AlertDialogFragment();

        AlertDialog.Builder builder = dialogFragment.createBuilder(activity);

        builder.setTitle(R.string.lib_warning);
        builder.setIcon(R.drawable.ic_dialog_warning);
        builder.setMessage(R.string.work_end_confirmation);
        builder.setPositiveButton(R.string.yes, (DialogInterface dialog, int which) -> {
                    // The GPS event is posted first, and the sync-status event only after all
                    // scheduled work is cancelled.
                    EventBus.reregisterAndPost(dialog, new GPSEvent(1));

                    // Cancels every work request queued through the app's WorkManager instance.
                    App.workManager.cancelAllWork();

                    EventBus.reregisterAndPost(dialog, new SyncStatusCode(-1));

                    // очищение рабочих данных
                    WorkDataAgent.clearWorkStarted();

                    // выход из сеанса работы на текущем устройстве
                    App.getCurrentUser().setWorkAuthState("logged_out");
                    // The user is saved right after the state change so that the stored copy also
                    // reads "logged_out".
                    AppUserAgent.saveUser(App.getCurrentUser());

                    // остановка сервиса gps
                    Intent gpsTracker = new Intent(App.instance, TrackingService.class);
                    // The tracking service is stopped by delivering an intent that carries
                    // STOP_ACTION, sent through startService rather than stopService.
                    gpsTracker.setAction(TrackingService.STOP_ACTION);

                    App.instance.startService(gpsTracker);

                    // перейти на страницу авторизации пользователя
                    Intent loginIntent = new Intent(App.instance, Login.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the
                    // application context. FLAG_ACTIVITY_CLEAR_TASK removes the activities already
                    // in that task, so Back does not return to them.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    App.instance.startActivity(loginIntent);

                    // Finishes this activity and the activities below it in the task that share
                    // its affinity.
                    activity.finishAffinity();

                });
        // "No" only dismisses the dialog, and nothing changes.
        builder.setNegativeButton(R.string.no, null);

        // With cancelable set to false, Back and touches outside the dialog do not dismiss it, so
        // one of the two buttons must be chosen.
        dialogFragment.setCancelable(false);
        dialogFragment.show(activity.getSupportFragmentManager(), "alert_dialog");
    }

    /**
     * Очистить рабочие данные
     */
    public static void clearWorkData() {
        App.settings = null;

        // The active server is loaded before the tables are cleared, so it is held in memory and
        // can be written back into "servers" below.
        ServerAgent.getInstance().loadActiveServer();

        // Удаление записей в таблицах БД данных и обмена
        AppDBHelper.getInstance().clearAllTables();
        GPSDBHelper.getInstance().clearAllTables();
        ExchangeDBHelper.getInstance().clearAllTables();
        SyncStatDBHelper.getInstance().clearAllTables();
        MessageDBHelper.getInstance().clearAllTables();

        // Сохранение информации об активном сервере
        Server activeServer = ServerAgent.getInstance().getActiveServer();
        // If there is still no active server after loading again, activeServer is null and
        // no server row is written.
        if (activeServer != null) {
            activeServer.setPriority(1);
            activeServer = ServerAgent.getInstance().getActiveServer();
            AppDBHelper.getInstance().replaceRow("servers",
                    activeServer.extractContentValues());

        } else {
            ServerAgent.getInstance().loadActiveServer();
            activeServer = ServerAgent.getInstance().getActiveServer();
            if (activeServer != null) {
                AppDBHelper.getInstance().replaceRow("servers",
                        activeServer.extractContentValues());
            }
        }

        // Clears the trade point profile cache, which is held outside the database.
        TradePointProfile.clearCache();

        // Удаление рабочих данных в БД Paper
        Paper.book("work_data").destroy();

        // Удаление информации об изображениях и самих изображений
        try {
            // Image directories for owner ids 0, 1 and 2 are removed, each only if it exists.
            File originalDir = new File(ImageAgent.getImageDir(0, ".original"));
            if (originalDir.exists()) {
                FileHelper.deleteRecursively(originalDir);
            }
            File originalDir1 = new File(ImageAgent.getImageDir(1, ".original"));
            if (originalDir1.exists()) {
                FileHelper.deleteRecursively(originalDir1);
            }
            File originalDir2 = new File(ImageAgent.getImageDir(2, ".original"));
            if (originalDir2.exists()) {
                FileHelper.deleteRecursively(originalDir2);
            }
            // These table clears are in the same try block as the directory deletion. An exception
            // while deleting a directory therefore skips them and is only logged.
            AppDBHelper.getInstance().clearTable("image_registry");
            AppDBHelper.getInstance().clearTable("image_registry_updates");
            AppDBHelper.getInstance().clearTable("product_images");
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        }
    }
}
