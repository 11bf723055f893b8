/*
 * Hosts the delivery edit fragment, handing it this intent's extras as arguments, and on back
 * press posts action 1 on the shared bus before the default back handling; a bus action 2 also
 * triggers that default handling.
 */
package ru.ixvivex.flugersale.trader.activity.delivery;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

public final class DeliveryEdit extends BaseNoDrawerActivity {

	@Override
	public int getLayoutId() {
		return R.menu.none;
	}

	@Override
	public void onBackPressed() {
		FragmentNavigator.postActionEvent(1, BaseActivity.bus);
		super.onBackPressed();
	}

	@Subscribe
	public void onBackPressedChecked(ActionEvent event) {
		if (event.action == 2) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(DeliveryEditFragment.class, "delivery_edit", getIntent().getExtras());
	}
}
