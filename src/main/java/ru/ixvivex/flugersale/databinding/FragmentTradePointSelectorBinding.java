package ru.ixvivex.flugersale.databinding;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Keeps only the selector checkbox. The root layout is ignored.
 */
public final class FragmentTradePointSelectorBinding {
  public final CheckBox checkBox;

  public FragmentTradePointSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBox) {
    this.checkBox = checkBox;
  }
}
