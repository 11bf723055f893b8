package ru.ixvivex.flugersale.base.navdrawer;

import android.content.DialogInterface;
import android.os.Bundle;

import ru.ixvivex.flugersale.base.activity.Synchronization;
import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Positive button of the unsent-data dialog: starts a sync and opens the sync screen in exit mode.
 */
class FSNavigationDrawerFragment$3$2 implements DialogInterface.OnClickListener {
    public final FSNavigationDrawerFragment$3 parent;

    public FSNavigationDrawerFragment$3$2(FSNavigationDrawerFragment$3 parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The sync event is posted before the screen starts, so the sync already holds it when the
        // screen opens.
        EventBus.reregisterAndPost(dialog, new SyncEvent(2));
        Bundle bd = new Bundle();
        bd.putBoolean("exit_mode", true);
        bd.putBoolean("to_t_list", false);
        ActivityHelper.startActivity(parent.drawerFragment.requireActivity(), Synchronization.class, bd, false);
    }
}
