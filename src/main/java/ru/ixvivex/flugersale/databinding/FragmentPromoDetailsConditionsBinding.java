/*
 * Inflates the promo conditions layout without a parent and pairs the included recycler binding
 * with a label text view. The LinearLayout root is exposed both as rootLayout and through getRoot.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

public final class FragmentPromoDetailsConditionsBinding {
  public final LinearLayout rootLayout;

  public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

  public final TextView labelView;

  /**
   * The root goes into rootLayout, a public field, so it is reachable without calling getRoot.
   */
  public FragmentPromoDetailsConditionsBinding(LinearLayout rootView,
      FragmentFamiliarRecyclerViewBinding recyclerViewBinding,
      TextView labelView) {
    this.rootLayout = rootView;
    this.recyclerViewBinding = recyclerViewBinding;
    this.labelView = labelView;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static FragmentPromoDetailsConditionsBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root detached, with no parent against which to resolve its layout
    // params.
    View rootView = inflater.inflate(R.layout.fragment_promo_details_conditions, null, false);
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_familiar_recycler_view;
      View fragmentFamiliarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFamiliarRecyclerView == null) {
        break missingId;
      }
      // The include is bound before the label lookup, so any lookups of its own run first.
      FragmentFamiliarRecyclerViewBinding recyclerViewBinding = FragmentFamiliarRecyclerViewBinding.bind(fragmentFamiliarRecyclerView);

      id = R.id.tv_label;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // Both children were found by now; the LinearLayout cast is the last step that can fail.
      return new FragmentPromoDetailsConditionsBinding((LinearLayout) rootView, recyclerViewBinding,
          labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
