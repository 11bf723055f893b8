package ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.requested;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.RefundmentEquipmentSummaryFragment;

/**
 * Оборудование, выбранное в возврат, с итогами возврата.
 */
public final class RefundmentEquipmentRequested extends BaseNoDrawerActivity {
    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen uses its own layout, which holds the summary container, before init() runs.
        setContentView(R.layout.activity_requested);
        init();
        Bundle extras = getIntent().getExtras();
        // Without extras, neither the summary nor the list is shown.
        if (extras != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // On recreation the summary fragment is already restored under its tag, so it is not
            // added a second time.
            if (fragmentManager.findFragmentByTag("summary") == null) {
                Fragment summary = new RefundmentEquipmentSummaryFragment();
                summary.setArguments(extras);
                fragmentManager.beginTransaction().add(R.id.summary, summary, "summary").commit();
            }
            showFragment(RefundmentEquipmentRequestedListFragment.class, "refundment_equipment_requested_fragment", extras);
        }
    }
}
