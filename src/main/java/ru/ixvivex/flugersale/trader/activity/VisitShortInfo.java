/*
 * Shows the short visit summary in an activity without a navigation drawer by placing
 * VisitShortInfoFragment in it under a fixed tag. The extras of the launching intent are forwarded
 * to the fragment as its arguments.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.visitshortinfo.VisitShortInfoFragment;

/**
 * Окно краткой информации по визиту
 */
public class VisitShortInfo extends BaseNoDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(VisitShortInfoFragment.class, "VisitShortInfoFragment", getIntent().getExtras());
    }
}
