package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_order_product_edit_request_carousel, written by hand like the generated ones.
 */
public final class FragmentOrderProductEditRequestCarouselBinding {
  /**
   * The binding root is the outer LinearLayout. flRoot is a FrameLayout inside it despite its
   * name, and getRoot never returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvRest;

  @NonNull
  public final AppCompatSpinner spPackage;

  @NonNull
  public final Button btRequestDec;

  @NonNull
  public final EditText etOrder;

  @NonNull
  public final Button btRequestInc;

  @NonNull
  public final AppCompatTextView tvCost;

  private FragmentOrderProductEditRequestCarouselBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTitle, @NonNull FrameLayout flRoot, @NonNull ImageView ivPhoto, @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvRest, @NonNull AppCompatSpinner spPackage, @NonNull Button btRequestDec, @NonNull EditText etOrder, @NonNull Button btRequestInc, @NonNull AppCompatTextView tvCost) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.flRoot = flRoot;
    this.ivPhoto = ivPhoto;
    this.tvPrice = tvPrice;
    this.tvRest = tvRest;
    this.spPackage = spPackage;
    this.btRequestDec = btRequestDec;
    this.etOrder = etOrder;
    this.btRequestInc = btRequestInc;
    this.tvCost = tvCost;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderProductEditRequestCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderProductEditRequestCarouselBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_order_product_edit_request_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderProductEditRequestCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.fl_root;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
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

      id = R.id.sp_package;
      AppCompatSpinner spPackage = ViewBindings.findChildViewById(rootView, id);
      if (spPackage == null) {
        break missingId;
      }

      // Lookups run in declaration order and stop at the first miss. If both bt_request_dec and
      // bt_request_inc are absent, only bt_request_dec is named.
      id = R.id.bt_request_dec;
      Button btRequestDec = ViewBindings.findChildViewById(rootView, id);
      if (btRequestDec == null) {
        break missingId;
      }

      id = R.id.et_order;
      EditText etOrder = ViewBindings.findChildViewById(rootView, id);
      if (etOrder == null) {
        break missingId;
      }

      id = R.id.bt_request_inc;
      Button btRequestInc = ViewBindings.findChildViewById(rootView, id);
      if (btRequestInc == null) {
        break missingId;
      }

      id = R.id.tv_cost;
      AppCompatTextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      // tv_title, tv_price, tv_rest, sp_package, et_order and tv_cost are the same ids the
      // edit-request binding uses. They are resolved only inside this root, so both layouts can be
      // shown at once. The root must be a LinearLayout or this cast throws.
      return new FragmentOrderProductEditRequestCarouselBinding((LinearLayout) rootView, tvTitle, flRoot, ivPhoto, tvPrice, tvRest, spPackage, btRequestDec, etOrder, btRequestInc, tvCost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
