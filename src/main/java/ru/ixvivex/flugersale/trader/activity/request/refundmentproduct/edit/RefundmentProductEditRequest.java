package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.edit;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;
import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

/**
 * Редактирование позиции заявки на возврат товара.
 */
public final class RefundmentProductEditRequest extends BaseNoDrawerActivity {
    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(RefundmentProductEditRequestFragment.class, "refundment_product_edit_request", getIntent().getExtras());
    }

    /** The fragment saves a filled field on action 1 and answers with action 2. */
    @Override
    public final void onBackPressed() {
        FragmentNavigator.postActionEvent(1, BaseActivity.bus);
    }

    @Subscribe
    public void onBackPressedChecked(ActionEvent actionEvent) {
        if (actionEvent.action == 2) {
            super.onBackPressed();
        }
    }
}
