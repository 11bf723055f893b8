package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;

import ru.ixvivex.flugersale.base.widget.verticalviewpager.VerticalViewPager;

/**
 * Keeps only the vertical pager; the LinearLayout root is taken but not stored.
 */
public final class FragmentChartsRootBinding {
  public final VerticalViewPager viewPager;

  public FragmentChartsRootBinding(LinearLayout rootView,
      VerticalViewPager viewPager) {
    this.viewPager = viewPager;
  }
}
