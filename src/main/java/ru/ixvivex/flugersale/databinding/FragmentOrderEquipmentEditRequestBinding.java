package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_order_equipment_edit_request, written by hand like the generated ones.
 */
public final class FragmentOrderEquipmentEditRequestBinding {
  /**
   * The ScrollView that bind received; callers reach it only through getRoot().
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as AppCompatTextView, so the view under tv_title must be one or a subclass. Otherwise
   * the lookup throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvRest;

  @NonNull
  public final AppCompatTextView tvRequest;

  @NonNull
  public final EditText etOrder;

  @NonNull
  public final Button btnTakeOrder;

  private FragmentOrderEquipmentEditRequestBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvRest, @NonNull AppCompatTextView tvRequest, @NonNull EditText etOrder, @NonNull Button btnTakeOrder) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvRest = tvRest;
    this.tvRequest = tvRequest;
    this.etOrder = etOrder;
    this.btnTakeOrder = btnTakeOrder;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderEquipmentEditRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderEquipmentEditRequestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to generate the root's layout params. Attaching happens below, so
    // bind gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_order_equipment_edit_request, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderEquipmentEditRequestBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, whose id is still in id when the error is built.
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      id = R.id.et_order;
      EditText etOrder = ViewBindings.findChildViewById(rootView, id);
      if (etOrder == null) {
        break missingId;
      }

      id = R.id.btn_take_order;
      Button btnTakeOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeOrder == null) {
        break missingId;
      }

      // The cast runs only after all five views are found. A root that is not a ScrollView throws
      // ClassCastException.
      return new FragmentOrderEquipmentEditRequestBinding((ScrollView) rootView, tvTitle, tvRest, tvRequest, etOrder, btnTakeOrder);
    }
    // The message carries the full resource name, for example one ending in ":id/et_order".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
