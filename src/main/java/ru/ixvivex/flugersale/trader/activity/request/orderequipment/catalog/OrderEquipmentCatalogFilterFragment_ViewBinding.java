/*
 * Connects the catalog filter fragment to its layout. The constructor finds four views in the
 * given root, stores the switch and spinner in fragment fields, and attaches listeners that
 * forward the switch toggle, the spinner selection and two button clicks to fragment methods. Each
 * view is also kept in a private field so unbind can detach its listener. Unbind works once after
 * construction; a second call throws because target is already null.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment.catalog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class OrderEquipmentCatalogFilterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null state to detect a repeated call.
   */
  private OrderEquipmentCatalogFilterFragment target;

  private View withRestView;

  private View storageView;

  private View resetFilterView;

  private View applyFilterView;

  public OrderEquipmentCatalogFilterFragment_ViewBinding(
      final OrderEquipmentCatalogFilterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the description string if the id is
    // absent from source, so a layout without chk_with_rest fails here rather than later.
    view =
        Utils.findRequiredView(
            source, R.id.chk_with_rest, "field 'mFilterWithRest' and method 'onWithRestOnly'");
    // castView throws if the view is not a SwitchCompat; the later cast to CompoundButton holds
    // since SwitchCompat extends it.
    target.mFilterWithRest = Utils.castView(view, R.id.chk_with_rest, "field 'mFilterWithRest'", SwitchCompat.class);
    withRestView = view;
    ((CompoundButton) view)
        .setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Only the new checked state is forwarded; the button argument is dropped.
                target.onWithRestOnly(isChecked);
              }
            });
    view = Utils.findRequiredView(source, R.id.sp_storage, "field 'mStorage' and method 'onStorageSelected'");
    target.mStorage = Utils.castView(view, R.id.sp_storage, "field 'mStorage'", Spinner.class);
    storageView = view;
    ((AdapterView<?>) view)
        .setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {
              @Override
              public void onItemSelected(
                  AdapterView<?> parent, View itemView, int position, long id) {
                target.onStorageSelected(parent, itemView, position, id);
              }

              // Clearing the selection is not forwarded to the fragment.
              @Override
              public void onNothingSelected(AdapterView<?> parent) {
              }
            });
    view = Utils.findRequiredView(source, R.id.bt_reset_filter, "method 'onResetFilter'");
    resetFilterView = view;
    // The debouncing listener suppresses a rapid repeat click, so a double tap does not reset the
    // filter twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onResetFilter();
          }
        });
    view = Utils.findRequiredView(source, R.id.bt_apply_filter, "method 'onApplyFilter'");
    applyFilterView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onApplyFilter();
          }
        });
  }

  @Override
  public void unbind() {
    OrderEquipmentCatalogFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled first; the private view fields still hold the views, so the
    // detach calls below can run.
    target.mFilterWithRest = null;
    target.mStorage = null;

    ((CompoundButton) withRestView).setOnCheckedChangeListener(null);
    withRestView = null;
    ((AdapterView<?>) storageView).setOnItemSelectedListener(null);
    storageView = null;
    resetFilterView.setOnClickListener(null);
    resetFilterView = null;
    applyFilterView.setOnClickListener(null);
    applyFilterView = null;
  }
}
