/*
 * Binds layout fragment_request_catalog in a single inflate call with no parent. It looks up the
 * selector checkbox, the included recycler layout, the tree container and a preloader by id, and
 * wraps the included layout with FragmentFamiliarRecyclerViewBinding. The first absent view stops
 * the lookups and raises a NullPointerException naming its resource. The preloader is a child
 * found by R.id.pb_preloader, not the root, and the root is cast to LinearLayout.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

public final class FragmentRequestCatalogBinding {
  public final LinearLayout rootView;

  /**
   * Found with R.id.bt_selector.
   */
  public final CheckBox selector;

  public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

  /**
   * Found with R.id.lv_tree_view.
   */
  public final LinearLayout treeLayout;

  /**
   * Found with R.id.pb_preloader; a separate view from the root.
   */
  public final LoadingView preloader;

  public FragmentRequestCatalogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox selector,
      @NonNull FragmentFamiliarRecyclerViewBinding recyclerViewBinding,
      @NonNull LinearLayout treeLayout, @NonNull LoadingView preloader) {
    this.rootView = rootView;
    this.selector = selector;
    this.recyclerViewBinding = recyclerViewBinding;
    this.treeLayout = treeLayout;
    this.preloader = preloader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add getRoot() to a container.
    View root = inflater.inflate(R.layout.fragment_request_catalog, null, false);
    int id;
    missingId: {
      id = R.id.bt_selector;
      CheckBox selector = ViewBindings.findChildViewById(root, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.fragment_familiar_recycler_view;
      View view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
        break missingId;
      }
      // Bound before lv_tree_view is looked up, so any exception from the nested bind propagates
      // first.
      FragmentFamiliarRecyclerViewBinding recyclerViewBinding = FragmentFamiliarRecyclerViewBinding.bind(view);

      id = R.id.lv_tree_view;
      LinearLayout treeLayout = ViewBindings.findChildViewById(root, id);
      if (treeLayout == null) {
        break missingId;
      }

      id = R.id.pb_preloader;
      LoadingView preloader = ViewBindings.findChildViewById(root, id);
      if (preloader == null) {
        break missingId;
      }

      return new FragmentRequestCatalogBinding((LinearLayout) root, selector, recyclerViewBinding, treeLayout, preloader);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
