package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout activity_request, written by hand like the generated ones.
 */
public final class ActivityRequestBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatSpinner sortSpinner;

  @NonNull
  public final MaterialIconView extraIcon;

  @NonNull
  public final MaterialIconView listModeIcon;

  @NonNull
  public final MaterialIconView treeModeIcon;

  @NonNull
  public final MaterialIconView hierarchyModeIcon;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityRequestBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout, @NonNull AppCompatSpinner sortSpinner, @NonNull MaterialIconView extraIcon, @NonNull MaterialIconView listModeIcon, @NonNull MaterialIconView treeModeIcon, @NonNull MaterialIconView hierarchyModeIcon, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.sortSpinner = sortSpinner;
    this.extraIcon = extraIcon;
    this.listModeIcon = listModeIcon;
    this.treeModeIcon = treeModeIcon;
    this.hierarchyModeIcon = hierarchyModeIcon;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added afterwards, so root is the layout root and not
    // the parent.
    View root = inflater.inflate(R.layout.activity_request, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the exception below names the first view that was not found.
    missingId: {
      // The root itself is the drawer layout. The cast throws if the layout root is of another
      // type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      id = R.id.sp_sort;
      // Searches the views below the root for the given id.
      AppCompatSpinner sortSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortSpinner == null) {
        break missingId;
      }

      id = R.id.extra_icon;
      MaterialIconView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.ic_show_catalog_as_list;
      MaterialIconView listModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (listModeIcon == null) {
        break missingId;
      }

      id = R.id.ic_show_catalog_as_tree;
      MaterialIconView treeModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (treeModeIcon == null) {
        break missingId;
      }

      id = R.id.ic_show_catalog_as_hierarchy;
      MaterialIconView hierarchyModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (hierarchyModeIcon == null) {
        break missingId;
      }

      id = R.id.container;
      // R.id.container in this layout must be a SwipeRefreshLayout.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new ActivityRequestBinding((DrawerLayout) rootView, drawerLayout, sortSpinner, extraIcon, listModeIcon, treeModeIcon, hierarchyModeIcon, swipeRefreshLayout);
    }
    // The full resource name, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
