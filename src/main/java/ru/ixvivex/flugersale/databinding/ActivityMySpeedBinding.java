/*
 * Binds the activity_my_speed layout. inflate creates the view tree and hands it to bind, which
 * looks up the tab layout and the view pager by ID and wraps them with the root cast to
 * DrawerLayout. If a required view is missing, bind throws a NullPointerException naming that
 * view's resource.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Layout binding
 */
public final class ActivityMySpeedBinding {
  private DrawerLayout root;

    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public ActivityMySpeedBinding(DrawerLayout rootLayout, TabLayout tabLayout,
                                  ViewPager viewPager) {
    this.root = rootLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

  @NonNull
  public DrawerLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMySpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMySpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root rather than the parent, so
    // bind always gets the root; attaching, if asked for, happens next through addView.
    View root = inflater.inflate(R.layout.activity_my_speed, parent, false);
    if (attachToParent) {
      // parent has to be non-null when attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMySpeedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of the block leaves id holding the first view
    // that was not found.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The root must really be a DrawerLayout; any other type fails here with a
      // ClassCastException instead of the NullPointerException below.
      return new ActivityMySpeedBinding((DrawerLayout) rootView, tabLayout, viewPager);
    }
    // The resource name, rather than the bare integer, makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
