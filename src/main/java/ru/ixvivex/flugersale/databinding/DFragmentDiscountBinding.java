/*
 * Turns the d_fragment_discount layout into typed fields. inflate creates the tree without
 * attaching it and passes it to bind, which finds the currency header, the discount list and the
 * exit button in that order and casts the root to LinearLayout. The constructor is private, so
 * instances can only come from bind.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout d_fragment_discount, written by hand like the generated ones.
 */
public final class DFragmentDiscountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeaderOrderAmountCurrency;

  @NonNull
  public final ListView lvDiscounts;

  @NonNull
  public final Button btExit;

  private DFragmentDiscountBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeaderOrderAmountCurrency, @NonNull ListView lvDiscounts, @NonNull Button btExit) {
    this.rootView = rootView;
    this.tvHeaderOrderAmountCurrency = tvHeaderOrderAmountCurrency;
    this.lvDiscounts = lvDiscounts;
    this.btExit = btExit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentDiscountBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root, which bind needs; attaching is
    // done afterwards by addView when requested.
    View root = inflater.inflate(R.layout.d_fragment_discount, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentDiscountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the first view that is
    // missing.
    missingId: {
      id = R.id.tv_header_order_amount_currency;
      TextView tvHeaderOrderAmountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderOrderAmountCurrency == null) {
        break missingId;
      }

      id = R.id.lv_discounts;
      ListView lvDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (lvDiscounts == null) {
        break missingId;
      }

      id = R.id.bt_exit;
      Button btExit = ViewBindings.findChildViewById(rootView, id);
      if (btExit == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException rather than the
      // missing-view exception.
      return new DFragmentDiscountBinding((LinearLayout) rootView, tvHeaderOrderAmountCurrency, lvDiscounts, btExit);
    }
    // The resource name of the failed ID makes the exception say which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
