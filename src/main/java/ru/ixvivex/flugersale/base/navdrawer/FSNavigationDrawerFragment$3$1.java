package ru.ixvivex.flugersale.base.navdrawer;

import android.content.DialogInterface;
import android.os.Bundle;

import ru.ixvivex.flugersale.trader.activity.Visit;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Positive button of the unfinished-visit dialog: reopens that visit.
 */
class FSNavigationDrawerFragment$3$1 implements DialogInterface.OnClickListener {
    public final FSNavigationDrawerFragment$3 parent;

    public FSNavigationDrawerFragment$3$1(FSNavigationDrawerFragment$3 parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Bundle bd = new Bundle();
        bd.putInt("v_id", parent.drawerFragment.visitId);
        bd.putInt("t_id", parent.drawerFragment.tradePointId);
        // r_t_id gets the same trade point id as t_id.
        bd.putInt("r_t_id", parent.drawerFragment.tradePointId);
        ActivityHelper.startActivity(parent.drawerFragment.requireActivity(), Visit.class, bd, false);
    }
}
