/*
 * Shows the installed-equipment fragment under a fixed toolbar title; back always starts the trade
 * point list with no arguments instead of popping the back stack.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.equipmentlist.EquipmentListFragment;
import ru.ixvivex.framework.helper.ActivityHelper;

public final class EquipmentList extends BaseNoDrawerActivity
{
    @Override
    public final int getLayoutId()
    {
        return R.menu.none;
    }

    @Override
    public final void onBackPressed()
    {
        ActivityHelper.startActivity(this, TradePointList.class, null, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.title_installed_equipment));

        showFragment(EquipmentListFragment.class, "equipment", getIntent().getExtras());
    }
}
