package ru.ixvivex.flugersale.trader.activity.request.restproduct.requested;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * Товары, для которых введены остатки.
 */
public final class RestProductRequested extends BaseNoDrawerActivity {
    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requested);
        init();
        Bundle extras = getIntent().getExtras();
        // Without extras no list fragment is shown and the screen stays empty.
        if (extras != null) {
            showFragment(RestProductRequestedListFragment.class, "rest_product_requested_fragment", extras);
        }
    }
}
