/*
 * Binds layout fragment_registry, whose top element is a LoadingView. bind looks up two included
 * sub-layouts and wraps each with its own binding class, then finds the period text view. The
 * first absent view ends the lookups with a NullPointerException naming its resource. The root
 * LoadingView goes to the constructor twice, so root and loadingView refer to the same object.
 * inflate creates the tree detached, adds it to the parent only when asked, and then binds it.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Groups the registry screen views, including the nested list and short info bindings.
 */
public final class FragmentRegistryBinding {
  private LoadingView root;

  /**
   * Built by binding the view found with R.id.familiar_recycler_view.
   */
  public final FragmentFamiliarRecyclerViewBinding familiarRecyclerView;

  /**
   * Built by binding the view found with R.id.part_trade_short_info.
   */
  public final PartTradePointShortInfoBinding partTradeShortInfo;

  /**
   * Found with R.id.tv_period_details; the constructor receives it as label.
   */
  public final TextView tvPeriodDetails;

  /**
   * bind passes the root here as well, so this is the same LoadingView that getRoot returns.
   */
  public final LoadingView loadingView;

  public FragmentRegistryBinding(@NonNull LoadingView rootView,
      @NonNull FragmentFamiliarRecyclerViewBinding familiarRecyclerView,
      @NonNull PartTradePointShortInfoBinding partTradeShortInfo, @NonNull TextView label,
      @NonNull LoadingView loadingView) {
    this.root = rootView;
    this.familiarRecyclerView = familiarRecyclerView;
    this.partTradeShortInfo = partTradeShortInfo;
    this.tvPeriodDetails = label;
    this.loadingView = loadingView;
  }

  @NonNull
  public LoadingView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRegistryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_registry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.familiar_recycler_view;
      View familiarRecyclerViewBindingView = ViewBindings.findChildViewById(rootView, id);
      if (familiarRecyclerViewBindingView == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found, so any exception it throws
      // propagates before tv_period_details is checked.
      FragmentFamiliarRecyclerViewBinding familiarRecyclerViewBinding = FragmentFamiliarRecyclerViewBinding.bind(familiarRecyclerViewBindingView);
      id = R.id.part_trade_short_info;
      View partTradeShortInfoBindingView = ViewBindings.findChildViewById(rootView, id);
      if (partTradeShortInfoBindingView == null) {
        break missingId;
      }
      PartTradePointShortInfoBinding partTradeShortInfoBinding = PartTradePointShortInfoBinding.bind(partTradeShortInfoBindingView);
      id = R.id.tv_period_details;
      TextView tvPeriodDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodDetails == null) {
        break missingId;
      }
      return new FragmentRegistryBinding((LoadingView) rootView, familiarRecyclerViewBinding, partTradeShortInfoBinding, tvPeriodDetails, (LoadingView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
