package ru.ixvivex.flugersale.databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Pairs the shared recycler binding with title and subtitle views; the RelativeLayout root is not
 * stored.
 */
public final class FragmentEquipmentListBinding {
  public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

  public final AppCompatTextView subtitleView;

  public final AppCompatTextView titleView;

  public FragmentEquipmentListBinding(RelativeLayout rootView,
      FragmentFamiliarRecyclerViewBinding recyclerViewBinding,
      AppCompatTextView subtitleView, AppCompatTextView titleView) {
    this.recyclerViewBinding = recyclerViewBinding;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }
}
