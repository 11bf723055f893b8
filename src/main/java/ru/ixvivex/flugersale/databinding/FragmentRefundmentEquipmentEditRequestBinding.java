package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_refundment_equipment_edit_request, written by hand like the generated ones.
 */
public final class FragmentRefundmentEquipmentEditRequestBinding {
  /**
   * The view passed to bind, so the layout root must stay a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final RadioButton rbSale;

  @NonNull
  public final RadioButton rbOrder;

  @NonNull
  public final RadioButton rbWithoutBasis;

  @NonNull
  public final LinearLayout llBasis;

  @NonNull
  public final AppCompatSpinner spBasis;

  @NonNull
  public final EditText etRefundment;

  @NonNull
  public final AppCompatTextView tvRefundmentUnit;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final Button btnRepay;

  /**
   * Private: only bind builds it, and only after every view has been found.
   */
  private FragmentRefundmentEquipmentEditRequestBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView tvTitle, @NonNull RadioButton rbSale, @NonNull RadioButton rbOrder, @NonNull RadioButton rbWithoutBasis, @NonNull LinearLayout llBasis, @NonNull AppCompatSpinner spBasis, @NonNull EditText etRefundment, @NonNull AppCompatTextView tvRefundmentUnit, @NonNull AppCompatTextView tvAmount, @NonNull Button btnRepay) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.rbSale = rbSale;
    this.rbOrder = rbOrder;
    this.rbWithoutBasis = rbWithoutBasis;
    this.llBasis = llBasis;
    this.spBasis = spBasis;
    this.etRefundment = etRefundment;
    this.tvRefundmentUnit = tvRefundmentUnit;
    this.tvAmount = tvAmount;
    this.btnRepay = btnRepay;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundmentEquipmentEditRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so LayoutInflater builds no LayoutParams for the root ScrollView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundmentEquipmentEditRequestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is attached by hand below, after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_refundment_equipment_edit_request, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundmentEquipmentEditRequestBinding bind(@NonNull View rootView) {
    // Keeps the last id looked up, so the error below names the view that was missing.
    int id;
    missingId: {
      id = R.id.tv_title;
      // Looks only under rootView. A view with this id but of another class throws
      // ClassCastException here instead of reaching the missing-view error.
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rb_sale;
      RadioButton rbSale = ViewBindings.findChildViewById(rootView, id);
      if (rbSale == null) {
        break missingId;
      }

      id = R.id.rb_order;
      RadioButton rbOrder = ViewBindings.findChildViewById(rootView, id);
      if (rbOrder == null) {
        break missingId;
      }

      id = R.id.rb_without_basis;
      RadioButton rbWithoutBasis = ViewBindings.findChildViewById(rootView, id);
      if (rbWithoutBasis == null) {
        break missingId;
      }

      id = R.id.ll_basis;
      LinearLayout llBasis = ViewBindings.findChildViewById(rootView, id);
      if (llBasis == null) {
        break missingId;
      }

      id = R.id.sp_basis;
      AppCompatSpinner spBasis = ViewBindings.findChildViewById(rootView, id);
      if (spBasis == null) {
        break missingId;
      }

      id = R.id.et_refundment;
      EditText etRefundment = ViewBindings.findChildViewById(rootView, id);
      if (etRefundment == null) {
        break missingId;
      }

      id = R.id.tv_refundment_unit;
      AppCompatTextView tvRefundmentUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundmentUnit == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.btn_repay;
      Button btnRepay = ViewBindings.findChildViewById(rootView, id);
      if (btnRepay == null) {
        break missingId;
      }

      // Reached only when all ten views exist. The cast fails with ClassCastException if the root
      // is not a ScrollView.
      return new FragmentRefundmentEquipmentEditRequestBinding((ScrollView) rootView, tvTitle, rbSale, rbOrder, rbWithoutBasis, llBasis, spBasis, etRefundment, tvRefundmentUnit, tvAmount, btnRepay);
    }
    // Names only the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
