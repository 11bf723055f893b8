package ru.ixvivex.flugersale.databinding;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Layout binding
 */
public final class ActivityVisitBinding {
    /**
     * Holds the app bar, its nested toolbar binding and collapsing toolbar; the root layout passed
     * in is not kept.
     */
    public final AppBarLayout appBarLayout;
    public final FragmentVisitToolbarBinding toolbarBinding;
    public final CollapsingToolbarLayout collapsingToolbar;

    public ActivityVisitBinding(DrawerLayout rootLayout, AppBarLayout appBarLayout,
                                FragmentVisitToolbarBinding toolbarBinding,
                                CollapsingToolbarLayout collapsingToolbar) {
        this.appBarLayout = appBarLayout;
        this.toolbarBinding = toolbarBinding;
        this.collapsingToolbar = collapsingToolbar;
    }
}
