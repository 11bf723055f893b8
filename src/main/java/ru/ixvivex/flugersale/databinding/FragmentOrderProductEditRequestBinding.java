package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_order_product_edit_request, written by hand like the generated ones.
 */
public final class FragmentOrderProductEditRequestBinding {
  /**
   * The layout root must be a ScrollView. bind casts to this type and throws ClassCastException
   * otherwise.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvRest;

  @NonNull
  public final LinearLayout llLastRequest;

  @NonNull
  public final AppCompatTextView tvLastRequest;

  @NonNull
  public final AppCompatSpinner spPackage;

  @NonNull
  public final EditText etOrder;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvCost;

  @NonNull
  public final Button btnTakeOrder;

  private FragmentOrderProductEditRequestBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvRest, @NonNull LinearLayout llLastRequest, @NonNull AppCompatTextView tvLastRequest, @NonNull AppCompatSpinner spPackage, @NonNull EditText etOrder, @NonNull AppCompatTextView tvAmount, @NonNull AppCompatTextView tvCost, @NonNull Button btnTakeOrder) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
    this.tvRest = tvRest;
    this.llLastRequest = llLastRequest;
    this.tvLastRequest = tvLastRequest;
    this.spPackage = spPackage;
    this.etOrder = etOrder;
    this.tvAmount = tvAmount;
    this.tvCost = tvCost;
    this.btnTakeOrder = btnTakeOrder;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderProductEditRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderProductEditRequestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_product_edit_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view that was inflated elsewhere, as long as its root is a ScrollView and it
   * holds all ten ids below.
   */
  @NonNull
  public static FragmentOrderProductEditRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_rest;
      AppCompatTextView tvRest = ViewBindings.findChildViewById(rootView, id);
      if (tvRest == null) {
        break missingId;
      }

      // Only presence in the view tree is checked, not visibility. ll_last_request and
      // tv_last_request must both exist even when the container is hidden.
      id = R.id.ll_last_request;
      LinearLayout llLastRequest = ViewBindings.findChildViewById(rootView, id);
      if (llLastRequest == null) {
        break missingId;
      }

      id = R.id.tv_last_request;
      AppCompatTextView tvLastRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvLastRequest == null) {
        break missingId;
      }

      id = R.id.sp_package;
      AppCompatSpinner spPackage = ViewBindings.findChildViewById(rootView, id);
      if (spPackage == null) {
        break missingId;
      }

      id = R.id.et_order;
      EditText etOrder = ViewBindings.findChildViewById(rootView, id);
      if (etOrder == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_cost;
      AppCompatTextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.btn_take_order;
      Button btnTakeOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeOrder == null) {
        break missingId;
      }

      // Seven of the ten arguments are AppCompatTextView, so their order has to match the
      // constructor's parameter order by name. The compiler cannot catch a swap.
      return new FragmentOrderProductEditRequestBinding((ScrollView) rootView, tvTitle, tvPrice, tvRest, llLastRequest, tvLastRequest, spPackage, etOrder, tvAmount, tvCost, btnTakeOrder);
    }
    // getResourceName gives the "package:type/entry" form. If tv_price is missing, the message
    // ends with "id/tv_price". It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
