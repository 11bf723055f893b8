package ru.ixvivex.flugersale.trader.activity.request.orderproduct.promos;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * Промо-акции, действующие для торговой точки заказа.
 */
public final class OrderProductPromo extends BaseNoDrawerActivity {
    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's extras become the fragment's arguments, and "order_product_promo" is the
        // fragment's tag.
        showFragment(OrderProductPromoFragment.class, "order_product_promo", getIntent().getExtras());
    }
}
