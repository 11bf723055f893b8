/*
 * Hosts the photo report screen. When the Intent has extras, it sets the toolbar title from
 * "photo_group_report_name" and shows PhotoReportFragment with those same extras under the tag
 * "photo_report". A back press is posted as action 1 on the activity bus. The activity finishes
 * only when an ActionEvent with action 2 arrives through the Otto subscription.
 */
package ru.ixvivex.flugersale.trader.activity.photoreport;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

public final class PhotoReport extends BaseNoDrawerActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras no title is set and no fragment is shown.
        if (extras != null) {
            setToolbarTitle(extras.getString("photo_group_report_name", ""));
            showFragment(PhotoReportFragment.class, "photo_report", extras);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    /**
     * Announces back as action 1; the default handling runs here only when no report fragment was shown.
     */
    public final void onBackPressed() {
        FragmentNavigator.postActionEvent(1, BaseActivity.bus);
        if (getIntent().getExtras() == null) {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onBackPressedEventChecked(ActionEvent actionEvent) {
        // Any action other than 2 is ignored here.
        if (actionEvent.action == 2) {
            finish();
        }
    }

}
