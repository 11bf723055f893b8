package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout list_item_product_rested_list_item, written by hand like the generated ones.
 */
public final class ListItemProductRestedListItemBinding {
  /**
   * All fields are set once by bind, after all seven child views are found, so none is ever null.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final CheckBox chkSelectItem;

  /**
   * This field is declared as TextView, so any TextView subclass in the layout binds. The
   * AppCompatTextView fields below need that class or a subclass.
   */
  @NonNull
  public final TextView tvCatalogName;

  @NonNull
  public final AppCompatTextView tvRestStorage;

  @NonNull
  public final AppCompatTextView tvRestShelf;

  @NonNull
  public final AppCompatTextView tvRestTotal;

  @NonNull
  public final TextView tvWeight;

  private ListItemProductRestedListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHeader, @NonNull CheckBox chkSelectItem, @NonNull TextView tvCatalogName, @NonNull AppCompatTextView tvRestStorage, @NonNull AppCompatTextView tvRestShelf, @NonNull AppCompatTextView tvRestTotal, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.chkSelectItem = chkSelectItem;
    this.tvCatalogName = tvCatalogName;
    this.tvRestStorage = tvRestStorage;
    this.tvRestShelf = tvRestShelf;
    this.tvRestTotal = tvRestTotal;
    this.tvWeight = tvWeight;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductRestedListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductRestedListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the call returns its own root, then attached by hand. If
    // attachToParent is true and parent is null, this throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_product_rested_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductRestedListItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so the first missing view, in this order, is
    // reported.
    missingId: {
      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.chk_select_item;
      CheckBox chkSelectItem = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectItem == null) {
        break missingId;
      }

      id = R.id.tv_catalog_name;
      TextView tvCatalogName = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogName == null) {
        break missingId;
      }

      id = R.id.tv_rest_storage;
      AppCompatTextView tvRestStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvRestStorage == null) {
        break missingId;
      }

      id = R.id.tv_rest_shelf;
      AppCompatTextView tvRestShelf = ViewBindings.findChildViewById(rootView, id);
      if (tvRestShelf == null) {
        break missingId;
      }

      id = R.id.tv_rest_total;
      AppCompatTextView tvRestTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRestTotal == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // The root cast runs last. A root that is not a LinearLayout throws ClassCastException after
      // every child was found.
      return new ListItemProductRestedListItemBinding((LinearLayout) rootView, llHeader, chkSelectItem, tvCatalogName, tvRestStorage, tvRestShelf, tvRestTotal, tvWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
