package ru.ixvivex.flugersale.base.activity;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.base.activity.help.HelpFragment;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * Справка: легенды и подсказки ({@link HelpFragment}), пункт 201 панели навигации.
 */
public final class Help extends BaseDrawerActivity {

	@Override
	public int getLayoutId() {
		// An empty menu. The drawer toggle still works through the home button.
		return R.menu.none;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(HelpFragment.class, "help", null);
	}
}
