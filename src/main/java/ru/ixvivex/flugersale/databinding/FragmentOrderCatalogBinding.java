/*
 * Inflates the order catalog layout without a parent and collects an included recycler binding,
 * progress and tree containers, a loading view and a message text under a LinearLayout root. The
 * single inflate does all lookups in a fixed order and binds the recycler include as soon as it is
 * found. It throws a NullPointerException naming the first missing id, and the root cast happens
 * only after all views are found.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

public final class FragmentOrderCatalogBinding {
  public final LinearLayout rootView;

  public final LoadingView preloader;

  public final LinearLayout progressContainer;

  public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

  public final AppCompatTextView messageView;

  public final LinearLayout treeContainer;

  /**
   * The argument order differs from the field order: recycler binding, progress container, tree
   * container, preloader, message.
   */
  public FragmentOrderCatalogBinding(LinearLayout rootView,
      FragmentFamiliarRecyclerViewBinding recyclerViewBinding,
      LinearLayout progressContainer, LinearLayout treeContainer,
      LoadingView preloader, AppCompatTextView messageView) {
    this.rootView = rootView;
    this.preloader = preloader;
    this.progressContainer = progressContainer;
    this.recyclerViewBinding = recyclerViewBinding;
    this.messageView = messageView;
    this.treeContainer = treeContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentOrderCatalogBinding inflate(LayoutInflater inflater) {
    // With a null parent the root stays detached, and its layout params are not resolved against
    // any parent.
    View rootView = inflater.inflate(R.layout.fragment_order_catalog, null, false);
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if every lookup succeeds up to ll_progress_container but lv_tree_view is
    // missing, id is R.id.lv_tree_view at the throw and none of the later lookups run.
    missingId: {
      id = R.id.bt_selector;
      CheckBox selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.fragment_familiar_recycler_view;
      View fragmentFamiliarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFamiliarRecyclerView == null) {
        break missingId;
      }
      // Bound immediately, so any lookups inside the include run before the progress container is
      // searched.
      FragmentFamiliarRecyclerViewBinding recyclerViewBinding = FragmentFamiliarRecyclerViewBinding.bind(fragmentFamiliarRecyclerView);

      id = R.id.ll_progress_container;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.lv_tree_view;
      // The generic lookup result is cast to LinearLayout on assignment, so a view of another type
      // under lv_tree_view throws a ClassCastException here.
      LinearLayout treeContainer = ViewBindings.findChildViewById(rootView, id);
      if (treeContainer == null) {
        break missingId;
      }

      id = R.id.pb_preloader;
      LoadingView preloader = ViewBindings.findChildViewById(rootView, id);
      if (preloader == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new FragmentOrderCatalogBinding((LinearLayout) rootView, recyclerViewBinding,
          progressContainer, treeContainer, preloader, messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
