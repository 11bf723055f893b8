package ru.ixvivex.flugersale.trader.activity.request.orderproduct.edit;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

/** Заявка на редактирование товара */
public final class OrderProductEditRequest extends BaseNoDrawerActivity {

  /** {@inheritDoc} */
  @Override
  public final int getLayoutId() {
    return R.menu.none;
  }

  /** Вызов метода при нажатии кнопки Назад */
  @Override
  public final void onBackPressed() {
    // Action 1 asks the fragment to save; the screen closes when the fragment answers with action 2.
    FragmentNavigator.postActionEvent(1, BaseActivity.bus);
  }

  /**
   * Ответ на событие проверки возможности вернуться назад
   *
   * <p>Выходим с экрана заявки
   *
   * @param actionEvent {@link ActionEvent} Событие действия
   */
  @Subscribe
  public void onBackPressedChecked(ActionEvent actionEvent) {
    // Only action 2 closes the screen here; every other action on the bus is ignored by this
    // activity.
    if (actionEvent.action == 2) {
      super.onBackPressed();
    }
  }

  /** {@inheritDoc} */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The intent extras are passed on unchanged, so the fragment gets the same keys the selector
    // dialog put into them, including price_type_id.
    showFragment(
        OrderProductEditRequestFragment.class,
        "order_product_edit_request",
        getIntent().getExtras());
  }
}
