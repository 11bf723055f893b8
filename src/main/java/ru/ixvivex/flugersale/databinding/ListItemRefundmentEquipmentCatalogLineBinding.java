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
 * Binding of layout list_item_refundment_equipment_catalog_line, written by hand like the generated ones.
 */
public final class ListItemRefundmentEquipmentCatalogLineBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvMarking;

  @NonNull
  public final ImageView ivReturned;

  @NonNull
  public final ImageView ivHasOrder;

  @NonNull
  public final ImageView ivHasSale;

  private ListItemRefundmentEquipmentCatalogLineBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvMarking, @NonNull ImageView ivReturned, @NonNull ImageView ivHasOrder, @NonNull ImageView ivHasSale) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvMarking = tvMarking;
    this.ivReturned = ivReturned;
    this.ivHasOrder = ivHasOrder;
    this.ivHasSale = ivHasSale;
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
  public static ListItemRefundmentEquipmentCatalogLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the root gets layout params from it, and attaching is done by
   * addView. When attachToParent is true, the parent must not be null.
   */
  @NonNull
  public static ListItemRefundmentEquipmentCatalogLineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_refundment_equipment_catalog_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view below is required. The first lookup that returns null leaves the labeled block, and
   * the method throws, naming that view's resource id.
   */
  @NonNull
  public static ListItemRefundmentEquipmentCatalogLineBinding bind(@NonNull View rootView) {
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

      id = R.id.iv_returned;
      ImageView ivReturned = ViewBindings.findChildViewById(rootView, id);
      if (ivReturned == null) {
        break missingId;
      }

      id = R.id.iv_has_order;
      ImageView ivHasOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivHasOrder == null) {
        break missingId;
      }

      id = R.id.iv_has_sale;
      ImageView ivHasSale = ViewBindings.findChildViewById(rootView, id);
      if (ivHasSale == null) {
        break missingId;
      }

      // rootView must be a LinearLayout here, or this cast throws ClassCastException.
      return new ListItemRefundmentEquipmentCatalogLineBinding((LinearLayout) rootView, tvName, tvMarking, ivReturned, ivHasOrder, ivHasSale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
