/*
 * Hosts the synchronization fragment in the drawer activity and keeps a static flag set from the
 * "to_t_list" extra. The flag is set in onCreate and onResume and cleared in onPause. Back clears
 * the trade point list search and opens that list, while an ActionEvent with action 2 finishes the
 * screen. Instance state is saved and restored through StateSaver.
 */
package ru.ixvivex.flugersale.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.base.activity.synchronization.SynchronizationFragment;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Окно для выполнения синхронизации
 */

public final class Synchronization extends BaseDrawerActivity {
	/**
	 * Public and static, so it can be read from elsewhere; it is true only while this screen is in
	 * the foreground and its intent carries the extra as true.
	 */
	public static boolean toTradePointList;

	@Override
	public int getLayoutId() {
		return R.menu.none;
	}

	@Override
	public void onBackPressed() {
		TradePointList.searchQuery = "";
		ActivityHelper.startActivity(this, TradePointList.class, null, true);
	}

	/**
	 * Закрывает окно по событию возврата
	 */
	@Subscribe
	public void onBackPressedChecked(final ActionEvent event) {
		// ActionEvents with any other action value are ignored.
		if (event.action == 2) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String title = getString(R.string.title_activity_synchronization);
		final ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setTitle(title);
		}
		Bundle bundle = getIntent().getExtras();
		// Missing extras and a missing key both give false.
		toTradePointList = bundle != null && bundle.getBoolean("to_t_list", false);
		showFragment(SynchronizationFragment.class, "synchronization", bundle);
	}

	@Override
	public void onPause() {
		super.onPause();
		toTradePointList = false;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		StateSaver.restoreInstanceState(this, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		Bundle bundle = getIntent().getExtras();
		// Recomputed here because onPause resets the flag to false.
		toTradePointList = bundle != null && bundle.getBoolean("to_t_list", false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		StateSaver.saveInstanceState(this, outState);
	}
}
