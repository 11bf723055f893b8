package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout list_item_order_equipment_catalog_card, written by hand like the generated ones.
 */
public final class ListItemOrderEquipmentCatalogCardBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivPhoto is a ViewPager2 bound to id iv_photo, not an ImageView. emptyImageView is a separate
   * ImageView.
   */
  @NonNull
  public final ViewPager2 ivPhoto;

  @NonNull
  public final ImageView emptyImageView;

  /**
   * CircleIndicator3 is a view class from the circleindicator library. The layout must declare
   * exactly this class under id indicator.
   */
  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvMarking;

  @NonNull
  public final AppCompatTextView tvBrand;

  @NonNull
  public final AppCompatTextView tvBarcode;

  @NonNull
  public final AppCompatTextView tvRest;

  @NonNull
  public final AppCompatTextView tvRequest;

  private ListItemOrderEquipmentCatalogCardBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 ivPhoto, @NonNull ImageView emptyImageView, @NonNull CircleIndicator3 indicator, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvMarking, @NonNull AppCompatTextView tvBrand, @NonNull AppCompatTextView tvBarcode, @NonNull AppCompatTextView tvRest, @NonNull AppCompatTextView tvRequest) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.emptyImageView = emptyImageView;
    this.indicator = indicator;
    this.tvName = tvName;
    this.tvMarking = tvMarking;
    this.tvBrand = tvBrand;
    this.tvBarcode = tvBarcode;
    this.tvRest = tvRest;
    this.tvRequest = tvRequest;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderEquipmentCatalogCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderEquipmentCatalogCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. attachToParent with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_order_equipment_catalog_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderEquipmentCatalogCardBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.iv_photo;
      ViewPager2 ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.empty_image_view;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The result is cast to the declared type at this assignment. A view with this id but a
      // different class throws ClassCastException here instead of the missing-view error below.
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_marking;
      AppCompatTextView tvMarking = ViewBindings.findChildViewById(rootView, id);
      if (tvMarking == null) {
        break missingId;
      }

      id = R.id.tv_brand;
      AppCompatTextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tv_barcode;
      AppCompatTextView tvBarcode = ViewBindings.findChildViewById(rootView, id);
      if (tvBarcode == null) {
        break missingId;
      }

      id = R.id.tv_rest;
      AppCompatTextView tvRest = ViewBindings.findChildViewById(rootView, id);
      if (tvRest == null) {
        break missingId;
      }

      id = R.id.tv_request;
      AppCompatTextView tvRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvRequest == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemOrderEquipmentCatalogCardBinding((LinearLayout) rootView, ivPhoto, emptyImageView, indicator, tvName, tvMarking, tvBrand, tvBarcode, tvRest, tvRequest);
    }
    // Only the first missing view is reported; lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
