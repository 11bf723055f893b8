package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Holds the tracking screen's nested recycler binding, its label and its status text. The root
 * layout is not kept.
 */
public final class FragmentTrackingBinding {
  public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

  public final TextView label;

  public final AppCompatTextView statusText;

  public FragmentTrackingBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentFamiliarRecyclerViewBinding recyclerViewBinding, @NonNull TextView label,
      @NonNull AppCompatTextView statusText) {
    this.recyclerViewBinding = recyclerViewBinding;
    this.label = label;
    this.statusText = statusText;
  }
}
