/*
 * Binds the edit-request fragment's views and routes three events to it: a click on the title
 * calls goToCatalogCard, each finished edit of the order field passes its Editable to
 * afterTextChanged, and a click on the take-order button calls onTakeOrder. The title view, text
 * field, watcher and button are kept privately so unbind can detach exactly those listeners. The
 * rest and request values are only looked up, with no listener.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class OrderEquipmentEditRequestFragment_ViewBinding implements Unbinder {
  private OrderEquipmentEditRequestFragment target;

  private View titleView;

  private View requestFieldView;

  /**
   * Held in a field because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher requestFieldTextWatcher;

  private View takeOrderView;

  public OrderEquipmentEditRequestFragment_ViewBinding(
      final OrderEquipmentEditRequestFragment target, View source) {
    this.target = target;

    View view;
    view =
        Utils.findRequiredView(source, R.id.tv_title, "field 'mTitle' and method 'goToCatalogCard'");
    target.mTitle = Utils.castView(view, R.id.tv_title, "field 'mTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.goToCatalogCard();
          }
        });
    target.mRestVal = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'mRestVal'", TextView.class);
    target.mRequestVal = Utils.findRequiredViewAsType(source, R.id.tv_request, "field 'mRequestVal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_order, "field 'mRequestField' and method 'afterTextChanged'");
    target.mRequestField = Utils.castView(view, R.id.et_order, "field 'mRequestField'", EditText.class);
    requestFieldView = view;
    // Of the three TextWatcher callbacks only afterTextChanged reaches the fragment; the other two
    // are empty.
    requestFieldTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(requestFieldTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_take_order, "method 'onTakeOrder'");
    takeOrderView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onTakeOrder();
          }
        });
  }

  @Override
  public void unbind() {
    OrderEquipmentEditRequestFragment target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRestVal = null;
    target.mRequestVal = null;
    target.mRequestField = null;

    titleView.setOnClickListener(null);
    titleView = null;
    ((TextView) requestFieldView).removeTextChangedListener(requestFieldTextWatcher);
    requestFieldTextWatcher = null;
    requestFieldView = null;
    takeOrderView.setOnClickListener(null);
    takeOrderView = null;
  }
}
