package ru.ixvivex.flugersale.trader.activity.registry.list.contracts;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * Shows one contract (extra "c_id") in ContractViewerFragment.
 */
public final class ContractViewer extends BaseNoDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras, including "c_id", go unchanged to the fragment as its arguments, under the
        // tag "contract_viewer".
        showFragment(ContractViewerFragment.class, "contract_viewer", getIntent().getExtras());
    }
}
