package ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.settings;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;
import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

/**
 * Настройки возврата оборудования: причина и комментарий.
 */
public final class RefundmentEquipmentSettings extends BaseNoDrawerActivity {
    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(RefundmentEquipmentSettingsFragment.class, "refundment_equipment_settings", getIntent().getExtras());
    }

    /** Back is announced with action 1; the fragment answers with action 2, which closes the screen. */
    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called here, so Back alone never closes the screen; it stays
        // open until action 2 arrives.
        FragmentNavigator.postActionEvent(1, BaseActivity.bus);
    }

    @Subscribe
    public void onBackPressedChecked(ActionEvent actionEvent) {
        // Any other action on the bus, including the 1 posted above, leaves the screen open.
        if (actionEvent.action == 2) {
            finish();
        }
    }
}
