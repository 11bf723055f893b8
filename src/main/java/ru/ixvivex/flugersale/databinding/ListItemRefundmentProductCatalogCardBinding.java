package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout list_item_refundment_product_catalog_card, written by hand like the generated ones.
 */
public final class ListItemRefundmentProductCatalogCardBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from the layout ids (photo_pager, tv_name, iv_action_minus,
   * bt_add_to_cart). Views are matched by the id passed in bind, not by field name.
   */
  @NonNull
  public final ViewPager2 photoPager;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatTextView markingView;

  @NonNull
  public final AppCompatTextView categoriesView;

  @NonNull
  public final AppCompatTextView brandView;

  @NonNull
  public final AppCompatTextView barcodeView;

  @NonNull
  public final AppCompatTextView producerView;

  @NonNull
  public final AppCompatTextView ratingView;

  @NonNull
  public final AppCompatTextView priceView;

  @NonNull
  public final AppCompatTextView unitView;

  @NonNull
  public final ImageView actionMinusIcon;

  @NonNull
  public final Button addToCartButton;

  @NonNull
  public final ImageView actionPlusIcon;

  private ListItemRefundmentProductCatalogCardBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 photoPager, @NonNull ImageView emptyImageView, @NonNull CircleIndicator3 indicator, @NonNull AppCompatTextView nameView, @NonNull AppCompatTextView markingView, @NonNull AppCompatTextView categoriesView, @NonNull AppCompatTextView brandView, @NonNull AppCompatTextView barcodeView, @NonNull AppCompatTextView producerView, @NonNull AppCompatTextView ratingView, @NonNull AppCompatTextView priceView, @NonNull AppCompatTextView unitView, @NonNull ImageView actionMinusIcon, @NonNull Button addToCartButton, @NonNull ImageView actionPlusIcon) {
    this.rootView = rootView;
    this.photoPager = photoPager;
    this.emptyImageView = emptyImageView;
    this.indicator = indicator;
    this.nameView = nameView;
    this.markingView = markingView;
    this.categoriesView = categoriesView;
    this.brandView = brandView;
    this.barcodeView = barcodeView;
    this.producerView = producerView;
    this.ratingView = ratingView;
    this.priceView = priceView;
    this.unitView = unitView;
    this.actionMinusIcon = actionMinusIcon;
    this.addToCartButton = addToCartButton;
    this.actionPlusIcon = actionPlusIcon;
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
  public static ListItemRefundmentProductCatalogCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the root gets layout params from it, and attaching is done by
   * addView. When attachToParent is true, the parent must not be null.
   */
  @NonNull
  public static ListItemRefundmentProductCatalogCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_refundment_product_catalog_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view is required, and lookups run in this order. When several views are missing, only
   * the first one in this order is reported.
   */
  @NonNull
  public static ListItemRefundmentProductCatalogCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photo_pager;
      // findChildViewById casts to the declared type without checking. If the view with this id is
      // not a ViewPager2, this assignment throws ClassCastException instead of taking the break.
      ViewPager2 photoPager = ViewBindings.findChildViewById(rootView, id);
      if (photoPager == null) {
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
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.tv_marking;
      AppCompatTextView markingView = ViewBindings.findChildViewById(rootView, id);
      if (markingView == null) {
        break missingId;
      }

      id = R.id.tv_categories;
      AppCompatTextView categoriesView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesView == null) {
        break missingId;
      }

      id = R.id.tv_brand;
      AppCompatTextView brandView = ViewBindings.findChildViewById(rootView, id);
      if (brandView == null) {
        break missingId;
      }

      id = R.id.tv_barcode;
      AppCompatTextView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.tv_producer;
      AppCompatTextView producerView = ViewBindings.findChildViewById(rootView, id);
      if (producerView == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      AppCompatTextView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      AppCompatTextView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      id = R.id.iv_action_minus;
      ImageView actionMinusIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionMinusIcon == null) {
        break missingId;
      }

      id = R.id.bt_add_to_cart;
      // The view with id bt_add_to_cart must be a Button or a subclass, because the same unchecked
      // cast applies here.
      Button addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.iv_action_plus;
      ImageView actionPlusIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionPlusIcon == null) {
        break missingId;
      }

      // Arguments are positional. Nine of them are AppCompatTextView, so swapping two still
      // compiles but binds views to the wrong fields.
      return new ListItemRefundmentProductCatalogCardBinding((LinearLayout) rootView, photoPager, emptyImageView, indicator, nameView, markingView, categoriesView, brandView, barcodeView, producerView, ratingView, priceView, unitView, actionMinusIcon, addToCartButton, actionPlusIcon);
    }
    // id still holds the id of the lookup that failed, because each break follows its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
