/*
 * Runs data synchronization on a background thread. A start request arriving on the bus launches
 * run(), which walks a sorted queue of synchronization tasks, saves timing statistics and raises
 * notifications for new tasks, messages and changed orders. The single worker from getInstance()
 * is registered on the shared bus; it receives start requests there and posts progress, status and
 * navigation events back. Before a run the queue comes from createTasks() or enqueueTask(). A
 * changed work zone replaces it with a fixed four-task queue, and each run that reaches the
 * network rebuilds it with the default tasks for the next run.
 */
package ru.ixvivex.flugersale.base.network.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.activity.Synchronization;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.flugersale.base.event.SyncStatus;
import ru.ixvivex.flugersale.base.event.SyncStatusCode;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.exception.FSAuthenticationException;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.agent.SynchronizationStatisticsAgent;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.pojo.entity.settings.AppSetting;
import ru.ixvivex.flugersale.base.pojo.entity.settings.SynchronizationInfo;
import ru.ixvivex.flugersale.base.security.Security;
import ru.ixvivex.flugersale.base.synctask.SynchronizationTaskBase;
import ru.ixvivex.flugersale.base.synctask.SynchronizationTaskClearStorage;
import ru.ixvivex.flugersale.base.synctask.SynchronizationTaskDownloadData;
import ru.ixvivex.flugersale.base.synctask.SynchronizationTaskSendData;
import ru.ixvivex.flugersale.base.synctask.SynchronizationTaskUpdateApp;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.MessageDialogs;
import ru.ixvivex.flugersale.trader.activity.TaskList;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.activity.registry.Report;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.orm.dao.TaskDao;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.MessageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TaskAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.NotificationHelper;
import ru.ixvivex.framework.helper.NumberHelper;

/**
 * Synchronization manager.
 * Controls synchronization tasks queue and its parameters
 */
public final class SynchronizationWorker implements Runnable {
    /**
     * Set once by getInstance(), which registers the worker on the bus before storing it.
     */
    public static SynchronizationWorker instance;
    /**
     * Shared bus obtained in getInstance(); run() posts status, task and navigation events on it,
     * so it has to be set before a run starts.
     */
    public static Bus bus;
    /**
     * Server timestamp saved with the synchronization statistics; when the download task does not
     * succeed, run() overwrites it with the previous sync date before saving.
     */
    public static int serverTimestamp;

    /**
     * Task list walked by nextTask(); enqueueTask() and the zone-change branch of run() keep it
     * sorted by the tasks' natural order, while createTasks() supplies it in a fixed order.
     */
    public List<SynchronizationTaskBase> taskQueue;
    /**
     * Task being executed, or null between runs; nextTask() finds the following task from this
     * task's position in the queue.
     */
    public volatile SynchronizationTaskBase currentTask;
    /**
     * Set by run() before the tasks start and cleared when it ends; a start request arriving while
     * it is true is ignored.
     */
    public volatile boolean running;
    /**
     * Set by a SyncEvent with progress 2; while set, enqueueTask() drops every task and the next
     * queue built by createTasks() leaves out the download task.
     */
    public boolean sendOnly;
    /**
     * Read at the end of run() to skip the finished notification and the working-mode switch.
     */
    public static boolean aborted;
    public static boolean appUpdateStarted;


    /**
     * Returns the synchronization worker singleton instance, creating and registering it on first call.
     *
     * @return synchronization worker instance
     */
    public synchronized static SynchronizationWorker getInstance() {
        if (instance == null) {
            SynchronizationWorker worker = new SynchronizationWorker();
            aborted = false;
            bus = EventBus.getBus();
            // Registering makes launchSynchronization() receive SyncEvent posts.
            bus.register(worker);
            // Status code 1 is posted only when the worker is first created.
            bus.post(new SyncStatusCode(1));
            instance = worker;
        }
        return instance;
    }

    /**
     * Builds the default synchronization task queue
     *
     * @param sendOnly only send flag
     * @return vector
     */
    public static Vector createTasks(boolean sendOnly) {
        // The vector is returned unsorted in the order send, app update, download; for example
        // createTasks(true) yields just the two tasks with ids 1100 and 1102.
        Vector<SynchronizationTaskBase> taskQueue = new Vector<>();
        SynchronizationTaskBase task = new SynchronizationTaskSendData();
        // The first argument matches the ids run() compares; 1101, given to the download task, is
        // the one whose result run() tracks.
        task.initializeWithMessage(1100, 1, App.instance.getString(R.string.synchronization_status_sending_data));
        taskQueue.add(task);
        task = new SynchronizationTaskUpdateApp();
        task.initializeWithMessage(1102, 1, "");
        taskQueue.add(task);
        if (!sendOnly) {
            task = new SynchronizationTaskDownloadData();
            task.initializeWithMessage(1101, 1, App.instance.getString(R.string.synchronization_status_downloading_data));
            taskQueue.add(task);
        }
        return taskQueue;
    }

    /**
     * Adding a new task to a queue
     *
     * @param task       Synchronization task
     * @param replaceAll Flag for replacing all queue entries
     */
    public final void enqueueTask(SynchronizationTaskBase task, boolean replaceAll) {
        // While a send-only run is pending, enqueued tasks are discarded.
        if (!sendOnly) {
            // The task already executing is not queued again.
            if (this.currentTask == task) return;
            // Dropping the queue sends control to the branch below, which starts a new queue
            // holding only this task.
            if (replaceAll) this.taskQueue = null;
            if (this.taskQueue != null) {
                // indexOf compares with equals(), so a different task object that counts as equal
                // is treated as a duplicate.
                int index = this.taskQueue.indexOf(task);
                SynchronizationTaskBase duplicatedTask = index >= 0 ? this.taskQueue.get(index) : null;
                if (duplicatedTask != null) {
                    // The duplicate is replaced only when the new task allows it; otherwise the
                    // new task is dropped and the queue is left unchanged.
                    if (task.canReplace(duplicatedTask)) {
                        this.taskQueue.remove(duplicatedTask);
                        this.taskQueue.add(task);
                        // Re-sorting is needed because the task was appended at the end; during a
                        // run, a task that sorts before the current one is not reached in that
                        // run, since nextTask() continues from the current task's position.
                        this.taskQueue = sort(this.taskQueue);
                    }
                } else {
                    this.taskQueue.add(task);
                    this.taskQueue = sort(this.taskQueue);
                }
            } else {
                // A single-element queue needs no sort.
                this.taskQueue = new Vector<>();
                this.taskQueue.add(task);
            }
        }
    }

    /**
     * Marks the run as aborted: the remaining tasks skip their work, and run() clears the flag when
     * it ends.
     */
    public final void stop() {
        aborted = true;
    }

    /**
     * Sorts in place by the tasks' natural ordering and returns the same list, so callers can
     * assign the result back.
     */
    private List<SynchronizationTaskBase> sort(List<SynchronizationTaskBase> taskQueue) {
        if (!taskQueue.isEmpty()) {
            Collections.sort(taskQueue);
        }
        return taskQueue;
    }

    /**
     * Getting next synchronization task from a queue
     *
     * @return Synchronization task
     */
    public final SynchronizationTaskBase nextTask() {
        if (this.taskQueue != null && !this.taskQueue.isEmpty()) {
            // Example: with queue [1100, 1102, 1101] and current task 1102 at index 1, size - 1 =
            // 2 > 1, so index 2 is returned; with the current task at index 2 the test fails and
            // null ends the run loop.
            if (this.currentTask != null && this.taskQueue.contains(this.currentTask)) {
                int index = this.taskQueue.indexOf(this.currentTask);
                if (this.taskQueue.size() - 1 > index) {
                    return this.taskQueue.get(++index);
                }
            } else {
                // No current task, or one no longer in the queue, restarts from the head.
                return this.taskQueue.get(0);
            }
        } else {
            // An empty or missing queue also clears the current task.
            this.currentTask = null;
        }
        return null;
    }

    /**
     * Progress 1 starts run() on a new thread unless a run is already going; progress 2 only marks
     * the next run as send-only; other values are ignored.
     */
    @Subscribe
    public void launchSynchronization(SyncEvent event) {
        switch (event.progress) {
            case 1:
                if (!this.running) {
                    new Thread(this).start();
                }
                break;
            case 2:
                sendOnly = true;
                break;
        }


    }

    @Override
    public final void run() {
        // In demo mode nothing is synchronized; the trade point list is opened instead with its
        // search query cleared.
        if (App.isDemo) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("to_t_list", true);
            TradePointList.searchQuery = "";
            Intent intent = new Intent(App.instance, TradePointList.class);
            intent.putExtras(bundle);
            // Starting an activity from the application context rather than from an activity
            // requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.instance.startActivity(intent);
        } else {

            Vector<SynchronizationTaskBase> taskQueue;
            int startDate;
            Intent intent;
            boolean downloadSuccess = false;
            // Read once; it decides both the zone-change queue below and the working-mode switch
            // in the final block.
            boolean zoneChanged = WorkDataAgent.isZoneChanged();

            FragmentNavigator.postFsEvent(12, bus);
            // A changed zone replaces any prepared queue with send, clear storage, app update and
            // download tasks, built in that order and then sorted.
            if (zoneChanged) {
                taskQueue = new Vector<>();
                SynchronizationTaskBase task;

                task = new SynchronizationTaskSendData();
                task.initializeWithMessage(1100, 0, App.instance.getString(R.string.synchronization_status_sending_data));
                taskQueue.add(task);

                task = new SynchronizationTaskClearStorage();
                task.initializeWithMessage(1103, 1, App.instance.getString(R.string.synchronization_status_clearing_data));
                taskQueue.add(task);

                task = new SynchronizationTaskUpdateApp();
                task.initializeWithMessage(1102, 2, "");
                taskQueue.add(task);

                task = new SynchronizationTaskDownloadData();
                task.initializeWithMessage(1101, 3, App.instance.getString(R.string.synchronization_status_downloading_data));
                taskQueue.add(task);
                this.taskQueue = sort(taskQueue);
            }
            // Set only after the queue is chosen, and cleared in the final block however the run
            // ends.
            this.running = true;

            WebServiceManager webService = WebServiceManager.getInstance();

            try {
                // Without a network for the configured connection type no task runs and only the
                // final block executes.
                if (Device.isNetworkAvailable(App.instance, AppSettings.getConnectionType())) {
                    startDate = DateHelper.nowSeconds();
                    bus.post(new SyncStatusCode(301));
                    bus.post(new SyncStatus(App.instance.getString(R.string.synchronization_status_synchronizing)));

                    intent = new Intent(App.instance, Synchronization.class);
                    // Notification 1001 shows the start time and opens the synchronization screen;
                    // the same id is reused for the finished message and cancelled when the run
                    // ends.
                    NotificationHelper.getInstance(App.instance).show(
                            1001,
                            intent,
                            App.instance.getString(R.string.app_name),
                            App.instance.getString(R.string.synchronization_message_started, DateHelper.DATE_TIME_FORMAT.format(new Date())),
                            R.drawable.ic_stat_synchronization);

                    if (this.taskQueue == null || this.taskQueue.isEmpty() || sendOnly) {
                        // An empty queue is filled with the default tasks; sendOnly replaces the
                        // queue prepared after the last run, leaves out the download task and is
                        // reset so it affects only this run.
                        this.taskQueue = SynchronizationWorker.createTasks(sendOnly);
                        sendOnly = false;
                    }
                    if (!this.taskQueue.isEmpty()) {
                        boolean success;
                        try {
                            // Each pass asks nextTask() for the task after the current one, so the
                            // loop stops after the last queued task.
                            while ((this.currentTask = nextTask()) != null) {
                                // onFinished() is called on the task before execute(), and
                                // onActiveChanged() after it with the result.
                                this.currentTask.onFinished();
                                success = this.currentTask.execute(webService, bus);
                                // Only the download task's result is kept; if that task never
                                // runs, as in a send-only run, downloadSuccess stays false.
                                if (this.currentTask.id == 1101)
                                    downloadSuccess = success;
                                this.currentTask.onActiveChanged(success);
                                // A SyncTaskEvent carrying the task id is posted after each task,
                                // whether it succeeded or not.
                                SyncTaskEvent taskEvent = new SyncTaskEvent();
                                taskEvent.taskId = this.currentTask.id;
                                bus.post(taskEvent);
                            }
                        } catch (Exception ee) {
                            // An authentication failure leads to a retry only when authenticating
                            // again succeeds; otherwise it ends the task loop without being
                            // logged.
                            if (ee instanceof FSAuthenticationException) {
                                if (Security.authenticate()) {
                                    // credentials were refreshed: restart synchronization from scratch
                                    this.currentTask = null;
                                    this.taskQueue.clear();
                                    bus.post(new FSEvent(12));
                                    // The cleared queue makes the nested run() start from the
                                    // default tasks. After it returns, this call's own finally
                                    // blocks still execute, rebuilding the queue again and posting
                                    // the idle status a second time.
                                    run();
                                    return;
                                }
                            } else {
                                // Any other exception stops the remaining tasks and is logged; the
                                // statistics and notifications below still follow.
                                Logger.getInstance().writeLog(new LogItem(ee));
                            }
                        } finally {
                            this.currentTask = null;
                            // sendOnly can be true here only if a send-only request arrived during
                            // the loop, because it was reset before the loop; in that case image
                            // cleanup is skipped and the next queue omits the download task.
                            if (!sendOnly) {
                                ImageAgent.getInstance().deleteOrphanFiles();
                                ImageAgent.getInstance().removeDeletedGroupUpdates();
                            }
                            // The next run uses this prepared queue as it is, unless the
                            // zone-change branch replaces it or a send-only request is pending.
                            this.taskQueue = SynchronizationWorker.createTasks(sendOnly);
                            sendOnly = false;
                        }
                    }


                    // Duration in whole seconds.
                    int syncDuration = DateHelper.nowSeconds() - startDate;
                    // From here startDate holds the previous synchronization date, read before the
                    // new statistics are saved; a value of 0 triggers the task-period lookup
                    // below.
                    startDate = SynchronizationStatisticsAgent.getLastSyncDate();

                    // A failed or skipped download sets the saved server timestamp back to the
                    // previous sync date.
                    if (!downloadSuccess) {
                        serverTimestamp = startDate;
                    }
                    Date now = new Date();
                    SynchronizationInfo synchronizationInfo = new SynchronizationInfo();
                    // Stored as Unix seconds; dividing milliseconds by 1000 truncates.
                    synchronizationInfo.setLastSynchronizationDate((int) (now.getTime() / 1000));
                    synchronizationInfo.setLastSynchronizationDuration(syncDuration);
                    synchronizationInfo.setServerTs(serverTimestamp);
                    SynchronizationStatisticsAgent.saveSynchronizationInfo(synchronizationInfo);
                    // Reloaded so that the module checks below read the currently stored settings.
                    AppSettings.reloadSettings();

                    int activeTaskCount = 0;
                    int unReadMessageCount = 0;
                    // Only users with the ROLE_CR role get an operative task count; for everyone
                    // else it stays 0 and no task notification is shown.
                    if (App.getCurrentUser().getRoleId() == AppUser.ROLE_CR) {
                        TaskAgent.getInstance();
                        if (startDate == 0) {
                            TaskDao.getTasksOutputPeriod();
                        }
                        // Counts tasks whose task_status_id is 1.
                        activeTaskCount = AppDBHelper.getInstance()
                                .queryInt("SELECT COUNT(id) FROM tasks WHERE task_status_id = ?", 1);
                    }
                    // Counts unread messages using the previous sync date.
                    unReadMessageCount = MessageAgent.countUnreadMessages(0, startDate);
                    AppSetting setting = AppSettings.findSetting("task.is_module_enabled");
                    boolean isTaskModuleEnabled = false;
                    // An empty value leaves the task module disabled; a value that parses to more
                    // than 0 enables it.
                    if (!TextUtils.isEmpty(setting.getValue())) {
                        isTaskModuleEnabled = NumberHelper.parseInt(setting.getValue()) > 0;
                    }
                    // Notification 1002 opens the task list and shows how many tasks are in status
                    // 1.
                    if (isTaskModuleEnabled && activeTaskCount > 0) {
                        App.initialized = true;
                        NotificationHelper.getInstance(App.instance).show(
                                1002,
                                new Intent(App.instance, TaskList.class),
                                App.instance.getString(R.string.app_name),
                                App.instance.getString(R.string.new_operative_tasks, String.valueOf(activeTaskCount)),
                                R.drawable.ic_stat_operative_task);
                    }
                    // Notification 1003 opens the message dialogs when the message module is on
                    // and unread messages exist.
                    if (AppSettings.isMessageModuleEnabled() && unReadMessageCount > 0) {
                        NotificationHelper.getInstance(App.instance).show(
                                1003,
                                new Intent(App.instance, MessageDialogs.class),
                                App.instance.getString(R.string.app_name),
                                App.instance.getString(R.string.new_messages, String.valueOf(unReadMessageCount)),
                                R.drawable.ic_stat_message);
                    }
                    // Unviewed orders or product changes lead to notification 1004, which opens
                    // report 13 with its period starting at the unviewed order date.
                    if (OrderProductAgent.getInstance().hasUnviewedProductChanges() || OrderProductAgent.getInstance().hasUnviewedOrders()) {
                        Report.fragmentClass = null;
                        ReportParams.setTradePointId(ReportParams.getTradePointId());
                        ReportParams.setPeriodStart(OrderProductAgent.getInstance().getUnviewedOrderDate());
                        Bundle bundle = new Bundle();
                        bundle.putInt("report_key", 13);
                        bundle.putBoolean("entry_key", true);

                        Intent orderReportIntent = new Intent(App.instance, Report.class);
                        orderReportIntent.putExtras(bundle);
                        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for this report,
                        // and recent Android versions require a mutability flag such as
                        // FLAG_IMMUTABLE.
                        PendingIntent pendingIntent = PendingIntent.getActivity(App.instance, 0, orderReportIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        // On Android 8 and later a notification is shown only if channel "0001"
                        // exists.
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(App.instance, "0001")
                                .setWhen(System.currentTimeMillis())
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setAutoCancel(true)
                                .setTicker(App.instance.getString(R.string.registry_orders_updated))
                                .setContentTitle(App.instance.getString(R.string.app_name))
                                .setContentText(App.instance.getString(R.string.registry_orders_updated))
                                .setOngoing(false)
                                .setContentIntent(pendingIntent);

                        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                        bigText.bigText(App.instance.getString(R.string.registry_orders_updated));

                        mBuilder.setStyle(bigText);
                        String CHANNEL_ID = "0001";
                        mBuilder.setChannelId(CHANNEL_ID);
                        NotificationManager notificationManager = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);

                        notificationManager.notify(1004, mBuilder.build());
                    }


                    // The finished message reuses id 1001 and so replaces the started message; an
                    // aborted run shows no finished message.
                    if (!aborted) {
                        NotificationHelper.getInstance(App.instance).show(
                                1001,
                                intent,
                                App.instance.getString(R.string.app_name),
                                App.instance.getString(R.string.synchronization_message_finished, DateHelper.formatTime(now), String.valueOf(syncDuration)),
                                R.drawable.ic_stat_synchronization);
                    }
                }
            } catch (Exception e) {
                // Errors outside the task loop are logged, and the final block still resets the
                // worker.
                Logger.getInstance().writeLog(new LogItem(e));
            } finally {
                AppSettings.reloadSettings();
                // Working mode 1 is switched to 0, with FS event 11 posted, only after a
                // zone-change run that was not aborted and whose download succeeded.
                if (WorkDataAgent.getWorkingMode() == 1 &&
                        zoneChanged &&
                        !aborted &&
                        downloadSuccess) {
                    WorkDataAgent.setWorkingMode(0);
                    FragmentNavigator.postFsEvent(11, bus);
                }
                // Status code 300 and the idle message are posted on every non-demo exit,
                // including one without network.
                bus.post(new SyncStatusCode(300));
                bus.post(new SyncStatus(App.instance.getString(R.string.synchronization_status_idle)));
                NotificationHelper.getInstance(App.instance).cancel(1001);
                // Clearing running and aborted last lets the next start request launch a fresh
                // run.
                this.running = false;
                aborted = false;
            }
        }
    }
}
