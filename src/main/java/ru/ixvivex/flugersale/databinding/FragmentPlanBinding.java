package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;

import ru.ixvivex.framework.databinding.FragmentListBinding;

/**
 * Exposes only the nested list binding.
 */
public final class FragmentPlanBinding {
  public final FragmentListBinding listBinding;

  public FragmentPlanBinding(LinearLayout rootView,
      FragmentListBinding listBinding) {
    this.listBinding = listBinding;
  }
}
