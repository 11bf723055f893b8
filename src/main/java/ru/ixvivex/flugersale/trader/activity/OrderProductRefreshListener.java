/*
 * Handles the catalog's pull-to-refresh gesture. In demo mode it fakes a finished rest update
 * through bus events; otherwise it runs OrderProductSyncRunnable on the activity's UI thread.
 */
package ru.ixvivex.flugersale.trader.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.SyncStatus;
import ru.ixvivex.flugersale.base.event.SyncStatusCode;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;

class OrderProductRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OrderProduct activity;

    public OrderProductRefreshListener(OrderProduct activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // The posted SyncStatusCode 300 makes OrderProduct.syncFinished stop the spinner as if a
        // real update had finished.
        if (App.isDemo) {
            BaseActivity.bus.post(new SyncStatusCode(300));
            BaseActivity.bus.post(new SyncStatus(App.instance.getString(R.string.synchronization_status_idle)));
        } else {
            OrderProductSyncRunnable synchronizationTask = new OrderProductSyncRunnable(this);
            activity.runOnUiThread(synchronizationTask);
        }
    }
}
