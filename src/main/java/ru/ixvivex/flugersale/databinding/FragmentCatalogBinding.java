/*
 * Binds fragment_catalog. inflate creates the tree unattached and bind looks up, in order, an
 * included recycler list, the catalog container, the progress container and the preloader, then
 * wraps them with the root cast to LinearLayout. The included list view is turned into its own
 * FragmentFamiliarRecyclerViewBinding before the remaining lookups run. A missing view makes bind
 * throw a NullPointerException carrying that view's resource name.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Layout binding
 */
public final class FragmentCatalogBinding {
  private LinearLayout root;

    /**
     * Keeps the nested list binding, two layouts and the loading view.
     */
    public final FragmentFamiliarRecyclerViewBinding listBinding;
    public final LinearLayout contentView;
    public final LinearLayout progressView;
    public final LoadingView loadingView;

    /**
     * The argument order matters: bind passes ll_catalog_container first, which becomes
     * contentView, and ll_progress_container second, which becomes progressView.
     */
    public FragmentCatalogBinding(LinearLayout rootLayout, FragmentFamiliarRecyclerViewBinding list,
                                  LinearLayout firstLayout, LinearLayout secondLayout,
                                  LoadingView loadingView) {
    this.root = rootLayout;
        this.listBinding = list;
        this.contentView = firstLayout;
        this.progressView = secondLayout;
        this.loadingView = loadingView;
    }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the layout root, which bind needs; attaching is done
    // afterwards when requested.
    View root = inflater.inflate(R.layout.fragment_catalog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out leaves id naming the first view not found.
    missingId: {
      id = R.id.fragment_familiar_recycler_view;
      View fragmentFamiliarRecyclerViewBindingView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFamiliarRecyclerViewBindingView == null) {
        break missingId;
      }
      // The included layout is bound here, before ll_catalog_container is looked up, so its
      // binding already exists when a later check fails.
      FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerViewBinding = FragmentFamiliarRecyclerViewBinding.bind(fragmentFamiliarRecyclerViewBindingView);
      id = R.id.ll_catalog_container;
      LinearLayout llCatalogContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCatalogContainer == null) {
        break missingId;
      }
      id = R.id.ll_progress_container;
      LinearLayout llProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProgressContainer == null) {
        break missingId;
      }
      id = R.id.pb_preloader;
      LoadingView pbPreloader = ViewBindings.findChildViewById(rootView, id);
      if (pbPreloader == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast fails with a ClassCastException.
      return new FragmentCatalogBinding((LinearLayout) rootView, fragmentFamiliarRecyclerViewBinding, llCatalogContainer, llProgressContainer, pbPreloader);
    }
    // The resource name of the failed ID tells which required view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
