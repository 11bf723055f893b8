/*
 * Binds layout fragment_trade_point_attributes_group_list. inflate creates the tree detached, adds
 * it to the parent when asked, and calls bind. bind finds the included recycler layout and the
 * included short info layout, binding each with its own class, then finds a LinearLayout
 * container. The first absent view stops the lookups with a NullPointerException naming its
 * resource, and the root is cast to LinearLayout.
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
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Holds the nested recycler and short info bindings, plus an inner container, for trade point
 * attribute groups.
 */
public final class FragmentTradePointAttributesGroupListBinding {
  public final LinearLayout rootView;

  /**
   * Built from the view with R.id.familiar_recycler_view.
   */
  public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

  /**
   * Built from the view with R.id.part_trade_point_short_info.
   */
  public final PartTradePointShortInfoBinding shortInfo;

  /**
   * Found with R.id.trade_point_short_info.
   */
  public final LinearLayout container;

  public FragmentTradePointAttributesGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentFamiliarRecyclerViewBinding recyclerViewBinding,
      @NonNull PartTradePointShortInfoBinding shortInfo, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.recyclerViewBinding = recyclerViewBinding;
    this.shortInfo = shortInfo;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradePointAttributesGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root, not the parent, is returned. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trade_point_attributes_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradePointAttributesGroupListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.familiar_recycler_view;
      View recyclerViewBinding_ = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBinding_ == null) {
        break missingId;
      }
      // Each nested binding is created as soon as its view is found, so its exceptions propagate
      // before the later lookups run.
      FragmentFamiliarRecyclerViewBinding recyclerViewBinding = FragmentFamiliarRecyclerViewBinding.bind(recyclerViewBinding_);
      id = R.id.part_trade_point_short_info;
      View shortInfo_ = ViewBindings.findChildViewById(rootView, id);
      if (shortInfo_ == null) {
        break missingId;
      }
      PartTradePointShortInfoBinding shortInfo = PartTradePointShortInfoBinding.bind(shortInfo_);
      id = R.id.trade_point_short_info;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      return new FragmentTradePointAttributesGroupListBinding((LinearLayout) rootView, recyclerViewBinding, shortInfo, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
