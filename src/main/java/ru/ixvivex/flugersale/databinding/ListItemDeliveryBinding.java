package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import net.steamcrafted.materialiconlib.MaterialIconView;

/**
 * Binding of layout list_item_delivery; DeliveryItemAdapter looks the views up itself and builds it
 * with this constructor.
 */
public final class ListItemDeliveryBinding {
  @NonNull
  public final LinearLayout deliverItem;

  @NonNull
  public final MaterialIconView ivDeliveryAccepted;

  @NonNull
  public final MaterialIconView ivDeliveryRejected;

  @NonNull
  public final TextView ivDeliveryStatus;

  @NonNull
  public final MaterialIconView ivMenu;

  @NonNull
  public final AppCompatTextView tvBillDate;

  @NonNull
  public final AppCompatTextView tvBillNumber;

  @NonNull
  public final AppCompatTextView tvDeliveredSum;

  @NonNull
  public final AppCompatTextView tvOrderRequest;

  public ListItemDeliveryBinding(@NonNull LinearLayout deliverItem,
      @NonNull MaterialIconView ivDeliveryAccepted, @NonNull MaterialIconView ivDeliveryRejected,
      @NonNull TextView ivDeliveryStatus, @NonNull MaterialIconView ivMenu,
      @NonNull AppCompatTextView tvBillDate, @NonNull AppCompatTextView tvBillNumber,
      @NonNull AppCompatTextView tvDeliveredSum, @NonNull AppCompatTextView tvOrderRequest) {
    this.deliverItem = deliverItem;
    this.ivDeliveryAccepted = ivDeliveryAccepted;
    this.ivDeliveryRejected = ivDeliveryRejected;
    this.ivDeliveryStatus = ivDeliveryStatus;
    this.ivMenu = ivMenu;
    this.tvBillDate = tvBillDate;
    this.tvBillNumber = tvBillNumber;
    this.tvDeliveredSum = tvDeliveredSum;
    this.tvOrderRequest = tvOrderRequest;
  }
}
