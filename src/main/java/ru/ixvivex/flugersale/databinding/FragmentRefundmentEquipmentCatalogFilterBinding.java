/*
 * Binds a filter layout with two switches and reset and apply buttons under a ScrollView root. The
 * constructor is private, so instances come only from bind, which both inflate overloads call
 * after inflating. bind looks up the two switches first, then reset, then apply, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_refundment_equipment_catalog_filter, written by hand like the generated ones.
 */
public final class FragmentRefundmentEquipmentCatalogFilterBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat chkWithSale;

  @NonNull
  public final SwitchCompat chkWithOrder;

  @NonNull
  public final Button btResetFilter;

  @NonNull
  public final Button btApplyFilter;

  /**
   * The order is the sale switch, then the order switch, then the reset and apply buttons; bind
   * has checked all four for null before this runs.
   */
  private FragmentRefundmentEquipmentCatalogFilterBinding(@NonNull ScrollView rootView, @NonNull SwitchCompat chkWithSale, @NonNull SwitchCompat chkWithOrder, @NonNull Button btResetFilter, @NonNull Button btApplyFilter) {
    this.rootView = rootView;
    this.chkWithSale = chkWithSale;
    this.chkWithOrder = chkWithOrder;
    this.btResetFilter = btResetFilter;
    this.btApplyFilter = btApplyFilter;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundmentEquipmentCatalogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The short overload passes a null parent with attachToParent false, the one combination where a
   * null parent works, since addView needs a real parent.
   */
  @NonNull
  public static FragmentRefundmentEquipmentCatalogFilterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_refundment_equipment_catalog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundmentEquipmentCatalogFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chk_with_sale;
      // Assigning the generic lookup result to SwitchCompat casts it, so a view of another type
      // under chk_with_sale throws a ClassCastException here.
      SwitchCompat chkWithSale = ViewBindings.findChildViewById(rootView, id);
      if (chkWithSale == null) {
        break missingId;
      }

      id = R.id.chk_with_order;
      SwitchCompat chkWithOrder = ViewBindings.findChildViewById(rootView, id);
      if (chkWithOrder == null) {
        break missingId;
      }

      id = R.id.bt_reset_filter;
      Button btResetFilter = ViewBindings.findChildViewById(rootView, id);
      if (btResetFilter == null) {
        break missingId;
      }

      id = R.id.bt_apply_filter;
      Button btApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (btApplyFilter == null) {
        break missingId;
      }

      return new FragmentRefundmentEquipmentCatalogFilterBinding((ScrollView) rootView, chkWithSale, chkWithOrder, btResetFilter, btApplyFilter);
    }
    // For example, with both switches and bt_reset_filter found but bt_apply_filter missing, id is
    // R.id.bt_apply_filter and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
