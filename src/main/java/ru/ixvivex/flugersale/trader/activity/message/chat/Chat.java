package ru.ixvivex.flugersale.trader.activity.message.chat;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * Hosts ChatFragment; the extras (companion_id, companion_role_id, companion_name,
 * companion_role_name) become its arguments.
 */
public final class Chat extends BaseNoDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(ChatFragment.class, "chat", getIntent().getExtras());
    }
}
