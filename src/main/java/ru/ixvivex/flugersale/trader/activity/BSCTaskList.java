package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.bsc.BSCTaskListFragment;

/**
 * Balanced scorecard (drawer item): the user's bonus tasks with plan and fact.
 */
public final class BSCTaskList extends BaseDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the title before the fragment is shown.
        setToolbarTitle(getString(R.string.title_bsc));
        // Passes the launching intent's extras to BSCTaskListFragment under the tag bsc.
        // getExtras() is null when the intent carries none.
        showFragment(BSCTaskListFragment.class, "bsc", getIntent().getExtras());
    }
}
