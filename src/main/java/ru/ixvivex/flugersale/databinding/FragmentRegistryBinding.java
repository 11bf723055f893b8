package ru.ixvivex.flugersale.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Groups the registry screen views, including the nested list and short info bindings. The root
 * loading view parameter is ignored, and the loadingView argument is stored instead.
 */
public final class FragmentRegistryBinding {
  public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

  public final PartTradePointShortInfoBinding shortInfo;

  public final TextView label;

  public final LoadingView loadingView;

  /**
   * rootView and loadingView may be the same object, since only the second one is kept.
   */
  public FragmentRegistryBinding(@NonNull LoadingView rootView,
      @NonNull FragmentFamiliarRecyclerViewBinding recyclerViewBinding,
      @NonNull PartTradePointShortInfoBinding shortInfo, @NonNull TextView label,
      @NonNull LoadingView loadingView) {
    this.recyclerViewBinding = recyclerViewBinding;
    this.shortInfo = shortInfo;
    this.label = label;
    this.loadingView = loadingView;
  }
}
