/*
 * Hosts the rest product edit fragment in a drawer-less screen and passes it the intent extras.
 * The back key goes through an event-bus handshake, so the fragment can save before the screen
 * closes.
 */
package ru.ixvivex.flugersale.trader.activity.request.restproduct.edit;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

public final class RestProductEditRequest extends BaseNoDrawerActivity {
    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(RestProductEditRequestFragment.class, "rest_product_edit_request", getIntent().getExtras());
    }

    @Override
    public final void onBackPressed() {
        FragmentNavigator.postActionEvent(1, BaseActivity.bus);
    }

    @Subscribe
    public void onBackPressedChecked(ActionEvent event) {
        // The fragment posts action 2 once its own back handling is done, and only then does the
        // default back behaviour run.
        if (event.action == 2) {
            super.onBackPressed();
        }
    }
}
