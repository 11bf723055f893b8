/*
 * Activity for display settings: it places UiSettingsFragment under that fragment's TAG, and on a
 * back press it starts the Settings activity through ActivityHelper.
 */
package ru.ixvivex.flugersale.base.activity.settings.ui;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.base.activity.Settings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Настройки отображения
 * 
  */
public final class UiSettings extends BaseNoDrawerActivity {

	// ===========================================================
	// Лайф-цикл.
	// ===========================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(UiSettingsFragment.class, UiSettingsFragment.TAG, null);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the default back handling does not run and
		// Settings is opened instead.
		ActivityHelper.startActivity(this, Settings.class, null, true);
	}

	// ===========================================================
	// Другие методы и классы.
	// ===========================================================

	@Override
	public int getLayoutId() {
		return R.menu.none;	// no menu
	}
}
