/*
 * Binds d_fragment_period_select: the apply and cancel buttons and the start and end date pickers,
 * inside a ScrollView root. inflate creates the tree unattached and passes it to bind. bind looks
 * up the four views in order and throws a NullPointerException naming the first one that is
 * missing.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Layout binding
 */
public final class DFragmentPeriodSelectBinding {
  private ScrollView root;

    /**
     * Holds the two buttons and the start and end date pickers.
     */
    public final Button btApply;
    public final Button btCancel;
    public final DatePicker startPeriod;
    public final DatePicker endPeriod;

    /**
     * Arguments are positional: the first button becomes btApply and the second becomes btCancel,
     * which matches the order bind passes them in.
     */
    public DFragmentPeriodSelectBinding(ScrollView rootView, Button firstButton,
                                        Button secondButton, DatePicker startDatePicker,
                                        DatePicker endDatePicker) {
    this.root = rootView;
        this.btApply = firstButton;
        this.btCancel = secondButton;
        this.startPeriod = startDatePicker;
        this.endPeriod = endDatePicker;
    }

  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static DFragmentPeriodSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentPeriodSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching makes inflate return the ScrollView root that bind casts;
    // attaching follows through addView when requested.
    View root = inflater.inflate(R.layout.d_fragment_period_select, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentPeriodSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.bt_apply;
      Button btApply = ViewBindings.findChildViewById(rootView, id);
      if (btApply == null) {
        break missingId;
      }
      id = R.id.bt_cancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }
      id = R.id.start_period;
      DatePicker startPeriod = ViewBindings.findChildViewById(rootView, id);
      if (startPeriod == null) {
        break missingId;
      }
      id = R.id.end_period;
      DatePicker endPeriod = ViewBindings.findChildViewById(rootView, id);
      if (endPeriod == null) {
        break missingId;
      }
      // If the root is not a ScrollView, this cast throws a ClassCastException.
      return new DFragmentPeriodSelectBinding((ScrollView) rootView, btApply, btCancel, startPeriod, endPeriod);
    }
    // The failed ID is turned into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
