package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Keeps only the summary text view.
 */
public final class FragmentRefundmentEquipmentRequestSummaryBinding {
  public final TextView summaryView;

  public FragmentRefundmentEquipmentRequestSummaryBinding(LinearLayout rootView,
      TextView summaryView) {
    this.summaryView = summaryView;
  }
}
