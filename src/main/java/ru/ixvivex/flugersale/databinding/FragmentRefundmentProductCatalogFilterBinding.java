package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_refundment_product_catalog_filter, written by hand like the generated ones.
 */
public final class FragmentRefundmentProductCatalogFilterBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names here do not follow the ids. This one is bound to tv_edit_categories_filter, so
   * renaming an id means changing the matching lookup in bind.
   */
  @NonNull
  public final AppCompatTextView editCategoriesView;

  @NonNull
  public final AppCompatTextView selectedCategoriesView;

  /**
   * Bound to chk_with_sale. The view under that id must be a SwitchCompat, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final SwitchCompat withSaleSwitch;

  @NonNull
  public final SwitchCompat withOrderSwitch;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Button applyButton;

  /**
   * Private: bind is the only caller, so every field is a view that was found.
   */
  private FragmentRefundmentProductCatalogFilterBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView editCategoriesView, @NonNull AppCompatTextView selectedCategoriesView, @NonNull SwitchCompat withSaleSwitch, @NonNull SwitchCompat withOrderSwitch, @NonNull Button resetButton, @NonNull Button applyButton) {
    this.rootView = rootView;
    this.editCategoriesView = editCategoriesView;
    this.selectedCategoriesView = selectedCategoriesView;
    this.withSaleSwitch = withSaleSwitch;
    this.withOrderSwitch = withOrderSwitch;
    this.resetButton = resetButton;
    this.applyButton = applyButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundmentProductCatalogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root ScrollView gets no LayoutParams from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundmentProductCatalogFilterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached by hand below when asked.
    View root = inflater.inflate(R.layout.fragment_refundment_product_catalog_filter, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundmentProductCatalogFilterBinding bind(@NonNull View rootView) {
    // The last id assigned before a break is the one reported as missing.
    int id;
    missingId: {
      id = R.id.tv_edit_categories_filter;
      AppCompatTextView editCategoriesView = ViewBindings.findChildViewById(rootView, id);
      if (editCategoriesView == null) {
        break missingId;
      }

      id = R.id.tv_selected_categories;
      AppCompatTextView selectedCategoriesView = ViewBindings.findChildViewById(rootView, id);
      if (selectedCategoriesView == null) {
        break missingId;
      }

      id = R.id.chk_with_sale;
      SwitchCompat withSaleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (withSaleSwitch == null) {
        break missingId;
      }

      id = R.id.chk_with_order;
      SwitchCompat withOrderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (withOrderSwitch == null) {
        break missingId;
      }

      id = R.id.bt_reset_filter;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.bt_apply_filter;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      // Runs only once all six views are found. The cast requires the root to be a ScrollView.
      return new FragmentRefundmentProductCatalogFilterBinding((ScrollView) rootView, editCategoriesView, selectedCategoriesView, withSaleSwitch, withOrderSwitch, resetButton, applyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
