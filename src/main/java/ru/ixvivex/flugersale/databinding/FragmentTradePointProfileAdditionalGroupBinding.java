package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Keeps only the inner container of the additional group profile screen.
 */
public final class FragmentTradePointProfileAdditionalGroupBinding {
  public final LinearLayout container;

  public FragmentTradePointProfileAdditionalGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.container = container;
  }
}
