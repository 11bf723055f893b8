/*
 * Binds the contract number, discount and end date text views of one contract row under a
 * LinearLayout root. inflate creates the row and passes it to bind. bind finds the three children
 * in that order and throws with the name of the first it cannot find.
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
 * Binding of layout list_item_order_product_contract, written by hand like the generated ones.
 */
public final class ListItemOrderProductContractBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvContractNumber;

  @NonNull
  public final AppCompatTextView tvContractDiscount;

  @NonNull
  public final AppCompatTextView tvContractEndDate;

  /**
   * Private, so a binding exists only after bind found all three children.
   */
  private ListItemOrderProductContractBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvContractNumber, @NonNull AppCompatTextView tvContractDiscount, @NonNull AppCompatTextView tvContractEndDate) {
    this.rootView = rootView;
    this.tvContractNumber = tvContractNumber;
    this.tvContractDiscount = tvContractDiscount;
    this.tvContractEndDate = tvContractEndDate;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderProductContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderProductContractBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater just takes parent's layout params. The view joins
    // parent below only if attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_order_product_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderProductContractBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup succeeds but tv_contract_discount fails, id is R.id.tv_contract_discount at
      // the break and that name is reported.
      id = R.id.tv_contract_number;
      AppCompatTextView tvContractNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContractNumber == null) {
        break missingId;
      }

      id = R.id.tv_contract_discount;
      AppCompatTextView tvContractDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvContractDiscount == null) {
        break missingId;
      }

      id = R.id.tv_contract_end_date;
      AppCompatTextView tvContractEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvContractEndDate == null) {
        break missingId;
      }

      // ClassCastException here means the layout root is not a LinearLayout, even though all three
      // children exist.
      return new ListItemOrderProductContractBinding((LinearLayout) rootView, tvContractNumber, tvContractDiscount, tvContractEndDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
