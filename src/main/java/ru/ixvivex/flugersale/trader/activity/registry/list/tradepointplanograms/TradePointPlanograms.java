/*
 * A drawer-less host activity that shows TradePointPlanogramsFragment under the tag "planograms"
 * and passes the intent extras on as its arguments.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;

public final class TradePointPlanograms extends BaseNoDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(TradePointPlanogramsFragment.class, "planograms", getIntent().getExtras());
    }
}
