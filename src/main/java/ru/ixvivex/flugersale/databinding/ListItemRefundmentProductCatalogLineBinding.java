package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout list_item_refundment_product_catalog_line, written by hand like the generated ones.
 */
public final class ListItemRefundmentProductCatalogLineBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from the ids: nameTextView is tv_name and returnedIcon is iv_returned. The
   * same ids can appear in other list layouts, because each lookup searches only under this root.
   */
  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final AppCompatTextView markingTextView;

  @NonNull
  public final AppCompatTextView categoriesTextView;

  @NonNull
  public final ImageView returnedIcon;

  @NonNull
  public final ImageView hasOrderIcon;

  @NonNull
  public final ImageView hasSaleIcon;

  private ListItemRefundmentProductCatalogLineBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView nameTextView, @NonNull AppCompatTextView markingTextView, @NonNull AppCompatTextView categoriesTextView, @NonNull ImageView returnedIcon, @NonNull ImageView hasOrderIcon, @NonNull ImageView hasSaleIcon) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.markingTextView = markingTextView;
    this.categoriesTextView = categoriesTextView;
    this.returnedIcon = returnedIcon;
    this.hasOrderIcon = hasOrderIcon;
    this.hasSaleIcon = hasSaleIcon;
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
  public static ListItemRefundmentProductCatalogLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the root gets layout params from it, and attaching is done by
   * addView. When attachToParent is true, the parent must not be null.
   */
  @NonNull
  public static ListItemRefundmentProductCatalogLineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_refundment_product_catalog_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view is required, and lookups run in this order. When several views are missing, only
   * the first one in this order is named in the exception.
   */
  @NonNull
  public static ListItemRefundmentProductCatalogLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_name;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.tv_marking;
      AppCompatTextView markingTextView = ViewBindings.findChildViewById(rootView, id);
      if (markingTextView == null) {
        break missingId;
      }

      id = R.id.tv_categories;
      AppCompatTextView categoriesTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesTextView == null) {
        break missingId;
      }

      id = R.id.iv_returned;
      ImageView returnedIcon = ViewBindings.findChildViewById(rootView, id);
      if (returnedIcon == null) {
        break missingId;
      }

      id = R.id.iv_has_order;
      ImageView hasOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasOrderIcon == null) {
        break missingId;
      }

      id = R.id.iv_has_sale;
      ImageView hasSaleIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasSaleIcon == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException. The three text
      // views share a type, so their argument order must match the constructor exactly.
      return new ListItemRefundmentProductCatalogLineBinding((LinearLayout) rootView, nameTextView, markingTextView, categoriesTextView, returnedIcon, hasOrderIcon, hasSaleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
