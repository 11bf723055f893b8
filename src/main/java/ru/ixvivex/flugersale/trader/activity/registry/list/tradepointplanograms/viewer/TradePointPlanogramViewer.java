package ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms.viewer;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * Shows the images of one trade point planogram (extras "trade_point_planogram_id", name, comment).
 */
public final class TradePointPlanogramViewer extends BaseNoDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras with the planogram id, name and comment go unchanged to the fragment, under
        // the tag "planogram_viewer".
        showFragment(TradePointPlanogramViewerFragment.class, "planogram_viewer", getIntent().getExtras());
    }
}
