package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout list_item_order_product_catalog_card_without_photo, written by hand like the generated ones.
 */
public final class ListItemOrderProductCatalogCardWithoutPhotoBinding {
  /**
   * Every field is set once, from bind, which returns only after all seventeen child views are
   * found. So none of them is ever null.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView brand;

  @NonNull
  public final AppCompatTextView marking;

  @NonNull
  public final AppCompatTextView barcode;

  @NonNull
  public final AppCompatTextView categories;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final AppCompatTextView producer;

  @NonNull
  public final AppCompatTextView rating;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView rest;

  @NonNull
  public final ImageView discountIcon;

  @NonNull
  public final ImageView standardIcon;

  @NonNull
  public final AppCompatTextView makeRequestText;

  @NonNull
  public final LinearLayout addButtons;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final ImageButton addButton;

  /**
   * The constructor is private, so bind is the only way to get an instance, and an instance always
   * holds a complete set of views.
   */
  private ListItemOrderProductCatalogCardWithoutPhotoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView name, @NonNull AppCompatTextView brand, @NonNull AppCompatTextView marking, @NonNull AppCompatTextView barcode, @NonNull AppCompatTextView categories, @NonNull LinearLayout ratingContainer, @NonNull AppCompatTextView producer, @NonNull AppCompatTextView rating, @NonNull AppCompatTextView price, @NonNull AppCompatTextView rest, @NonNull ImageView discountIcon, @NonNull ImageView standardIcon, @NonNull AppCompatTextView makeRequestText, @NonNull LinearLayout addButtons, @NonNull ImageButton removeButton, @NonNull AppCompatTextView count, @NonNull ImageButton addButton) {
    this.rootView = rootView;
    this.name = name;
    this.brand = brand;
    this.marking = marking;
    this.barcode = barcode;
    this.categories = categories;
    this.ratingContainer = ratingContainer;
    this.producer = producer;
    this.rating = rating;
    this.price = price;
    this.rest = rest;
    this.discountIcon = discountIcon;
    this.standardIcon = standardIcon;
    this.makeRequestText = makeRequestText;
    this.addButtons = addButtons;
    this.removeButton = removeButton;
    this.count = count;
    this.addButton = addButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrderProductCatalogCardWithoutPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved against any container.
    // Use the three-argument form when inflating into a list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderProductCatalogCardWithoutPhotoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so the call returns the layout's
    // own LinearLayout rather than the parent. Passing parent still lets the inflater build
    // matching layout params.
    View root = inflater.inflate(R.layout.list_item_order_product_catalog_card_without_photo, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderProductCatalogCardWithoutPhotoBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing view.
    // The checks run in field order, so reordering them changes which id is reported when several
    // views are missing.
    int id;
    missingId: {
      id = R.id.name;
      // findChildViewById searches only below rootView, and its result is cast to the declared
      // type without a check. A view with this id but another class fails with ClassCastException,
      // not NullPointerException.
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.brand;
      AppCompatTextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.marking;
      AppCompatTextView marking = ViewBindings.findChildViewById(rootView, id);
      if (marking == null) {
        break missingId;
      }

      id = R.id.barcode;
      AppCompatTextView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.categories;
      AppCompatTextView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.rating_container;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.producer;
      AppCompatTextView producer = ViewBindings.findChildViewById(rootView, id);
      if (producer == null) {
        break missingId;
      }

      id = R.id.rating;
      AppCompatTextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rest;
      AppCompatTextView rest = ViewBindings.findChildViewById(rootView, id);
      if (rest == null) {
        break missingId;
      }

      id = R.id.discount_icon;
      ImageView discountIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountIcon == null) {
        break missingId;
      }

      id = R.id.standard_icon;
      ImageView standardIcon = ViewBindings.findChildViewById(rootView, id);
      if (standardIcon == null) {
        break missingId;
      }

      id = R.id.make_request_text;
      AppCompatTextView makeRequestText = ViewBindings.findChildViewById(rootView, id);
      if (makeRequestText == null) {
        break missingId;
      }

      id = R.id.add_buttons;
      LinearLayout addButtons = ViewBindings.findChildViewById(rootView, id);
      if (addButtons == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.count;
      AppCompatTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.add_button;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // The root cast comes after every child check. A layout whose root is not a LinearLayout
      // passes all the lookups and then throws ClassCastException.
      return new ListItemOrderProductCatalogCardWithoutPhotoBinding((LinearLayout) rootView, name, brand, marking, barcode, categories, ratingContainer, producer, rating, price, rest, discountIcon, standardIcon, makeRequestText, addButtons, removeButton, count, addButton);
    }
    // getResourceName returns "package:type/entry". The message therefore shows the XML name, such
    // as ...:id/brand, rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
