/*
 * Hosts a single rival's promo report by showing RivalPromoReportFragment with the intent extras
 * as its arguments. Back does not close the activity directly. It posts action 1 on the shared
 * bus, and the activity finishes when an ActionEvent with action 2 arrives.
 */
package ru.ixvivex.flugersale.trader.activity.rivalpromo.report;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

public final class RivalPromoReport extends BaseNoDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }


    @Override
    public void onBackPressed() {
        // Closing happens in onBackPressedChecked once the answer arrives on the bus
        FragmentNavigator.postActionEvent(1, BaseActivity.bus);
    }

    @Subscribe
    public void onBackPressedChecked(ActionEvent event) {
        // Any other action leaves the activity open.
        if (event.action == 2) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras come from RivalFragment and carry the visit, trade point, route point and
        // rival values.
        showFragment(RivalPromoReportFragment.class, "f_rival_promo_report", getIntent().getExtras());
    }
}
