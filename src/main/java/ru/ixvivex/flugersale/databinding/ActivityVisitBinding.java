/*
 * Wraps the views of a layout that has an app bar, an included content view and a collapsing
 * toolbar. bind looks each one up by ID in a fixed order and throws a NullPointerException naming
 * the first one that is missing. The included content view is turned into its own
 * FragmentVisitToolbarBinding before the toolbar is looked up.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Layout binding
 */
public final class ActivityVisitBinding {
    public final AppBarLayout appBarLayout;
    public final FragmentVisitToolbarBinding content;
    public final CollapsingToolbarLayout collapsingToolbar;

    public ActivityVisitBinding(DrawerLayout rootLayout, AppBarLayout appBarLayout,
                                FragmentVisitToolbarBinding toolbarBinding,
                                CollapsingToolbarLayout collapsingToolbar) {
        this.appBarLayout = appBarLayout;
        this.content = toolbarBinding;
        this.collapsingToolbar = collapsingToolbar;
    }

    @NonNull
    public static ActivityVisitBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed check jump straight to building the error message,
        // with id still holding the ID that failed.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            id = R.id.content;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            // The included content is bound before toolbar_layout is looked up, so that nested
            // binding is built even when the toolbar turns out to be missing.
            FragmentVisitToolbarBinding toolbarBinding = FragmentVisitToolbarBinding.bind(content);
            id = R.id.toolbar_layout;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            // The root is cast to DrawerLayout; a root of another type fails here with a
            // ClassCastException.
            return new ActivityVisitBinding((DrawerLayout) rootView, appBarLayout, toolbarBinding, collapsingToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
