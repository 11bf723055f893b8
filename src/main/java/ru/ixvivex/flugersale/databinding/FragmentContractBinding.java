/*
 * Binds the contract layout, which includes two sub-layouts with bindings of their own plus a
 * header LinearLayout. bind looks up the included list root and binds it before looking up the
 * header, then does the same for the trade point info include, so lookups and nested binds
 * interleave in that order. Any missing id ends in a NullPointerException naming it, and the root
 * is cast to LinearLayout only at the end.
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

/**
 * Wraps a nested list binding next to the trade point summary binding.
 */
public final class FragmentContractBinding {
  private LinearLayout root;

  public final FragmentListBinding listBinding;

  /**
   * Filled from ll_contract_list_header; no view with a container id is looked up.
   */
  public final LinearLayout container;

  public final PartTradePointShortInfoBinding tradePointInfoBinding;

  public FragmentContractBinding(LinearLayout rootView,
      FragmentListBinding listBinding, LinearLayout container,
      PartTradePointShortInfoBinding tradePointInfoBinding) {
    this.root = rootView;
    this.listBinding = listBinding;
    this.container = container;
    this.tradePointInfoBinding = tradePointInfoBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params here; addView below does the attaching and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContractBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_list;
      View fragmentListBindingView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListBindingView == null) {
        break missingId;
      }
      // The included view is bound right away, so any lookups of its own run before the header
      // lookup below.
      FragmentListBinding fragmentListBinding = FragmentListBinding.bind(fragmentListBindingView);
      id = R.id.ll_contract_list_header;
      LinearLayout llContractListHeader = ViewBindings.findChildViewById(rootView, id);
      if (llContractListHeader == null) {
        break missingId;
      }
      id = R.id.trade_point_short_info;
      View tradePointShortInfoBindingView = ViewBindings.findChildViewById(rootView, id);
      if (tradePointShortInfoBindingView == null) {
        break missingId;
      }
      PartTradePointShortInfoBinding tradePointShortInfoBinding = PartTradePointShortInfoBinding.bind(tradePointShortInfoBindingView);
      // All three parts were found by now; the LinearLayout cast is the last step that can fail,
      // with a ClassCastException for a root of another type.
      return new FragmentContractBinding((LinearLayout) rootView, fragmentListBinding, llContractListHeader, tradePointShortInfoBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
