/*
 * Binds a discount row with an amount and a discount text view. The inflate overloads create it
 * from list_item_discount, and bind checks for tv_amount and then tv_discount before building the
 * object.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout list_item_discount, written by hand like the generated ones.
 */
public final class ListItemDiscountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDiscount;

  /**
   * Private, so bind is the only way to create an instance, and every field it sets has already
   * passed a null check there.
   */
  private ListItemDiscountBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount, @NonNull TextView tvDiscount) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvDiscount = tvDiscount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscountBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the view is added afterwards with
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscountBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the lookup that failed, so the throw below names that view, for example
    // tv_discount when only tv_amount was found.
    missingId: {
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      return new ListItemDiscountBinding((LinearLayout) rootView, tvAmount, tvDiscount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
