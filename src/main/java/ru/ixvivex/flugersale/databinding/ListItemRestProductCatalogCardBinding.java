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
 * Binding of layout list_item_rest_product_catalog_card, written by hand like the generated ones.
 */
public final class ListItemRestProductCatalogCardBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivPhoto is bound to photo_pager and is a ViewPager2, so code that uses it has to go by its
   * type rather than its name.
   */
  @NonNull
  public final ViewPager2 ivPhoto;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvMarking;

  @NonNull
  public final AppCompatTextView tvCategories;

  @NonNull
  public final AppCompatTextView tvBrand;

  @NonNull
  public final AppCompatTextView tvBarcode;

  @NonNull
  public final AppCompatTextView tvProducer;

  /**
   * clInfo is bound to cl_info and declared as LinearLayout. The layout's view must be a
   * LinearLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clInfo;

  /**
   * shelfNumber comes from tv_shelf_number and goodsStorageNumber from tv_goods_storage_number.
   * Renaming a layout id means changing the lookup in bind, not the field.
   */
  @NonNull
  public final AppCompatTextView shelfNumber;

  @NonNull
  public final AppCompatTextView goodsStorageNumber;

  @NonNull
  public final ImageView ivStandard;

  @NonNull
  public final ImageView ivRequested;

  private ListItemRestProductCatalogCardBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 ivPhoto, @NonNull ImageView emptyImageView, @NonNull CircleIndicator3 indicator, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvMarking, @NonNull AppCompatTextView tvCategories, @NonNull AppCompatTextView tvBrand, @NonNull AppCompatTextView tvBarcode, @NonNull AppCompatTextView tvProducer, @NonNull LinearLayout clInfo, @NonNull AppCompatTextView shelfNumber, @NonNull AppCompatTextView goodsStorageNumber, @NonNull ImageView ivStandard, @NonNull ImageView ivRequested) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.emptyImageView = emptyImageView;
    this.indicator = indicator;
    this.tvName = tvName;
    this.tvMarking = tvMarking;
    this.tvCategories = tvCategories;
    this.tvBrand = tvBrand;
    this.tvBarcode = tvBarcode;
    this.tvProducer = tvProducer;
    this.clInfo = clInfo;
    this.shelfNumber = shelfNumber;
    this.goodsStorageNumber = goodsStorageNumber;
    this.ivStandard = ivStandard;
    this.ivRequested = ivRequested;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_* attributes on the root element get no layout params until the
   * view is added to a container.
   */
  @NonNull
  public static ListItemRestProductCatalogCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the root gets layout params from it, and attaching is done by
   * addView. When attachToParent is true, the parent must not be null.
   */
  @NonNull
  public static ListItemRestProductCatalogCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_rest_product_catalog_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view is required, and lookups run in this order. Only the first missing view is
   * reported, and the root element itself is never matched by findChildViewById.
   */
  @NonNull
  public static ListItemRestProductCatalogCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photo_pager;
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

      id = R.id.tv_categories;
      AppCompatTextView tvCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvCategories == null) {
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

      id = R.id.tv_producer;
      AppCompatTextView tvProducer = ViewBindings.findChildViewById(rootView, id);
      if (tvProducer == null) {
        break missingId;
      }

      id = R.id.cl_info;
      LinearLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.tv_shelf_number;
      AppCompatTextView shelfNumber = ViewBindings.findChildViewById(rootView, id);
      if (shelfNumber == null) {
        break missingId;
      }

      id = R.id.tv_goods_storage_number;
      AppCompatTextView goodsStorageNumber = ViewBindings.findChildViewById(rootView, id);
      if (goodsStorageNumber == null) {
        break missingId;
      }

      id = R.id.iv_standard;
      ImageView ivStandard = ViewBindings.findChildViewById(rootView, id);
      if (ivStandard == null) {
        break missingId;
      }

      id = R.id.iv_requested;
      ImageView ivRequested = ViewBindings.findChildViewById(rootView, id);
      if (ivRequested == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException. Six arguments are
      // AppCompatTextView, so their order must match the constructor exactly.
      return new ListItemRestProductCatalogCardBinding((LinearLayout) rootView, ivPhoto, emptyImageView, indicator, tvName, tvMarking, tvCategories, tvBrand, tvBarcode, tvProducer, clInfo, shelfNumber, goodsStorageNumber, ivStandard, ivRequested);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
