/*
 * Inflates layout fragment_settings_group with no parent and binds its two recycler views in one
 * call, checking them with nested ifs. id is updated before each lookup, so when a view is absent
 * the final throw names the one that failed. Reaching the throw means some lookup returned null.
 * The root is cast to LinearLayout.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Holds the two recycler views of a settings group screen: the groups (lv_object) and the buttons
 * (lv_buttons_list).
 */
public final class FragmentSettingsGroupBinding {
  private final LinearLayout rootView;

  public final FamiliarRecyclerView firstRecyclerView;

  public final FamiliarRecyclerView secondRecyclerView;

  public FragmentSettingsGroupBinding(@NonNull LinearLayout rootView,
      @NonNull FamiliarRecyclerView firstRecyclerView,
      @NonNull FamiliarRecyclerView secondRecyclerView) {
    this.rootView = rootView;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSettingsGroupBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the caller adds getRoot() to a container.
    View view = inflater.inflate(R.layout.fragment_settings_group, null, false);
    int id = R.id.lv_object;
    FamiliarRecyclerView firstRecyclerView = ViewBindings.findChildViewById(view, id);
    if (firstRecyclerView != null) {
      id = R.id.lv_buttons_list;
      FamiliarRecyclerView secondRecyclerView = ViewBindings.findChildViewById(view, id);
      if (secondRecyclerView != null) {
        return new FragmentSettingsGroupBinding((LinearLayout) view, firstRecyclerView, secondRecyclerView);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
