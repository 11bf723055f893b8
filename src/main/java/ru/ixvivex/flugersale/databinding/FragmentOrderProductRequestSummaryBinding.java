package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_order_product_request_summary, written by hand like the generated ones.
 */
public final class FragmentOrderProductRequestSummaryBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the expandable-layout library's class. The layout must declare this class, or a
   * subclass, under ewl_discount_description_container; a plain RelativeLayout there makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ExpandableRelativeLayout ewlDiscountDescriptionContainer;

  @NonNull
  public final AppCompatTextView tvContractDiscount;

  @NonNull
  public final AppCompatTextView tvPaymentTypeDiscount;

  @NonNull
  public final AppCompatTextView tvSumDiscount;

  @NonNull
  public final ImageView ivSummaryHint;

  @NonNull
  public final LinearLayout llRequestedContainer;

  @NonNull
  public final AppCompatTextView tvAmountWeight;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvAmountWithDiscount;

  @NonNull
  public final ImageView ivPercentIcon;

  @NonNull
  public final AppCompatTextView tvNextVolumeDiscount;

  @NonNull
  public final LinearLayout llMinOrderContainer;

  @NonNull
  public final AppCompatTextView tvMinOrderAmount;

  private FragmentOrderProductRequestSummaryBinding(@NonNull LinearLayout rootView, @NonNull ExpandableRelativeLayout ewlDiscountDescriptionContainer, @NonNull AppCompatTextView tvContractDiscount, @NonNull AppCompatTextView tvPaymentTypeDiscount, @NonNull AppCompatTextView tvSumDiscount, @NonNull ImageView ivSummaryHint, @NonNull LinearLayout llRequestedContainer, @NonNull AppCompatTextView tvAmountWeight, @NonNull AppCompatTextView tvAmount, @NonNull AppCompatTextView tvAmountWithDiscount, @NonNull ImageView ivPercentIcon, @NonNull AppCompatTextView tvNextVolumeDiscount, @NonNull LinearLayout llMinOrderContainer, @NonNull AppCompatTextView tvMinOrderAmount) {
    this.rootView = rootView;
    this.ewlDiscountDescriptionContainer = ewlDiscountDescriptionContainer;
    this.tvContractDiscount = tvContractDiscount;
    this.tvPaymentTypeDiscount = tvPaymentTypeDiscount;
    this.tvSumDiscount = tvSumDiscount;
    this.ivSummaryHint = ivSummaryHint;
    this.llRequestedContainer = llRequestedContainer;
    this.tvAmountWeight = tvAmountWeight;
    this.tvAmount = tvAmount;
    this.tvAmountWithDiscount = tvAmountWithDiscount;
    this.ivPercentIcon = ivPercentIcon;
    this.tvNextVolumeDiscount = tvNextVolumeDiscount;
    this.llMinOrderContainer = llMinOrderContainer;
    this.tvMinOrderAmount = tvMinOrderAmount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderProductRequestSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderProductRequestSummaryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_order_product_request_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All thirteen ids are required. Every configuration variant of this layout, such as
   * per-orientation or per-size resources, must contain each of them, or bind fails on the device
   * that picks that variant.
   */
  @NonNull
  public static FragmentOrderProductRequestSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order sets which id the error reports. With several views missing, only the first
      // in this sequence is named.
      id = R.id.ewl_discount_description_container;
      ExpandableRelativeLayout ewlDiscountDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (ewlDiscountDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.tv_contract_discount;
      AppCompatTextView tvContractDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvContractDiscount == null) {
        break missingId;
      }

      id = R.id.tv_payment_type_discount;
      AppCompatTextView tvPaymentTypeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTypeDiscount == null) {
        break missingId;
      }

      id = R.id.tv_sum_discount;
      AppCompatTextView tvSumDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvSumDiscount == null) {
        break missingId;
      }

      id = R.id.iv_summary_hint;
      ImageView ivSummaryHint = ViewBindings.findChildViewById(rootView, id);
      if (ivSummaryHint == null) {
        break missingId;
      }

      id = R.id.ll_requested_container;
      LinearLayout llRequestedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRequestedContainer == null) {
        break missingId;
      }

      id = R.id.tv_amount_weight;
      AppCompatTextView tvAmountWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountWeight == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount_with_discount;
      AppCompatTextView tvAmountWithDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountWithDiscount == null) {
        break missingId;
      }

      id = R.id.iv_percent_icon;
      ImageView ivPercentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPercentIcon == null) {
        break missingId;
      }

      id = R.id.tv_next_volume_discount;
      AppCompatTextView tvNextVolumeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvNextVolumeDiscount == null) {
        break missingId;
      }

      id = R.id.ll_min_order_container;
      LinearLayout llMinOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMinOrderContainer == null) {
        break missingId;
      }

      id = R.id.tv_min_order_amount;
      AppCompatTextView tvMinOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMinOrderAmount == null) {
        break missingId;
      }

      // Eight arguments are AppCompatTextView and three are LinearLayout counting the root. The
      // order must match the constructor parameters by name, because a swap still compiles.
      return new FragmentOrderProductRequestSummaryBinding((LinearLayout) rootView, ewlDiscountDescriptionContainer, tvContractDiscount, tvPaymentTypeDiscount, tvSumDiscount, ivSummaryHint, llRequestedContainer, tvAmountWeight, tvAmount, tvAmountWithDiscount, ivPercentIcon, tvNextVolumeDiscount, llMinOrderContainer, tvMinOrderAmount);
    }
    // Reached only through a break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
