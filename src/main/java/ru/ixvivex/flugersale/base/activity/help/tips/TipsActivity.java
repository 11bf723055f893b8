/*
 * Hosts the tips screen: after the base setup, onCreate shows TipsFragment through showFragment,
 * and pressing back leaves for the trade point list.
 */
package ru.ixvivex.flugersale.base.activity.help.tips;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.framework.helper.ActivityHelper;

public final class TipsActivity extends BaseNoDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never just finishes this screen; it always starts
        // TradePointList instead.
        ActivityHelper.startActivity(this, TradePointList.class, null, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(TipsFragment.class, "help", null);
    }

}
