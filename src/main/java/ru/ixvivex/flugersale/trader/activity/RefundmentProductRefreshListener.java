/*
 * Handles pull-to-refresh on the refundment catalog. In demo mode it only posts sync status events
 * to the bus. Otherwise, on the activity's UI thread, it queues a product rests update task and
 * starts synchronisation at once when the network is available, or tells the user the task was
 * added.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.flugersale.base.event.SyncStatus;
import ru.ixvivex.flugersale.base.event.SyncStatusCode;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.synctask.ProductRestsUpdateTask;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.MessageHelper;

/**
 * Обновление остатков товаров по свайпу.
 */
class RefundmentProductRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The activity whose current-activity reference is given to the update task and to the offline
     * info message.
     */
    public final RefundmentProduct activity;

    public RefundmentProductRefreshListener(RefundmentProduct activity) {
        this.activity = activity;
    }

    /**
     * В демо-режиме только сбрасывает статус синхронизации, иначе ставит в очередь обновление остатков.
     */
    @Override
    public void onRefresh() {
        if (App.isDemo) {
            BaseActivity.bus.post(
                    new SyncStatusCode(300));
            BaseActivity.bus.post(
                    new SyncStatus(App.instance.getString(R.string.synchronization_status_idle)));
        } else {
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The update task gets an OrderProduct intent with report_key 17 and
                            // the refundment activity as its context.
                            Intent intent = new Intent(App.instance,
                                    OrderProduct.class);
                            intent.putExtra("report_key",
                                    17);
                            SynchronizationWorker.getInstance()
                                    .enqueueTask(new ProductRestsUpdateTask(intent, 3204, RefundmentProduct.getCurrentActivity(RefundmentProductRefreshListener.this.activity)), true);
                            // With a network, SyncEvent(1) is posted right after queuing. Offline,
                            // only an info message saying the task was added is shown.
                            if (Device.isNetworkAvailable(App.instance, AppSettings.getConnectionType())) {
                                EventBus.reregisterAndPost(App.instance, new SyncEvent(1));
                            } else {
                                MessageHelper.showInfo(RefundmentProduct.getCurrentActivity(RefundmentProductRefreshListener.this.activity),
                                        App.instance.getString(R.string.document_registry_download_task_added));
                            }
                        }
                    });
        }
    }

}
