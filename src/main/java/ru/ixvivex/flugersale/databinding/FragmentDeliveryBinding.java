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
 * Binding of layout fragment_delivery.
 */
public final class FragmentDeliveryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout selectionBar;

  @NonNull
  public final LinearLayout selectionActions;

  /**
   * Holds the binding of the included layout rather than a view; its root is the view found under
   * fragment_familiar_recycler_view.
   */
  @NonNull
  public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

  /**
   * This constructor is public and checks nothing, so callers using it directly must pass the same
   * non-null views bind would find.
   */
  public FragmentDeliveryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout selectionBar, @NonNull LinearLayout selectionActions, @NonNull FragmentFamiliarRecyclerViewBinding recyclerViewBinding) {
    this.rootView = rootView;
    this.selectionBar = selectionBar;
    this.selectionActions = selectionActions;
    this.recyclerViewBinding = recyclerViewBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryBinding bind(@NonNull View rootView) {
    // The id of the view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.ll_selection_bar;
      LinearLayout selectionBar = ViewBindings.findChildViewById(rootView, id);
      if (selectionBar == null) {
        break missingId;
      }

      id = R.id.ll_selection_actions;
      LinearLayout selectionActions = ViewBindings.findChildViewById(rootView, id);
      if (selectionActions == null) {
        break missingId;
      }

      id = R.id.fragment_familiar_recycler_view;
      View recyclerViewBindingView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBindingView == null) {
        break missingId;
      }
      // Anything this nested bind throws propagates out as is; the message below covers only the
      // three lookups here.
      FragmentFamiliarRecyclerViewBinding recyclerViewBinding = FragmentFamiliarRecyclerViewBinding.bind(recyclerViewBindingView);

      // Throws ClassCastException if the top element is not a LinearLayout.
      return new FragmentDeliveryBinding((LinearLayout) rootView, selectionBar, selectionActions, recyclerViewBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
