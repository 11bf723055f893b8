/*
 * Click listener that removes the current encashment. With UDS enabled and udsData present, it
 * needs a network connection: it queues a UdsRevertTask for the encashment's purchase id as a
 * regular task, posts SyncEvent(1) on the shared event bus and puts the progress button into
 * loading; without a connection it only shows a warning. In the other case it reverts the debt
 * write-off, deletes the encashment by id and finishes the host activity.
 */
package ru.ixvivex.flugersale.trader.activity.encashment;

import android.content.DialogInterface;

import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.Encashment;
import ru.ixvivex.flugersale.trader.pojo.agent.EncashmentAgent;
import ru.ixvivex.flugersale.trader.synctask.UdsRevertTask;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.helper.MessageHelper;

/**
 * Отменяет покупку UDS либо откатывает списание долгов и удаляет инкассацию.
 */
class EncashmentFragment$39 implements DialogInterface.OnClickListener {

    public final EncashmentFragment fragment;
    public EncashmentFragment$39(EncashmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The local revert-and-delete branch runs whenever UDS is off or udsData is null, even
        // with UDS enabled.
        if (AppSettings.isUdsEnabled() && fragment.udsData != null) {
            if (Device.isConnected(fragment.k(), AppSettings.getConnectionType())) {
                SynchronizationWorker.getInstance().enqueueTask(new UdsRevertTask(Encashment.encashment.getPurchaseId()), true);
                BaseFragment.eventBus.c(new SyncEvent(1));
                fragment.binding.progressButton.setLoading(true);
            } else {
                MessageHelper.showWarningDialog(fragment.i(), fragment.q(R.string.uds_unavailable_no_network_connection));
            }
        } else {
            // The revert uses the encashment id before the delete removes the record with that
            // same id.
            EncashmentAgent.getInstance().revertWithdrawFromDebts(Encashment.encashment.getId());
            EncashmentAgent.getInstance().deleteEncashment(Encashment.encashment.getId());
            // Only this branch closes the screen; the UDS branch leaves it open with the loading
            // indicator on.
            fragment.i().finish();
        }
    }
}
