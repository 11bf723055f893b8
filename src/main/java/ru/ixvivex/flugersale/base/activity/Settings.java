/*
 * Shows the settings group fragment inside the drawer activity and hands it the starting intent's
 * extras. Back sends a logged-in user to the trade point list and otherwise just closes.
 */
package ru.ixvivex.flugersale.base.activity;

import android.os.Bundle;
import android.view.MenuItem;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.base.activity.settings.GroupFragment;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Применяется для отображения экранных настроек
 * Отображение внутри фрагмента {@link GroupFragment}.
 */

public final class Settings extends BaseDrawerActivity {

	@Override
	public int getLayoutId() {
		return R.menu.none;
	}

	@Override
	public void onBackPressed() {
		if (App.getCurrentUser() != null && App.getCurrentUser().isLoggedIn()) {
			ActivityHelper.startActivity(this, TradePointList.class, null, true);
		} else {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are null when the screen is started without arguments; the bundle goes to the
		// fragment as it is.
		Bundle bundle = getIntent().getExtras();
		showFragment(GroupFragment.class, "settings", bundle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_about:
				ActivityHelper.startActivity(this, About.class, null, false);
				break;
			case R.id.action_settings:
				// Choosing settings here starts another Settings screen with no extras on top of
				// this one.
				ActivityHelper.startActivity(this, Settings.class, null, false);
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
