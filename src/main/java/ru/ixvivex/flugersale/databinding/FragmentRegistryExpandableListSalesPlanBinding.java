/*
 * Binds layout fragment_registry_expandable_list_sales_plan, whose top element is a LoadingView.
 * inflate creates the tree detached, adds it to the parent when asked, and passes it to bind. bind
 * finds the expandable list and the empty-state label, and the first absent view raises a
 * NullPointerException naming its resource. The root is passed twice to the constructor, so
 * loadingView and progressView are the same object.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

public final class FragmentRegistryExpandableListSalesPlanBinding {
  /**
   * Returned by getRoot.
   */
  public final LoadingView loadingView;

  public final ExpandableListView expandableList;

  public final TextView emptyLabel;

  /**
   * Same LoadingView as loadingView; bind passes the root for both.
   */
  public final LoadingView progressView;

  public FragmentRegistryExpandableListSalesPlanBinding(@NonNull LoadingView loadingView,
      @NonNull ExpandableListView expandableList, @NonNull TextView emptyLabel,
      @NonNull LoadingView progressView) {
    this.loadingView = loadingView;
    this.expandableList = expandableList;
    this.emptyLabel = emptyLabel;
    this.progressView = progressView;
  }

  @NonNull
  public LoadingView getRoot() {
    return loadingView;
  }

  @NonNull
  public static FragmentRegistryExpandableListSalesPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_registry_expandable_list_sales_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistryExpandableListSalesPlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // elv_list is checked before tv_empty, so it is the one reported when both are missing.
      id = R.id.elv_list;
      ExpandableListView expandableList = ViewBindings.findChildViewById(rootView, id);
      if (expandableList == null) {
        break missingId;
      }
      id = R.id.tv_empty;
      TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }
      LoadingView root = (LoadingView) rootView;
      return new FragmentRegistryExpandableListSalesPlanBinding(root, expandableList, emptyLabel, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
