/*
 * Binds d_fragment_order_product_contract_selector. inflate creates the tree unattached and passes
 * it to bind, which finds the title, the FamiliarRecyclerView list and the close button in that
 * order and wraps them with the root cast to LinearLayout. The constructor is private, so bind is
 * the only place that creates instances.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout d_fragment_order_product_contract_selector, written by hand like the generated ones.
 */
public final class DFragmentOrderProductContractSelectorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FamiliarRecyclerView lvObject;

  @NonNull
  public final Button btClose;

  private DFragmentOrderProductContractSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull FamiliarRecyclerView lvObject, @NonNull Button btClose) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.lvObject = lvObject;
    this.btClose = btClose;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentOrderProductContractSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentOrderProductContractSelectorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes inflate return the layout root, which bind expects;
    // attaching is done afterwards when requested.
    View root = inflater.inflate(R.layout.d_fragment_order_product_contract_selector, parent, false);
    if (attachToParent) {
      // parent has to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentOrderProductContractSelectorBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so leaving the block through a break keeps the ID of the
    // view that was not found.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.lv_object;
      // The view with ID lv_object must be a FamiliarRecyclerView for this typed lookup to be
      // assigned.
      FamiliarRecyclerView lvObject = ViewBindings.findChildViewById(rootView, id);
      if (lvObject == null) {
        break missingId;
      }

      id = R.id.bt_close;
      Button btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails with a ClassCastException.
      return new DFragmentOrderProductContractSelectorBinding((LinearLayout) rootView, tvTitle, lvObject, btClose);
    }
    // The failed ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
