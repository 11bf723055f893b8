package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout list_item_catalog_directory_modified, written by hand like the generated ones.
 */
public final class ListItemCatalogDirectoryModifiedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView catalogName;

  @NonNull
  public final LinearLayout planFactLayout;

  @NonNull
  public final AppCompatTextView planNumber;

  @NonNull
  public final AppCompatTextView factNumber;

  @NonNull
  public final AppCompatTextView efficiencyNumber;

  private ListItemCatalogDirectoryModifiedBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView catalogName, @NonNull LinearLayout planFactLayout, @NonNull AppCompatTextView planNumber, @NonNull AppCompatTextView factNumber, @NonNull AppCompatTextView efficiencyNumber) {
    this.rootView = rootView;
    this.catalogName = catalogName;
    this.planFactLayout = planFactLayout;
    this.planNumber = planNumber;
    this.factNumber = factNumber;
    this.efficiencyNumber = efficiencyNumber;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCatalogDirectoryModifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; otherwise addView throws
   * NullPointerException. The one-argument overload always passes null and false.
   */
  @NonNull
  public static ListItemCatalogDirectoryModifiedBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the item root; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.list_item_catalog_directory_modified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCatalogDirectoryModifiedBinding bind(@NonNull View rootView) {
    // Holds the id looked up last, so after a break it names the view the layout lacks.
    int id;
    // Lookups run in field order. The first absent view ends the search and is the only one
    // reported.
    missingId: {
      id = R.id.catalog_name;
      AppCompatTextView catalogName = ViewBindings.findChildViewById(rootView, id);
      if (catalogName == null) {
        break missingId;
      }

      id = R.id.plan_fact_layout;
      LinearLayout planFactLayout = ViewBindings.findChildViewById(rootView, id);
      if (planFactLayout == null) {
        break missingId;
      }

      id = R.id.plan_number;
      AppCompatTextView planNumber = ViewBindings.findChildViewById(rootView, id);
      if (planNumber == null) {
        break missingId;
      }

      id = R.id.fact_number;
      AppCompatTextView factNumber = ViewBindings.findChildViewById(rootView, id);
      if (factNumber == null) {
        break missingId;
      }

      id = R.id.efficiency_number;
      AppCompatTextView efficiencyNumber = ViewBindings.findChildViewById(rootView, id);
      if (efficiencyNumber == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemCatalogDirectoryModifiedBinding((LinearLayout) rootView, catalogName, planFactLayout, planNumber, factNumber, efficiencyNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
