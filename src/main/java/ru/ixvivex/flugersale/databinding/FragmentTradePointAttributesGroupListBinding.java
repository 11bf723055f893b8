package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Holds the nested recycler and short info bindings, plus an inner container, for trade point
 * attribute groups. The root is not kept.
 */
public final class FragmentTradePointAttributesGroupListBinding {
  public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

  public final PartTradePointShortInfoBinding shortInfo;

  public final LinearLayout container;

  public FragmentTradePointAttributesGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentFamiliarRecyclerViewBinding recyclerViewBinding,
      @NonNull PartTradePointShortInfoBinding shortInfo, @NonNull LinearLayout container) {
    this.recyclerViewBinding = recyclerViewBinding;
    this.shortInfo = shortInfo;
    this.container = container;
  }
}
