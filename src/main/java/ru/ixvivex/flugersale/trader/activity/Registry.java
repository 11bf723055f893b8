package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.RegistryFragment;

/**
 * Document registry (drawer item): the registry of all trade points.
 */
public final class Registry extends BaseDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_registry));
        // The activity's extras, if any, become the fragment's arguments. When the intent carries
        // no extras, the fragment gets null arguments.
        showFragment(RegistryFragment.class, "registry", getIntent().getExtras());
    }
}
