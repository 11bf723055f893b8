/*
 * Hosts the photo report groups fragment, which is shown only if the launch intent carries extras.
 * A back press does not close the screen at once: it posts action 1 on the bus, and default back
 * handling runs only after an action 2 event comes back.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.photoreport.PhotoReportGroupsFragment;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

public final class PhotoReportGroups
	extends BaseNoDrawerActivity {
	@Override
	public int getLayoutId() {
		return R.menu.none;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			showFragment(PhotoReportGroupsFragment.class, "photo_report_groups", extras);
		}
	}

	@Override
	public void onBackPressed() {
		FragmentNavigator.postActionEvent(1,
				BaseActivity.bus);
	}

	@Subscribe
	public void onBackPressedFormsChecked(final ActionEvent event) {
		if (event.action == 2) {
			super.onBackPressed();
		}
	}
}
