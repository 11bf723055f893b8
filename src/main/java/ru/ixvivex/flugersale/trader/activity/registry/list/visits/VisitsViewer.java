package ru.ixvivex.flugersale.trader.activity.registry.list.visits;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * Shows one visit of the registry (extra "id") in VisitsViewerFragment.
 */
public final class VisitsViewer extends BaseNoDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras, including "id", go unchanged to the fragment as its arguments, under the tag
        // "visits_viewer".
        showFragment(VisitsViewerFragment.class, "visits_viewer", getIntent().getExtras());
    }
}
