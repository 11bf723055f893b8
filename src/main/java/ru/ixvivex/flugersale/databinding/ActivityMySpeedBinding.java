package ru.ixvivex.flugersale.databinding;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Layout binding
 */
public final class ActivityMySpeedBinding {
    /**
     * Holds the tab strip and pager of this layout; the root layout is accepted but not stored.
     */
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public ActivityMySpeedBinding(DrawerLayout rootLayout, TabLayout tabLayout,
                                  ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
