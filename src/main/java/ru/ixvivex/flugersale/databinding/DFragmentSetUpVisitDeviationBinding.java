package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout d_fragment_set_up_visit_deviation.
 */
public final class DFragmentSetUpVisitDeviationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Both containers and both spinners are required. A layout variant without one of them fails in
   * bind instead of leaving a null field.
   */
  @NonNull
  public final LinearLayout llReasonVisitOutOfRouteContainer;

  @NonNull
  public final AppCompatSpinner spReasonVisitOutOfRoute;

  @NonNull
  public final LinearLayout llReasonVisitNoOrderContainer;

  @NonNull
  public final AppCompatSpinner spReasonVisitNoOrder;

  @NonNull
  public final Button btClose;

  @NonNull
  public final Button btSave;

  /**
   * The public constructor takes the views as given, so NonNull here is only a mark, not a check.
   */
  public DFragmentSetUpVisitDeviationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDialogTitle, @NonNull LinearLayout llReasonVisitOutOfRouteContainer, @NonNull AppCompatSpinner spReasonVisitOutOfRoute, @NonNull LinearLayout llReasonVisitNoOrderContainer, @NonNull AppCompatSpinner spReasonVisitNoOrder, @NonNull Button btClose, @NonNull Button btSave) {
    this.rootView = rootView;
    this.tvDialogTitle = tvDialogTitle;
    this.llReasonVisitOutOfRouteContainer = llReasonVisitOutOfRouteContainer;
    this.spReasonVisitOutOfRoute = spReasonVisitOutOfRoute;
    this.llReasonVisitNoOrderContainer = llReasonVisitNoOrderContainer;
    this.spReasonVisitNoOrder = spReasonVisitNoOrder;
    this.btClose = btClose;
    this.btSave = btSave;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentSetUpVisitDeviationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentSetUpVisitDeviationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only supplies layout parameters for the root. Attaching is done by
    // addView, so bind gets the inflated root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.d_fragment_set_up_visit_deviation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentSetUpVisitDeviationBinding bind(@NonNull View rootView) {
    // The id of the view that was not found, for the error message.
    int id;
    // Lookups run in field order. The first null breaks out with id set to that view, so a layout
    // missing several views reports only the first.
    missingId: {
      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.ll_reason_visit_out_of_route_container;
      LinearLayout llReasonVisitOutOfRouteContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReasonVisitOutOfRouteContainer == null) {
        break missingId;
      }

      id = R.id.sp_reason_visit_out_of_route;
      AppCompatSpinner spReasonVisitOutOfRoute = ViewBindings.findChildViewById(rootView, id);
      if (spReasonVisitOutOfRoute == null) {
        break missingId;
      }

      id = R.id.ll_reason_visit_no_order_container;
      LinearLayout llReasonVisitNoOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReasonVisitNoOrderContainer == null) {
        break missingId;
      }

      id = R.id.sp_reason_visit_no_order;
      AppCompatSpinner spReasonVisitNoOrder = ViewBindings.findChildViewById(rootView, id);
      if (spReasonVisitNoOrder == null) {
        break missingId;
      }

      id = R.id.bt_close;
      Button btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // This throws ClassCastException if rootView is not a LinearLayout, for example when bind is
      // called on a child view.
      return new DFragmentSetUpVisitDeviationBinding((LinearLayout) rootView, tvDialogTitle, llReasonVisitOutOfRouteContainer, spReasonVisitOutOfRoute, llReasonVisitNoOrderContainer, spReasonVisitNoOrder, btClose, btSave);
    }
    // Only reached by a break from the block above, because each complete path returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
