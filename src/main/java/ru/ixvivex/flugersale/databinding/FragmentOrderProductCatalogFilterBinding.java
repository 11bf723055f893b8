package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_order_product_catalog_filter, written by hand like the generated ones.
 */
public final class FragmentOrderProductCatalogFilterBinding {
  /**
   * Set only by the private constructor, which only bind calls, so no field here is ever null once
   * a binding exists.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatSpinner spStorage;

  @NonNull
  public final AppCompatSpinner spPriceType;

  @NonNull
  public final AppCompatTextView tvEditCategoriesFilter;

  @NonNull
  public final AppCompatTextView tvSelectedCategories;

  @NonNull
  public final SwitchCompat chkWithRest;

  @NonNull
  public final SwitchCompat chkWithPrice;

  @NonNull
  public final SwitchCompat chkStandard;

  @NonNull
  public final SwitchCompat chkAlcohol;

  @NonNull
  public final Button btResetFilter;

  @NonNull
  public final Button btApplyFilter;

  private FragmentOrderProductCatalogFilterBinding(@NonNull ScrollView rootView, @NonNull AppCompatSpinner spStorage, @NonNull AppCompatSpinner spPriceType, @NonNull AppCompatTextView tvEditCategoriesFilter, @NonNull AppCompatTextView tvSelectedCategories, @NonNull SwitchCompat chkWithRest, @NonNull SwitchCompat chkWithPrice, @NonNull SwitchCompat chkStandard, @NonNull SwitchCompat chkAlcohol, @NonNull Button btResetFilter, @NonNull Button btApplyFilter) {
    this.rootView = rootView;
    this.spStorage = spStorage;
    this.spPriceType = spPriceType;
    this.tvEditCategoriesFilter = tvEditCategoriesFilter;
    this.tvSelectedCategories = tvSelectedCategories;
    this.chkWithRest = chkWithRest;
    this.chkWithPrice = chkWithPrice;
    this.chkStandard = chkStandard;
    this.chkAlcohol = chkAlcohol;
    this.btResetFilter = btResetFilter;
    this.btApplyFilter = btApplyFilter;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderProductCatalogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderProductCatalogFilterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_product_catalog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderProductCatalogFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sp_storage;
      // findChildViewById searches only the descendants of rootView, never rootView itself, and
      // returns null when rootView is not a ViewGroup. In that case this first lookup fails, and
      // sp_storage is the id reported.
      AppCompatSpinner spStorage = ViewBindings.findChildViewById(rootView, id);
      if (spStorage == null) {
        break missingId;
      }

      id = R.id.sp_price_type;
      AppCompatSpinner spPriceType = ViewBindings.findChildViewById(rootView, id);
      if (spPriceType == null) {
        break missingId;
      }

      id = R.id.tv_edit_categories_filter;
      AppCompatTextView tvEditCategoriesFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvEditCategoriesFilter == null) {
        break missingId;
      }

      id = R.id.tv_selected_categories;
      AppCompatTextView tvSelectedCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCategories == null) {
        break missingId;
      }

      id = R.id.chk_with_rest;
      // The result is cast to the declared type without a check. If the layout puts a different
      // widget under chk_with_rest, such as android.widget.Switch, this assignment throws
      // ClassCastException instead of the missing-view error.
      SwitchCompat chkWithRest = ViewBindings.findChildViewById(rootView, id);
      if (chkWithRest == null) {
        break missingId;
      }

      id = R.id.chk_with_price;
      SwitchCompat chkWithPrice = ViewBindings.findChildViewById(rootView, id);
      if (chkWithPrice == null) {
        break missingId;
      }

      id = R.id.chk_standard;
      SwitchCompat chkStandard = ViewBindings.findChildViewById(rootView, id);
      if (chkStandard == null) {
        break missingId;
      }

      id = R.id.chk_alcohol;
      SwitchCompat chkAlcohol = ViewBindings.findChildViewById(rootView, id);
      if (chkAlcohol == null) {
        break missingId;
      }

      id = R.id.bt_reset_filter;
      Button btResetFilter = ViewBindings.findChildViewById(rootView, id);
      if (btResetFilter == null) {
        break missingId;
      }

      id = R.id.bt_apply_filter;
      Button btApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (btApplyFilter == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. There are two spinners, two text
      // views, four switches and two buttons of the same types, so swapping two of a kind still
      // compiles and binds the wrong widget.
      return new FragmentOrderProductCatalogFilterBinding((ScrollView) rootView, spStorage, spPriceType, tvEditCategoriesFilter, tvSelectedCategories, chkWithRest, chkWithPrice, chkStandard, chkAlcohol, btResetFilter, btApplyFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
