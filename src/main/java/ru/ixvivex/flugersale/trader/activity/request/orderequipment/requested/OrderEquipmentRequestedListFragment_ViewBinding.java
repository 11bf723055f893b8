/*
 * Adds one click binding to the base request catalog binding: the selector button calls onSelect
 * on the requested-list fragment through a debouncing listener.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment.requested;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestCatalogFragment_ViewBinding;

public final class OrderEquipmentRequestedListFragment_ViewBinding extends RequestCatalogFragment_ViewBinding {
  private OrderEquipmentRequestedListFragment target;

  private View selectorView;

  public OrderEquipmentRequestedListFragment_ViewBinding(
      final OrderEquipmentRequestedListFragment target, View source) {
    // Base views are bound before the selector.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_selector, "method 'onSelect'");
    selectorView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onSelect();
          }
        });
  }

  @Override
  public void unbind() {
    // Only this class's own target field is checked and cleared; it sets no fragment fields, so
    // there are none to null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    selectorView.setOnClickListener(null);
    selectorView = null;

    super.unbind();
  }
}
