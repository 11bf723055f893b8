/*
 * Connects a PeriodChooser to its inflated layout: the constructor fills the two date-picker
 * fields and routes taps on the apply and cancel buttons to onApply and onCancel, and unbind
 * reverses all of it. The two button views are kept in fields only so unbind can later detach
 * their listeners, and unbind may run just once.
 */
package ru.ixvivex.flugersale.trader.activity.registry.chooser;

import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class PeriodChooser_ViewBinding implements Unbinder {
  private PeriodChooser target;

  private View viewApply;
  private View viewCancel;

  public PeriodChooser_ViewBinding(final PeriodChooser target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of another class throws here during construction, with the quoted
    // field name in the message.
    target.mStartDatePicker = Utils.findRequiredViewAsType(source, R.id.start_period, "field 'mStartDatePicker'", DatePicker.class);
    target.mEndDatePicker = Utils.findRequiredViewAsType(source, R.id.end_period, "field 'mEndDatePicker'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.bt_apply, "method 'onApply'");
    viewApply = view;
    // The debouncing listener drops further clicks until the main thread has re-enabled it, so a
    // fast double tap calls onApply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApply(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel(v);
      }
    });
  }

  @Override
  public void unbind() {
    PeriodChooser target = this.target;
    // target is cleared right after this check, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartDatePicker = null;
    target.mEndDatePicker = null;

    // Removing the listeners stops the buttons from calling into the target, whose picker fields
    // are already null.
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
