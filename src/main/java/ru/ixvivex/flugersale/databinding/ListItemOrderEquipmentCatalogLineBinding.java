/*
 * Binds the name, marking, rest and request text views of an order equipment catalog row under a
 * LinearLayout root. inflate creates the row and calls bind. bind looks up the four children in
 * that order, stops at the first missing one and throws with its resource name.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout list_item_order_equipment_catalog_line, written by hand like the generated ones.
 */
public final class ListItemOrderEquipmentCatalogLineBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvMarking;

  @NonNull
  public final AppCompatTextView tvRest;

  @NonNull
  public final AppCompatTextView tvRequest;

  /**
   * Private; bind is the only caller, so each field is set from a successful lookup.
   */
  private ListItemOrderEquipmentCatalogLineBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvMarking, @NonNull AppCompatTextView tvRest, @NonNull AppCompatTextView tvRequest) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvMarking = tvMarking;
    this.tvRest = tvRest;
    this.tvRequest = tvRequest;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderEquipmentCatalogLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderEquipmentCatalogLineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params. The row is added below
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_order_equipment_catalog_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderEquipmentCatalogLineBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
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

      // Field order matches the lookup order. The LinearLayout cast throws ClassCastException if
      // the layout root has another type.
      return new ListItemOrderEquipmentCatalogLineBinding((LinearLayout) rootView, tvName, tvMarking, tvRest, tvRequest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
