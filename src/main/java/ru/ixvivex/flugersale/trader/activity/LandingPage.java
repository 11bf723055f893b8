/*
 * Drawer activity whose only job is to show the landing page fragment, with the launching intent's
 * extras as its arguments.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.landing.LandingPageFragment;

public class LandingPage extends BaseDrawerActivity
{
    @Override
    public final int getLayoutId()
    {
        return R.menu.none;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        showFragment(LandingPageFragment.class, "landing_page", getIntent().getExtras());
    }
}
