/*
 * Hosts the route sheet list screen: onCreate shows RouteSheetListFragment under the tag
 * route_sheet_list. Back always starts TradePointList through ActivityHelper and skips the default
 * back handling, so it never simply returns to the previous screen.
 */
package ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheetlist;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Список путевых листов.
 */
public final class RouteSheetList extends BaseNoDrawerActivity {
    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onBackPressed() {
        ActivityHelper.startActivity(this, TradePointList.class, null, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(RouteSheetListFragment.class, "route_sheet_list", null);
    }
}
