/*
 * Binds a summary layout to one text view under a LinearLayout root. Because the constructor is
 * private, bind is the only way to get an instance, whether called directly or through either
 * inflate overload.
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
 * Binding of layout fragment_refundment_product_request_summary, written by hand like the generated ones.
 */
public final class FragmentRefundmentProductRequestSummaryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView summaryView;

  private FragmentRefundmentProductRequestSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView summaryView) {
    this.rootView = rootView;
    this.summaryView = summaryView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundmentProductRequestSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundmentProductRequestSummaryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the view and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_refundment_product_request_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundmentProductRequestSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The summary text is found by tv_amount, the same id the equipment summary binding uses.
      id = R.id.tv_amount;
      TextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      // The root is cast only after the text view is found; a root of another type throws a
      // ClassCastException.
      return new FragmentRefundmentProductRequestSummaryBinding((LinearLayout) rootView, summaryView);
    }
    // Only tv_amount is looked up, so when this line runs it always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
