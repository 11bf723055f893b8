/*
 * Queues a product rest update task tied to the order screen. It then either starts
 * synchronization when the network is reachable, or tells the user the task was only queued.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.content.Intent;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.synctask.ProductRestsUpdateTask;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.MessageHelper;

class OrderProductSyncRunnable implements Runnable {
    public final OrderProductRefreshListener listener;

    public OrderProductSyncRunnable(OrderProductRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The task gets an intent aimed at OrderProduct with report_key 13, job id 3207 and the
        // current order activity, which is reached through the listener's activity reference.
        Intent intent = new Intent(App.instance, OrderProduct.class);
        int jobId = 3207;
        intent.putExtra("report_key", 13);
        SynchronizationWorker.getInstance().enqueueTask(new ProductRestsUpdateTask(intent, jobId, OrderProduct.getCurrentActivity(listener.activity)), true);

        // The connection type from settings decides the availability check. With a network,
        // SyncEvent(1) is posted through reregisterAndPost; without one, the task stays queued and
        // an info message says so.
        if (Device.isNetworkAvailable(App.instance, AppSettings.getConnectionType())) {
            EventBus.reregisterAndPost(App.instance, new SyncEvent(1));
        } else {
            MessageHelper.showInfo(OrderProduct.getCurrentActivity(listener.activity), App.instance.getString(R.string.document_registry_download_task_added));
        }
    }
}
