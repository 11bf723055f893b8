package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout list_item_product_sales_history_cardview, written by hand like the generated ones.
 */
public final class ListItemProductSalesHistoryCardviewBinding {
  /**
   * The root is a CardView, so getRoot returns a CardView and bind requires the layout root to be
   * one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvSaleDate;

  @NonNull
  public final TextView tvOrderRequest;

  @NonNull
  public final TextView tvOrderRequestPackage;

  @NonNull
  public final TextView tvOrderDelivered;

  @NonNull
  public final TextView tvOrderDeliveredPackage;

  @NonNull
  public final TextView tvPrice;

  /**
   * orderCurrency and deliverCurrency are bound from tv_order_currency and tv_deliver_currency.
   * Unlike the other fields, their names drop the prefix.
   */
  @NonNull
  public final TextView orderCurrency;

  @NonNull
  public final TextView tvDeliveredPrice;

  @NonNull
  public final TextView deliverCurrency;

  private ListItemProductSalesHistoryCardviewBinding(@NonNull CardView rootView, @NonNull TextView tvSaleDate, @NonNull TextView tvOrderRequest, @NonNull TextView tvOrderRequestPackage, @NonNull TextView tvOrderDelivered, @NonNull TextView tvOrderDeliveredPackage, @NonNull TextView tvPrice, @NonNull TextView orderCurrency, @NonNull TextView tvDeliveredPrice, @NonNull TextView deliverCurrency) {
    this.rootView = rootView;
    this.tvSaleDate = tvSaleDate;
    this.tvOrderRequest = tvOrderRequest;
    this.tvOrderRequestPackage = tvOrderRequestPackage;
    this.tvOrderDelivered = tvOrderDelivered;
    this.tvOrderDeliveredPackage = tvOrderDeliveredPackage;
    this.tvPrice = tvPrice;
    this.orderCurrency = orderCurrency;
    this.tvDeliveredPrice = tvDeliveredPrice;
    this.deliverCurrency = deliverCurrency;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductSalesHistoryCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductSalesHistoryCardviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the CardView itself comes back, then attached by hand. If
    // attachToParent is true and parent is null, this throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_product_sales_history_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductSalesHistoryCardviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so the first missing view is the one named when the
    // block is left early.
    missingId: {
      id = R.id.tv_sale_date;
      TextView tvSaleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleDate == null) {
        break missingId;
      }

      id = R.id.tv_order_request;
      TextView tvOrderRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderRequest == null) {
        break missingId;
      }

      id = R.id.tv_order_request_package;
      TextView tvOrderRequestPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderRequestPackage == null) {
        break missingId;
      }

      id = R.id.tv_order_delivered;
      TextView tvOrderDelivered = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDelivered == null) {
        break missingId;
      }

      id = R.id.tv_order_delivered_package;
      TextView tvOrderDeliveredPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDeliveredPackage == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_order_currency;
      TextView orderCurrency = ViewBindings.findChildViewById(rootView, id);
      if (orderCurrency == null) {
        break missingId;
      }

      id = R.id.tv_delivered_price;
      TextView tvDeliveredPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveredPrice == null) {
        break missingId;
      }

      id = R.id.tv_deliver_currency;
      TextView deliverCurrency = ViewBindings.findChildViewById(rootView, id);
      if (deliverCurrency == null) {
        break missingId;
      }

      // The CardView cast is checked only after all nine children are found. Any other root class
      // throws ClassCastException here.
      return new ListItemProductSalesHistoryCardviewBinding((CardView) rootView, tvSaleDate, tvOrderRequest, tvOrderRequestPackage, tvOrderDelivered, tvOrderDeliveredPackage, tvPrice, orderCurrency, tvDeliveredPrice, deliverCurrency);
    }
    // The message shows the entry name, in the form package:id/entry, rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
