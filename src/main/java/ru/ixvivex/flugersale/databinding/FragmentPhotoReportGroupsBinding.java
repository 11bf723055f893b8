package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;

import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Exposes only the shared recycler binding; the root is ignored.
 */
public final class FragmentPhotoReportGroupsBinding {
  public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

  public FragmentPhotoReportGroupsBinding(LinearLayout rootView,
      FragmentFamiliarRecyclerViewBinding recyclerViewBinding) {
    this.recyclerViewBinding = recyclerViewBinding;
  }
}
