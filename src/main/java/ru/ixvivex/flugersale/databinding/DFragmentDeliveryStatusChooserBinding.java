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
 * Binding of layout d_fragment_delivery_status_chooser.
 */
public final class DFragmentDeliveryStatusChooserBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView tvVisitStageName;

  @NonNull
  public final AppCompatSpinner spDeliveryStatuses;

  @NonNull
  public final AppCompatSpinner spDeviationReasons;

  @NonNull
  public final Button btClose;

  @NonNull
  public final Button btSave;

  /**
   * The constructor is public, so a binding can be built without bind. Nothing here checks the
   * arguments against their NonNull marks.
   */
  public DFragmentDeliveryStatusChooserBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle, @NonNull TextView tvVisitStageName, @NonNull AppCompatSpinner spDeliveryStatuses, @NonNull AppCompatSpinner spDeviationReasons, @NonNull Button btClose, @NonNull Button btSave) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.tvVisitStageName = tvVisitStageName;
    this.spDeliveryStatuses = spDeliveryStatuses;
    this.spDeviationReasons = spDeviationReasons;
    this.btClose = btClose;
    this.btSave = btSave;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentDeliveryStatusChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentDeliveryStatusChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters for the root element. Attaching is done by
    // addView, so bind receives the inflated root and not the parent. If attachToParent is true,
    // parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.d_fragment_delivery_status_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentDeliveryStatusChooserBinding bind(@NonNull View rootView) {
    // The id of the view that was not found, for the error message.
    int id;
    // Views are looked up in a fixed order, and the first missing one ends the search. A layout
    // that lacks several views therefore reports only one id.
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_visit_stage_name;
      TextView tvVisitStageName = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitStageName == null) {
        break missingId;
      }

      id = R.id.sp_delivery_statuses;
      AppCompatSpinner spDeliveryStatuses = ViewBindings.findChildViewById(rootView, id);
      if (spDeliveryStatuses == null) {
        break missingId;
      }

      id = R.id.sp_deviation_reasons;
      AppCompatSpinner spDeviationReasons = ViewBindings.findChildViewById(rootView, id);
      if (spDeviationReasons == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DFragmentDeliveryStatusChooserBinding((LinearLayout) rootView, dialogTitle, tvVisitStageName, spDeliveryStatuses, spDeviationReasons, btClose, btSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
