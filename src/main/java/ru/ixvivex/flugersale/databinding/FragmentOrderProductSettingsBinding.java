package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_order_product_settings, written by hand like the generated ones.
 */
public final class FragmentOrderProductSettingsBinding {
  /**
   * The layout root must be a ScrollView, because bind casts rootView to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatSpinner spPaymentType;

  @NonNull
  public final AppCompatSpinner spDeliveryType;

  @NonNull
  public final AppCompatSpinner spOrderType;

  @NonNull
  public final Button btSelectContract;

  @NonNull
  public final ImageButton btClearContract;

  @NonNull
  public final AppCompatTextView tvContractRequiredField;

  @NonNull
  public final AppCompatTextView tvDesiredDateTime;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final EditText etComment;

  private FragmentOrderProductSettingsBinding(@NonNull ScrollView rootView, @NonNull AppCompatSpinner spPaymentType, @NonNull AppCompatSpinner spDeliveryType, @NonNull AppCompatSpinner spOrderType, @NonNull Button btSelectContract, @NonNull ImageButton btClearContract, @NonNull AppCompatTextView tvContractRequiredField, @NonNull AppCompatTextView tvDesiredDateTime, @NonNull ImageView ivDate, @NonNull ImageView ivTime, @NonNull EditText etComment) {
    this.rootView = rootView;
    this.spPaymentType = spPaymentType;
    this.spDeliveryType = spDeliveryType;
    this.spOrderType = spOrderType;
    this.btSelectContract = btSelectContract;
    this.btClearContract = btClearContract;
    this.tvContractRequiredField = tvContractRequiredField;
    this.tvDesiredDateTime = tvDesiredDateTime;
    this.ivDate = ivDate;
    this.ivTime = ivTime;
    this.etComment = etComment;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderProductSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderProductSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_product_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderProductSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sp_payment_type;
      AppCompatSpinner spPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (spPaymentType == null) {
        break missingId;
      }

      // The equipment settings binding uses the same ids. R.id values are shared across the app,
      // so the integer is identical, but each lookup is confined to its own root.
      id = R.id.sp_delivery_type;
      AppCompatSpinner spDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (spDeliveryType == null) {
        break missingId;
      }

      id = R.id.sp_order_type;
      AppCompatSpinner spOrderType = ViewBindings.findChildViewById(rootView, id);
      if (spOrderType == null) {
        break missingId;
      }

      id = R.id.bt_select_contract;
      Button btSelectContract = ViewBindings.findChildViewById(rootView, id);
      if (btSelectContract == null) {
        break missingId;
      }

      // bt_clear_contract must be an ImageButton while bt_select_contract is a Button. ImageButton
      // is not a Button subclass, so giving either id the other's widget type throws
      // ClassCastException here.
      id = R.id.bt_clear_contract;
      ImageButton btClearContract = ViewBindings.findChildViewById(rootView, id);
      if (btClearContract == null) {
        break missingId;
      }

      id = R.id.tv_contract_required_field;
      AppCompatTextView tvContractRequiredField = ViewBindings.findChildViewById(rootView, id);
      if (tvContractRequiredField == null) {
        break missingId;
      }

      id = R.id.tv_desired_date_time;
      AppCompatTextView tvDesiredDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDesiredDateTime == null) {
        break missingId;
      }

      id = R.id.iv_date;
      ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
        break missingId;
      }

      id = R.id.iv_time;
      ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      // Three spinners, two image views and two text views share types, so the argument order must
      // follow the constructor's parameters by name.
      return new FragmentOrderProductSettingsBinding((ScrollView) rootView, spPaymentType, spDeliveryType, spOrderType, btSelectContract, btClearContract, tvContractRequiredField, tvDesiredDateTime, ivDate, ivTime, etComment);
    }
    // The message names the first missing id in lookup order, for example one ending in
    // "id/sp_order_type" when only that spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
