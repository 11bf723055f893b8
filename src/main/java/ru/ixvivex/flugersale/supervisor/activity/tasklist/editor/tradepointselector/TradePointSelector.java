/*
 * Hosts the trade point picker. On creation it shows TradePointSelectorFragment and passes the
 * intent extras as its arguments. On back it posts action 2 on the shared bus before the default
 * back handling, so the fragment can copy the selection out and finish.
 */
package ru.ixvivex.flugersale.supervisor.activity.tasklist.editor.tradepointselector;

import android.os.Bundle;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;

public class TradePointSelector extends BaseNoDrawerActivity {
    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(TradePointSelectorFragment.class, "TradePointSelectorFragment", getIntent().getExtras());
    }

    @Override
    public final void onBackPressed() {
        // Action 2 is handled by TradePointSelectorFragment.onBackPressedChecked
        FragmentNavigator.postActionEvent(2, BaseActivity.bus);
        super.onBackPressed();
    }
}
