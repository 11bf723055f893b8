/*
 * Opens the contract list screen by showing ContractFragment under the tag "contract", passing the
 * launching intent's extras on as its arguments.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.contracts;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * Список контрактов
 */

public final class Contracts extends BaseNoDrawerActivity {

    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showFragment(ContractFragment.class, "contract", getIntent().getExtras());
    }
}
