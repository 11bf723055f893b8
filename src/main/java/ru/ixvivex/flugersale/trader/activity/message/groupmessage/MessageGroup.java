package ru.ixvivex.flugersale.trader.activity.message.groupmessage;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

/**
 * Hosts GroupMessageFragment. Back presses first go through the fragment's unsaved-input check.
 */
public final class MessageGroup extends BaseNoDrawerActivity {
    //region MENU
    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }
    //endregion

    //region ACTIVITY LIFECYCLE
    @Override
    public final void onBackPressed() {
        // Posts code 1 so the fragment can confirm the discard; the screen closes when the
        // fragment answers with code 2.
        FragmentNavigator.postActionEvent(1, bus);
    }
    //endregion

    //region LISTENERS
    @Subscribe
    public void onBackPressedChecked(final ActionEvent event) {
        // Code 2 comes from the fragment once leaving is allowed.
        if (event.action == 2) {
            super.onBackPressed();
        }
    }
    //endregion

    //region METHODS
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(GroupMessageFragment.class, "msg_group", null);
    }
    //endregion
}
