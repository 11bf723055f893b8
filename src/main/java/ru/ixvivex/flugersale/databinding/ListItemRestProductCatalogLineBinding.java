/*
 * Binds the name, marking and categories text views of a rest product catalog row, plus an image
 * view found by iv_requested, under a LinearLayout root. inflate builds the row and calls bind,
 * which finds the four children in order and throws naming the first absent one.
 */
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
 * Binding of layout list_item_rest_product_catalog_line, written by hand like the generated ones.
 */
public final class ListItemRestProductCatalogLineBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvMarking;

  @NonNull
  public final AppCompatTextView tvCategories;

  @NonNull
  public final ImageView ivRequested;

  /**
   * Private, so fields are only set from bind's checked lookups.
   */
  private ListItemRestProductCatalogLineBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvMarking, @NonNull AppCompatTextView tvCategories, @NonNull ImageView ivRequested) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvMarking = tvMarking;
    this.tvCategories = tvCategories;
    this.ivRequested = ivRequested;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRestProductCatalogLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRestProductCatalogLineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so only parent's layout params are used. The row is added below when
    // attachToParent is true, and parent then must not be null.
    View root = inflater.inflate(R.layout.list_item_rest_product_catalog_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRestProductCatalogLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // The only non-text child. It is found as an ImageView, so a view of an unrelated class with
      // this id fails at assignment with ClassCastException rather than through the missing-view
      // path.
      id = R.id.iv_requested;
      ImageView ivRequested = ViewBindings.findChildViewById(rootView, id);
      if (ivRequested == null) {
        break missingId;
      }

      // Argument order follows the lookups. For example, a missing tv_categories never reaches
      // here, leaving id at R.id.tv_categories for the error.
      return new ListItemRestProductCatalogLineBinding((LinearLayout) rootView, tvName, tvMarking, tvCategories, ivRequested);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
