/*
 * Hosts the shelf-space report fragment, building it from the intent extras. A back press does not
 * close the screen directly: it posts action 1 on the event bus, and the screen closes only when
 * an action event with action 2 comes back.
 */
package ru.ixvivex.flugersale.trader.activity.shelfspace.report;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

public final class ShelfSpaceReport extends BaseNoDrawerActivity {
    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onBackPressed() {
        // Posts event 1 so the forms can be checked; leaving happens in onBackPressedFormsChecked.
        FragmentNavigator.postActionEvent(1, BaseActivity.bus);
    }

    @Subscribe
    public void onBackPressedFormsChecked(ActionEvent event) {
        // Any other action value is ignored, so the screen stays open until the forms report they
        // are checked.
        if (event.action == 2) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create fragment by extra parameters
        showFragment(ShelfSpaceReportFragment.class, "shelf_space_report", getIntent().getExtras());
    }
}
