package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_refundment_product_edit_request, written by hand like the generated ones.
 * The constructor is public: RefundmentProductEditRequestFragment checks the views itself and builds the binding.
 */
public final class FragmentRefundmentProductEditRequestBinding {
  /**
   * Holds the view given to bind or to the constructor, so the layout root must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRepay;

  @NonNull
  public final EditText etRefundment;

  @NonNull
  public final LinearLayout llAvailableRequestContainer;

  @NonNull
  public final LinearLayout llBasis;

  @NonNull
  public final LinearLayout llPrices;

  @NonNull
  public final LinearLayout llUnits;

  @NonNull
  public final RadioButton rbOrder;

  @NonNull
  public final RadioButton rbSale;

  @NonNull
  public final RadioButton rbWithoutBasis;

  @NonNull
  public final AppCompatSpinner spBasis;

  @NonNull
  public final AppCompatSpinner spPackage;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvAvailable;

  @NonNull
  public final AppCompatTextView tvAvailableLabel;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvRefundmentSum;

  @NonNull
  public final AppCompatTextView tvTitle;

  public FragmentRefundmentProductEditRequestBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRepay, @NonNull EditText etRefundment, @NonNull LinearLayout llAvailableRequestContainer, @NonNull LinearLayout llBasis, @NonNull LinearLayout llPrices, @NonNull LinearLayout llUnits, @NonNull RadioButton rbOrder, @NonNull RadioButton rbSale, @NonNull RadioButton rbWithoutBasis, @NonNull AppCompatSpinner spBasis, @NonNull AppCompatSpinner spPackage, @NonNull AppCompatTextView tvAmount, @NonNull AppCompatTextView tvAvailable, @NonNull AppCompatTextView tvAvailableLabel, @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvRefundmentSum, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnRepay = btnRepay;
    this.etRefundment = etRefundment;
    this.llAvailableRequestContainer = llAvailableRequestContainer;
    this.llBasis = llBasis;
    this.llPrices = llPrices;
    this.llUnits = llUnits;
    this.rbOrder = rbOrder;
    this.rbSale = rbSale;
    this.rbWithoutBasis = rbWithoutBasis;
    this.spBasis = spBasis;
    this.spPackage = spPackage;
    this.tvAmount = tvAmount;
    this.tvAvailable = tvAvailable;
    this.tvAvailableLabel = tvAvailableLabel;
    this.tvPrice = tvPrice;
    this.tvRefundmentSum = tvRefundmentSum;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundmentProductEditRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflater gives the root RelativeLayout no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundmentProductEditRequestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. It is added to parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_refundment_product_edit_request, parent, false);
    if (attachToParent) {
      // parent must not be null here, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundmentProductEditRequestBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup, so the error below names the missing view.
    int id;
    missingId: {
      id = R.id.btn_repay;
      // Lookups run in alphabetical order of field name. That order only decides which missing
      // view gets reported. A view with this id of another class throws ClassCastException here.
      Button btnRepay = ViewBindings.findChildViewById(rootView, id);
      if (btnRepay == null) {
        break missingId;
      }

      id = R.id.et_refundment;
      EditText etRefundment = ViewBindings.findChildViewById(rootView, id);
      if (etRefundment == null) {
        break missingId;
      }

      id = R.id.ll_available_request_container;
      LinearLayout llAvailableRequestContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAvailableRequestContainer == null) {
        break missingId;
      }

      id = R.id.ll_basis;
      LinearLayout llBasis = ViewBindings.findChildViewById(rootView, id);
      if (llBasis == null) {
        break missingId;
      }

      id = R.id.ll_prices;
      LinearLayout llPrices = ViewBindings.findChildViewById(rootView, id);
      if (llPrices == null) {
        break missingId;
      }

      id = R.id.ll_units;
      LinearLayout llUnits = ViewBindings.findChildViewById(rootView, id);
      if (llUnits == null) {
        break missingId;
      }

      id = R.id.rb_order;
      RadioButton rbOrder = ViewBindings.findChildViewById(rootView, id);
      if (rbOrder == null) {
        break missingId;
      }

      id = R.id.rb_sale;
      RadioButton rbSale = ViewBindings.findChildViewById(rootView, id);
      if (rbSale == null) {
        break missingId;
      }

      id = R.id.rb_without_basis;
      RadioButton rbWithoutBasis = ViewBindings.findChildViewById(rootView, id);
      if (rbWithoutBasis == null) {
        break missingId;
      }

      id = R.id.sp_basis;
      AppCompatSpinner spBasis = ViewBindings.findChildViewById(rootView, id);
      if (spBasis == null) {
        break missingId;
      }

      id = R.id.sp_package;
      AppCompatSpinner spPackage = ViewBindings.findChildViewById(rootView, id);
      if (spPackage == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_available;
      AppCompatTextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tv_available_label;
      AppCompatTextView tvAvailableLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableLabel == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_refundment_sum;
      AppCompatTextView tvRefundmentSum = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundmentSum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen views were found. The cast fails if the root is not a
      // RelativeLayout.
      return new FragmentRefundmentProductEditRequestBinding((RelativeLayout) rootView, btnRepay, etRefundment, llAvailableRequestContainer, llBasis, llPrices, llUnits, rbOrder, rbSale, rbWithoutBasis, spBasis, spPackage, tvAmount, tvAvailable, tvAvailableLabel, tvPrice, tvRefundmentSum, tvTitle);
    }
    // Only the first missing view is reported. The views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
