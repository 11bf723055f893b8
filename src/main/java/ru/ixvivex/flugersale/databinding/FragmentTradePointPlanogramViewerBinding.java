package ru.ixvivex.flugersale.databinding;

import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds the planogram grid and its empty text. The root layout is not stored.
 */
public final class FragmentTradePointPlanogramViewerBinding {
  public final GridView gridView;

  public final AppCompatTextView emptyText;

  public FragmentTradePointPlanogramViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gridView, @NonNull AppCompatTextView emptyText) {
    this.gridView = gridView;
    this.emptyText = emptyText;
  }
}
