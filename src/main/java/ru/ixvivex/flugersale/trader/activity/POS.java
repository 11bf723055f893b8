package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.pos.POSFragment;

/**
 * Этап визита "POS-материалы": экран со списком POS-материалов визита (v_id, t_id, r_t_id).
 */
public final class POS extends BaseNoDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the launching intent's extras to POSFragment under the tag f_pos, so the ids
        // named above must come in the starting intent.
        showFragment(POSFragment.class, "f_pos", getIntent().getExtras());
    }
}
