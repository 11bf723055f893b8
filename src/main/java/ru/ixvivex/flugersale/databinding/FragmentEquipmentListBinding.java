/*
 * Binds the equipment list layout: an included recycler layout wrapped in its own binding plus two
 * text views, under a RelativeLayout root. Only the three-argument inflate exists, and it
 * delegates to bind. bind resolves the include first and binds it, then finds the two text views,
 * throwing a NullPointerException that names the first id it cannot find.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Pairs the shared recycler binding with title and subtitle views.
 */
public final class FragmentEquipmentListBinding {
  public final RelativeLayout rootView;

  public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

  /**
   * Holds the view found by tv_name.
   */
  public final AppCompatTextView subtitleView;

  /**
   * Holds the view found by tv_equipment_amount.
   */
  public final AppCompatTextView titleView;

  public FragmentEquipmentListBinding(RelativeLayout rootView,
      FragmentFamiliarRecyclerViewBinding recyclerViewBinding,
      AppCompatTextView subtitleView, AppCompatTextView titleView) {
    this.rootView = rootView;
    this.recyclerViewBinding = recyclerViewBinding;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquipmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_equipment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquipmentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.familiar_recycler_view;
      View recyclerViewBinding_ = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBinding_ == null) {
        break missingId;
      }
      // Bound before the text views are searched, so any lookups inside the include happen first.
      FragmentFamiliarRecyclerViewBinding recyclerViewBinding = FragmentFamiliarRecyclerViewBinding.bind(recyclerViewBinding_);
      id = R.id.tv_name;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }
      id = R.id.tv_equipment_amount;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // The root cast runs after every lookup, so a root that is not a RelativeLayout fails here
      // with a ClassCastException.
      return new FragmentEquipmentListBinding((RelativeLayout) rootView, recyclerViewBinding, subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
