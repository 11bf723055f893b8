package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;

import ru.ixvivex.framework.databinding.FragmentListBinding;

/**
 * Wraps a nested list binding next to the trade point summary binding; the root is not kept.
 */
public final class FragmentContractBinding {
  public final FragmentListBinding listBinding;

  public final LinearLayout container;

  public final PartTradePointShortInfoBinding tradePointInfoBinding;

  public FragmentContractBinding(LinearLayout rootView,
      FragmentListBinding listBinding, LinearLayout container,
      PartTradePointShortInfoBinding tradePointInfoBinding) {
    this.listBinding = listBinding;
    this.container = container;
    this.tradePointInfoBinding = tradePointInfoBinding;
  }
}
