/*
 * Hosts CatalogFilterFragment under the tag "catalog_filter" and passes this activity's intent
 * extras on to it, using R.menu.none as its layout id.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;

public final class CatalogFilter extends BaseNoDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showFragment(CatalogFilterFragment.class, "catalog_filter", getIntent().getExtras());
    }
}
