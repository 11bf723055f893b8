/*
 * Shows a single trade point on a map, passing the launch extras to a map fragment.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerNoMarginActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.map.TradePointMapViewFragment;

/**
 * Активность с картой и положением одной ТТ
 */
public final class TradePointMapView extends BaseNoDrawerNoMarginActivity {

    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("Адрес ТТ на карте");
        Bundle extras = getIntent().getExtras();
        // With no extras no fragment is added.
        if (extras != null) {
            showFragment(TradePointMapViewFragment.class, "map_trade_point", extras);
        }
    }
}
