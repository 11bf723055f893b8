/*
 * Inflates the catalog product layout with no parent and resolves each required child by id into
 * public final fields, so callers fill product details through direct references. The static
 * inflate looks the views up in a fixed order. It either returns a fully populated binding or
 * throws a NullPointerException naming the first id it could not find. The root is cast to
 * ScrollView only after every lookup succeeds, so a layout whose root has another type fails with
 * a ClassCastException at that point.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class FragmentCatalogItemProductBinding {
  /**
   * The same ScrollView that every lookup below searched under; getRoot returns it unchanged.
   */
  public final ScrollView rootView;

  public final LinearLayout categoriesContainer;

  public final LinearLayout descriptionContainer;

  public final LinearLayout grossWeightContainer;

  public final LinearLayout propertiesList;

  public final LinearLayout vatContainer;

  public final LinearLayout weightContainer;

  public final AppCompatTextView barcodeView;

  public final AppCompatTextView brandView;

  public final AppCompatTextView categoriesView;

  public final AppCompatTextView descriptionView;

  public final AppCompatTextView grossWeightView;

  public final AppCompatTextView isAlcoholView;

  public final AppCompatTextView markingView;

  public final AppCompatTextView orderUnitsView;

  public final AppCompatTextView titleView;

  public final AppCompatTextView vatView;

  public final AppCompatTextView weightView;

  /**
   * Stores the given views as they are, with no null checks. inflate calls it only after every
   * lookup has returned a view, but a direct caller of this public constructor can pass anything.
   */
  public FragmentCatalogItemProductBinding(ScrollView rootView,
      LinearLayout categoriesContainer, LinearLayout descriptionContainer,
      LinearLayout grossWeightContainer, LinearLayout propertiesList,
      LinearLayout vatContainer, LinearLayout weightContainer,
      AppCompatTextView barcodeView, AppCompatTextView brandView,
      AppCompatTextView categoriesView, AppCompatTextView descriptionView,
      AppCompatTextView grossWeightView, AppCompatTextView isAlcoholView,
      AppCompatTextView markingView, AppCompatTextView orderUnitsView,
      AppCompatTextView titleView, AppCompatTextView vatView,
      AppCompatTextView weightView) {
    this.rootView = rootView;
    this.categoriesContainer = categoriesContainer;
    this.descriptionContainer = descriptionContainer;
    this.grossWeightContainer = grossWeightContainer;
    this.propertiesList = propertiesList;
    this.vatContainer = vatContainer;
    this.weightContainer = weightContainer;
    this.barcodeView = barcodeView;
    this.brandView = brandView;
    this.categoriesView = categoriesView;
    this.descriptionView = descriptionView;
    this.grossWeightView = grossWeightView;
    this.isAlcoholView = isAlcoholView;
    this.markingView = markingView;
    this.orderUnitsView = orderUnitsView;
    this.titleView = titleView;
    this.vatView = vatView;
    this.weightView = weightView;
  }

  /**
   * Returns the root held since construction; no inflation or lookup happens here.
   */
  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentCatalogItemProductBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's own layout attributes have no parent to resolve against, and
    // false keeps the view detached, so attaching it is left to the caller.
    View rootView = inflater.inflate(R.layout.fragment_catalog_item_product, null, false);
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so after a break the variable still holds the id
    // that failed. For example, if ll_categories_container and ll_description_container are found
    // but ll_gross_weight_container is not, control jumps straight to the throw with id =
    // R.id.ll_gross_weight_container and none of the later lookups run.
    missingId: {
      id = R.id.ll_categories_container;
      LinearLayout categoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContainer == null) {
        break missingId;
      }

      id = R.id.ll_description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.ll_gross_weight_container;
      LinearLayout grossWeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (grossWeightContainer == null) {
        break missingId;
      }

      id = R.id.ll_properties_list;
      LinearLayout propertiesList = ViewBindings.findChildViewById(rootView, id);
      if (propertiesList == null) {
        break missingId;
      }

      id = R.id.ll_vat_container;
      LinearLayout vatContainer = ViewBindings.findChildViewById(rootView, id);
      if (vatContainer == null) {
        break missingId;
      }

      id = R.id.ll_weight_container;
      LinearLayout weightContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightContainer == null) {
        break missingId;
      }

      id = R.id.tv_barcode;
      AppCompatTextView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.tv_brand;
      AppCompatTextView brandView = ViewBindings.findChildViewById(rootView, id);
      if (brandView == null) {
        break missingId;
      }

      id = R.id.tv_categories;
      AppCompatTextView categoriesView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesView == null) {
        break missingId;
      }

      id = R.id.tv_categories_label;
      AppCompatTextView categoriesLabelView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLabelView == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.tv_gross_weight;
      AppCompatTextView grossWeightView = ViewBindings.findChildViewById(rootView, id);
      if (grossWeightView == null) {
        break missingId;
      }

      id = R.id.tv_is_alcohol;
      AppCompatTextView isAlcoholView = ViewBindings.findChildViewById(rootView, id);
      if (isAlcoholView == null) {
        break missingId;
      }

      id = R.id.tv_marking;
      AppCompatTextView markingView = ViewBindings.findChildViewById(rootView, id);
      if (markingView == null) {
        break missingId;
      }

      id = R.id.tv_order_units;
      AppCompatTextView orderUnitsView = ViewBindings.findChildViewById(rootView, id);
      if (orderUnitsView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_vat;
      AppCompatTextView vatView = ViewBindings.findChildViewById(rootView, id);
      if (vatView == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      AppCompatTextView weightView = ViewBindings.findChildViewById(rootView, id);
      if (weightView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast sits here, after the
      // lookups, so a root of the wrong type surfaces as a ClassCastException only once all
      // children were found.
      return new FragmentCatalogItemProductBinding((ScrollView) rootView, categoriesContainer,
          descriptionContainer, grossWeightContainer, propertiesList, vatContainer, weightContainer,
          barcodeView, brandView, categoriesView, descriptionView, grossWeightView, isAlcoholView,
          markingView, orderUnitsView, titleView, vatView, weightView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the resource rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
