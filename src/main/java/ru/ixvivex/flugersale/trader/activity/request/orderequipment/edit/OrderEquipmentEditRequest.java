/*
 * Hosts the equipment request edit fragment and routes the back key through the event bus. The
 * back key posts action 1, and only a later action 2 event lets the default back handling run.
 * This gives the fragment a chance to save before the screen closes.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment.edit;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

/**
 * Редактирование позиции заяки оборудования
 *
 */
public final class OrderEquipmentEditRequest extends BaseNoDrawerActivity {
	@Override
	public final int getLayoutId() {
		return R.menu.none;
	}

	@Override
	public final void onBackPressed() {
		FragmentNavigator.postActionEvent(1, BaseActivity.bus);
	}

	@Subscribe
	public void onBackPressedChecked(ActionEvent actionEvent) {
		// Any other action code is ignored, so pressing back does nothing until action 2 arrives.
		if (actionEvent.action == 2) {
			super.onBackPressed();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(OrderEquipmentEditRequestFragment.class, "order_equipment_edit_request",
				getIntent().getExtras());
	}
}
