/*
 * Shows one promo detail fragment chosen by the "detail_key" extra and sets a matching toolbar
 * title: 1 shows conditions, 2 shows bonuses, and 3 or a missing key shows territory.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.promodetails.bonus.BonusDetailsFragment;
import ru.ixvivex.flugersale.trader.activity.promodetails.condition.ConditionDetailsFragment;
import ru.ixvivex.flugersale.trader.activity.promodetails.territory.TerritoryDetailsFragment;

public final class PromoDetails
	extends BaseNoDrawerActivity {
	@Override
	public int getLayoutId() {
		return R.menu.none;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle extras = getIntent().getExtras();
		// Extras are read without a null check, so the activity must be started with extras; any
		// key other than 1, 2 or 3 shows no fragment.
		final int key =
				extras.getInt("detail_key",
						3);
		switch (key) {
			case 1:
				setToolbarTitle(getString(R.string.promo_conditions_val));
				showFragment(ConditionDetailsFragment.class,
						"promo_details",
						extras);
				break;
			case 2:
				setToolbarTitle(getString(R.string.promo_bonuses_val));
				showFragment(BonusDetailsFragment.class,
						"promo_details",
						extras);
				break;
			case 3:
				setToolbarTitle(getString(R.string.promo_territory_full_val));
				showFragment(TerritoryDetailsFragment.class,
						"promo_details",
						extras);
				break;
		}
	}
}
