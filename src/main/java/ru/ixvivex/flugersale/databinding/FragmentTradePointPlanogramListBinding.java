/*
 * Binds layout fragment_trade_point_planogram_list, which contains two included layouts. bind
 * wraps the view found with R.id.fragment_list in FragmentListBinding and the one found with
 * R.id.trade_point_short_info in PartTradePointShortInfoBinding. inflate creates the tree
 * detached, adds it to the parent when asked, and then binds it. The first absent view stops the
 * lookups with a NullPointerException naming its resource, and the root is cast to LinearLayout.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentListBinding;

public final class FragmentTradePointPlanogramListBinding {
  /**
   * Set only by the constructor and returned by getRoot.
   */
  private LinearLayout root;

  public final FragmentListBinding listBinding;

  public final PartTradePointShortInfoBinding shortInfo;

  public FragmentTradePointPlanogramListBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentListBinding listBinding, @NonNull PartTradePointShortInfoBinding shortInfo) {
    this.root = rootView;
    this.listBinding = listBinding;
    this.shortInfo = shortInfo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTradePointPlanogramListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradePointPlanogramListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trade_point_planogram_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradePointPlanogramListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_list;
      View fragmentListBindingView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListBindingView == null) {
        break missingId;
      }
      // Bound right away, so any exception from FragmentListBinding.bind propagates before the
      // short info lookup.
      FragmentListBinding fragmentListBinding = FragmentListBinding.bind(fragmentListBindingView);
      id = R.id.trade_point_short_info;
      View tradePointShortInfoBindingView = ViewBindings.findChildViewById(rootView, id);
      if (tradePointShortInfoBindingView == null) {
        break missingId;
      }
      PartTradePointShortInfoBinding tradePointShortInfoBinding = PartTradePointShortInfoBinding.bind(tradePointShortInfoBindingView);
      return new FragmentTradePointPlanogramListBinding((LinearLayout) rootView, fragmentListBinding, tradePointShortInfoBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
