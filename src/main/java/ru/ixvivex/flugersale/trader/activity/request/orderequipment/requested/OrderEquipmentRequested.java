package ru.ixvivex.flugersale.trader.activity.request.orderequipment.requested;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.OrderEquipmentSummaryFragment;

/**
 * Оборудование, выбранное в заказ, с итогами заказа.
 */
public final class OrderEquipmentRequested extends BaseNoDrawerActivity {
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
        // Without extras the screen stays empty.
        if (extras != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // After recreation the fragment manager restores the summary itself. Adding it only
            // when the tag is missing avoids a second copy.
            if (fragmentManager.findFragmentByTag("summary") == null) {
                Fragment summary = new OrderEquipmentSummaryFragment();
                summary.setArguments(extras);
                fragmentManager.beginTransaction().add(R.id.summary, summary, "summary").commit();
            }
            showFragment(OrderEquipmentRequestedListFragment.class, "order_equipment_requested_fragment", extras);
        }
    }
}
