package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.message.MessageDialogsFragment;

/**
 * Messages (drawer item 7, unread-messages notification): the list of dialogs.
 */
public final class MessageDialogs extends BaseDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No toolbar title is set here. The launching intent's extras, which are null if there are
        // none, go to MessageDialogsFragment under the tag dialogs.
        showFragment(MessageDialogsFragment.class, "dialogs", getIntent().getExtras());
    }
}
