package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_equipment_sales_history, written by hand like the generated ones.
 */
public final class FragmentEquipmentSalesHistoryBinding {
  /**
   * The LinearLayout that bind received; callers reach it only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCatalogName;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final LinearLayout llSalesHistoryListHeader;

  @NonNull
  public final ListView lvObject;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTotalDelivered;

  @NonNull
  public final TextView tvTotalRequest;

  private FragmentEquipmentSalesHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCatalogName, @NonNull TextView tvPeriod, @NonNull LinearLayout llSalesHistoryListHeader, @NonNull ListView lvObject, @NonNull TextView tvEmpty, @NonNull TextView tvTotalDelivered, @NonNull TextView tvTotalRequest) {
    this.rootView = rootView;
    this.tvCatalogName = tvCatalogName;
    this.tvPeriod = tvPeriod;
    this.llSalesHistoryListHeader = llSalesHistoryListHeader;
    this.lvObject = lvObject;
    this.tvEmpty = tvEmpty;
    this.tvTotalDelivered = tvTotalDelivered;
    this.tvTotalRequest = tvTotalRequest;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquipmentSalesHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquipmentSalesHistoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. It is attached below, so bind works on the
    // inflated root and not on the parent.
    View root = inflater.inflate(R.layout.fragment_equipment_sales_history, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquipmentSalesHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view ends the lookups, and its id is still held in id when the error below
    // is built.
    missingId: {
      id = R.id.tv_catalog_name;
      // A view under this id that is not a TextView fails with ClassCastException here, not with
      // the missing-view error.
      TextView tvCatalogName = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogName == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.ll_sales_history_list_header;
      LinearLayout llSalesHistoryListHeader = ViewBindings.findChildViewById(rootView, id);
      if (llSalesHistoryListHeader == null) {
        break missingId;
      }

      id = R.id.lv_object;
      ListView lvObject = ViewBindings.findChildViewById(rootView, id);
      if (lvObject == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_total_delivered;
      TextView tvTotalDelivered = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDelivered == null) {
        break missingId;
      }

      id = R.id.tv_total_request;
      TextView tvTotalRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRequest == null) {
        break missingId;
      }

      // rootView must be the layout's LinearLayout root, or this cast throws ClassCastException
      // after all lookups succeeded.
      return new FragmentEquipmentSalesHistoryBinding((LinearLayout) rootView, tvCatalogName, tvPeriod, llSalesHistoryListHeader, lvObject, tvEmpty, tvTotalDelivered, tvTotalRequest);
    }
    // Reported as the full resource name, such as one ending in ":id/tv_period".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
