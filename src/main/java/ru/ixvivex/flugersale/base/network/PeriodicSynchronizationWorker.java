package ru.ixvivex.flugersale.base.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.concurrent.locks.ReentrantLock;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.SyncStatus;
import ru.ixvivex.flugersale.base.event.SyncStatusCode;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.IntegerEvent;

/**
 * One-shot worker that starts synchronization unless a run is already in progress, and relays sync
 * status codes over the bus.
 */
public class PeriodicSynchronizationWorker extends Worker {

    public static int syncStatus;
    public SynchronizationWorker synchronizationWorker;
    public volatile ReentrantLock statusLock;
    public static Bus bus;

    public PeriodicSynchronizationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // With no user there is nothing to synchronize.
        if (App.getCurrentUser() == null) {
            return new Result.Success();
        }
        if (bus == null) {
            bus = EventBus.getBus();
            bus.register(this);
        }

        // Status 300 is the idle state; the lock below is held while the status is anything else.
        syncStatus = 300;
        statusLock = new ReentrantLock();
        synchronizationWorker = SynchronizationWorker.getInstance();
        if (synchronizationWorker.running) {
            return new Result.Success();
        }
        // After a zone change the settings are reloaded instead of starting a sync in this run.
        if (WorkDataAgent.isZoneChanged()) {
            AppSettings.reloadSettings();
        } else {
            new Thread(synchronizationWorker).start();
        }
        return new Result.Success();
    }

    @Subscribe
    public void onSynchronizationStatusChanged(SyncStatusCode event) {
        // Code -1 is ignored entirely; 0 and 1 are forwarded but do not change the stored status.
        switch (event.statusCode) {
            case -1:
                return;
            case 0:
            case 1:
                break;
            case 200:
            default:
                syncStatus = event.statusCode;
        }
        // The lock is taken once the status leaves 300 and released otherwise; lock and unlock
        // must happen on the same thread or unlock throws.
        if ((syncStatus != 300) && !statusLock.isLocked()) {
            statusLock.lock();
        } else {
            if (statusLock.isLocked()) {
                statusLock.unlock();
            }
        }
        final int eventStatusCode = event.statusCode;
        // The status code is re-posted on the main thread so subscribers receive it there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                bus.post(new IntegerEvent(eventStatusCode));
            }
        });
    }

    @Subscribe
    public void onSynchronizationTaskChanged(SyncStatus syncStatus) {
    }
}
