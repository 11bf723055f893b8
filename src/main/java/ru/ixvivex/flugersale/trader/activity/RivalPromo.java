/*
 * Opens a rival promo screen without a drawer: after base setup in onCreate it shows RivalFragment
 * under the tag "f_rival_promo", passing on the launching intent's extras, which may be null.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.rivalpromo.RivalFragment;

public final class RivalPromo extends BaseNoDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(RivalFragment.class, "f_rival_promo", getIntent().getExtras());
    }
}
