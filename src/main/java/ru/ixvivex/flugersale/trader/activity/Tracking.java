package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.tracking.TrackingFragment;

/**
 * Tracking (drawer item 4): today's GPS track points.
 */
public final class Tracking extends BaseDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are forwarded as the fragment's arguments. Unlike Registry, no toolbar title
        // is set here.
        showFragment(TrackingFragment.class, "tracking", getIntent().getExtras());
    }
}
