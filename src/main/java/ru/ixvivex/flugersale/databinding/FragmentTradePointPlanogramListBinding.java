package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ru.ixvivex.framework.databinding.FragmentListBinding;

/**
 * Holds the nested list and short info bindings for the planogram list. The root layout is not
 * stored.
 */
public final class FragmentTradePointPlanogramListBinding {
  public final FragmentListBinding listBinding;

  public final PartTradePointShortInfoBinding shortInfo;

  public FragmentTradePointPlanogramListBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentListBinding listBinding, @NonNull PartTradePointShortInfoBinding shortInfo) {
    this.listBinding = listBinding;
    this.shortInfo = shortInfo;
  }
}
