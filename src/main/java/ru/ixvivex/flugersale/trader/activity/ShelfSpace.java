package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.shelfspace.ProductGroupFragment;

/**
 * Этап визита "Полочное пространство": торговые марки по группам продукции (v_id, t_id, r_t_id).
 */
public final class ShelfSpace extends BaseNoDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // v_id, t_id and r_t_id reach ProductGroupFragment only through these extras. No toolbar
        // title is set here.
        showFragment(ProductGroupFragment.class, "f_shelf_space", getIntent().getExtras());
    }
}
