package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_product_sales_history, written by hand like the generated ones.
 */
public final class FragmentProductSalesHistoryBinding {
  /**
   * The exact view handed to bind, so the root element of fragment_product_sales_history has to
   * stay a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCatalogName;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPeriodDetails;

  @NonNull
  public final LinearLayout llSalesHistoryHeader;

  @NonNull
  public final TextView tvHeaderValue;

  @NonNull
  public final LinearLayout llSalesHistoryListHeader;

  @NonNull
  public final TextView tvOrderDeliveredColumn;

  @NonNull
  public final FamiliarRecyclerView lvObject;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTotalRequest;

  @NonNull
  public final TextView tvTotalDelivered;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvTotalDeliveredSum;

  /**
   * Private, so bind is the only way to build it, and every field holds a view that was found
   * under the root.
   */
  private FragmentProductSalesHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCatalogName, @NonNull TextView tvPeriod, @NonNull TextView tvPeriodDetails, @NonNull LinearLayout llSalesHistoryHeader, @NonNull TextView tvHeaderValue, @NonNull LinearLayout llSalesHistoryListHeader, @NonNull TextView tvOrderDeliveredColumn, @NonNull FamiliarRecyclerView lvObject, @NonNull TextView tvEmpty, @NonNull TextView tvTotalRequest, @NonNull TextView tvTotalDelivered, @NonNull TextView tvTotalPrice, @NonNull TextView tvTotalDeliveredSum) {
    this.rootView = rootView;
    this.tvCatalogName = tvCatalogName;
    this.tvPeriod = tvPeriod;
    this.tvPeriodDetails = tvPeriodDetails;
    this.llSalesHistoryHeader = llSalesHistoryHeader;
    this.tvHeaderValue = tvHeaderValue;
    this.llSalesHistoryListHeader = llSalesHistoryListHeader;
    this.tvOrderDeliveredColumn = tvOrderDeliveredColumn;
    this.lvObject = lvObject;
    this.tvEmpty = tvEmpty;
    this.tvTotalRequest = tvTotalRequest;
    this.tvTotalDelivered = tvTotalDelivered;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTotalDeliveredSum = tvTotalDeliveredSum;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductSalesHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater creates no LayoutParams for the root, so the root's layout_*
    // attributes have no effect until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductSalesHistoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and is added by hand below. Passing the parent still
    // gives the root LayoutParams from that parent.
    View root = inflater.inflate(R.layout.fragment_product_sales_history, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductSalesHistoryBinding bind(@NonNull View rootView) {
    // Holds the id of the view looked up last, so after a break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.tv_catalog_name;
      // Searches only below rootView, never rootView itself. If two descendants share an id, the
      // first child subtree that holds one wins. A view of another class under this id fails here
      // with ClassCastException, not with the error below.
      TextView tvCatalogName = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogName == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tv_period_details;
      TextView tvPeriodDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodDetails == null) {
        break missingId;
      }

      id = R.id.ll_sales_history_header;
      LinearLayout llSalesHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (llSalesHistoryHeader == null) {
        break missingId;
      }

      id = R.id.tv_header_value;
      TextView tvHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderValue == null) {
        break missingId;
      }

      id = R.id.ll_sales_history_list_header;
      LinearLayout llSalesHistoryListHeader = ViewBindings.findChildViewById(rootView, id);
      if (llSalesHistoryListHeader == null) {
        break missingId;
      }

      id = R.id.tv_order_delivered_column;
      TextView tvOrderDeliveredColumn = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDeliveredColumn == null) {
        break missingId;
      }

      id = R.id.lv_object;
      FamiliarRecyclerView lvObject = ViewBindings.findChildViewById(rootView, id);
      if (lvObject == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_total_request;
      TextView tvTotalRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRequest == null) {
        break missingId;
      }

      id = R.id.tv_total_delivered;
      TextView tvTotalDelivered = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDelivered == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_total_delivered_sum;
      TextView tvTotalDeliveredSum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDeliveredSum == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentProductSalesHistoryBinding((LinearLayout) rootView, tvCatalogName, tvPeriod, tvPeriodDetails, llSalesHistoryHeader, tvHeaderValue, llSalesHistoryListHeader, tvOrderDeliveredColumn, lvObject, tvEmpty, tvTotalRequest, tvTotalDelivered, tvTotalPrice, tvTotalDeliveredSum);
    }
    // Only the first missing view in lookup order is reported. Later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
