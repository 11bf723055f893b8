package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.RegistryFragment;

/**
 * Document registry opened from a visit: the extras carry the trade point ("t_id").
 */
public final class RegistryNoDrawer extends BaseNoDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_registry));
        // The extras, including "t_id", are forwarded unchanged as the fragment's arguments. The
        // fragment tag matches the drawer version.
        showFragment(RegistryFragment.class, "registry", getIntent().getExtras());
    }
}
