/*
 * Shows the about fragment inside the drawer activity and sends back navigation to the trade point
 * list for a logged-in user.
 */
package ru.ixvivex.flugersale.base.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.base.activity.about.AboutFragment;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.framework.helper.ActivityHelper;

public final class About extends BaseDrawerActivity {

	@Override
	public int getLayoutId() {
		return R.menu.none;
	}

	@Override
	public void onBackPressed() {
		// Back opens the trade point list only when a current user exists and is logged in; with
		// no user or a logged-out one the screen just finishes.
		if (App.getCurrentUser() != null && App.getCurrentUser().isLoggedIn()) {
			ActivityHelper.startActivity(this, TradePointList.class, null, true);
		} else {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned ahead of super.onCreate so the value is already in place when the base class
		// set-up runs.
		withMargin = false;
		super.onCreate(savedInstanceState);
		showFragment(AboutFragment.class, "about", null);
	}

}
