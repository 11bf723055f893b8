package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

/**
 * Holds the two recycler views of a settings group screen. The root layout is not stored.
 */
public final class FragmentSettingsGroupBinding {
  public final FamiliarRecyclerView firstRecyclerView;

  public final FamiliarRecyclerView secondRecyclerView;

  public FragmentSettingsGroupBinding(@NonNull LinearLayout rootView,
      @NonNull FamiliarRecyclerView firstRecyclerView,
      @NonNull FamiliarRecyclerView secondRecyclerView) {
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
  }
}
