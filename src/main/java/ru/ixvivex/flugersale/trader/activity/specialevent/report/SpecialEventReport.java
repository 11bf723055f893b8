/*
 * Hosts SpecialEventReportFragment, passing it the intent extras. The back button does not close
 * the activity itself: it posts ActionEvent 1 on the shared bus. The activity finishes only when
 * an ActionEvent with action 2 comes back through the bus.
 */
package ru.ixvivex.flugersale.trader.activity.specialevent.report;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

/**
 * Обертка для {@link SpecialEventReportFragment}
 */
public final class SpecialEventReport extends BaseNoDrawerActivity{

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onBackPressed() {
        BaseActivity.bus.post(new ActionEvent(1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras become the fragment's arguments under the "f_special_event_report"
        // tag.
        showFragment(SpecialEventReportFragment.class, "f_special_event_report", getIntent().getExtras());

    }

    @SuppressWarnings("unused")
    @Subscribe()
    public void onBackPressedChecked(ActionEvent actionEvent) {
        // Events with any other action are ignored, so the activity stays open.
        if (actionEvent.action == 2) {
            finish();
        }
    }
}
