package ru.ixvivex.flugersale.base.activity.help.legend;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.base.activity.help.legend.tradepointlist.LegendFragment;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * Список легенд (список ТТ, карта), открывается из справки.
 */
public final class Legend extends BaseNoDrawerActivity {

	@Override
	public int getLayoutId() {
		// An empty menu. As a no-drawer screen, the home button goes back.
		return R.menu.none;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(LegendFragment.class, "legend", null);
	}
}
