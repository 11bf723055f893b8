package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.attributes;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * Поиск и выбор бизнес-региона ТТ для редактора реквизитов
 */
public final class BusinessRegionSearch extends BaseNoDrawerActivity {

    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.business_region_chooser));
        // The fragment gets no arguments. The chosen region is written straight into
        // TradePointProfile.attributes before this activity closes.
        showFragment(BusinessRegionSearchFragment.class, "business_region_search", null);
    }
}
