package ru.ixvivex.flugersale.trader.activity.registry.list.encashment;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * Shows one encashment of the registry list in EncashmentViewerFragment (the extras describe it).
 */
public final class EncashmentViewer extends BaseNoDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras describing the encashment go unchanged to the fragment as its arguments,
        // under the tag "encashment_viewer".
        showFragment(EncashmentViewerFragment.class, "encashment_viewer", getIntent().getExtras());
    }
}
