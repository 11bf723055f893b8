/*
 * Binds every view of a product catalog card with a photo: a ViewPager2 with a circle indicator
 * and an empty-image view, text views for product details, prices and last order, and remove and
 * add buttons around a count. inflate builds the card and passes it to bind, which looks up
 * nineteen children one by one in declaration order and throws for the first missing one. The
 * binding only holds references; nothing here fills the views or connects the pager to the
 * indicator.
 */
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
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout list_item_order_product_catalog_card_with_photo, written by hand like the generated ones.
 */
public final class ListItemOrderProductCatalogCardWithPhotoBinding {
  /**
   * The card's own root, returned by getRoot; it is not one of the nineteen looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 photoPager;

  @NonNull
  public final ImageView emptyImageView;

  /**
   * Stored only; nothing in this class links it to photoPager.
   */
  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView brand;

  @NonNull
  public final AppCompatTextView marking;

  @NonNull
  public final AppCompatTextView barcode;

  @NonNull
  public final AppCompatTextView producer;

  @NonNull
  public final AppCompatTextView rating;

  @NonNull
  public final AppCompatTextView price;

  /**
   * Kept as a view separate from price and vat; the binding does no arithmetic between the three.
   */
  @NonNull
  public final AppCompatTextView priceWithoutVat;

  @NonNull
  public final AppCompatTextView vat;

  /**
   * A LinearLayout child found by id like the text views, so its absence also makes bind fail.
   */
  @NonNull
  public final LinearLayout lastOrderContainer;

  @NonNull
  public final AppCompatTextView lastOrderInfo;

  @NonNull
  public final AppCompatTextView makeRequestText;

  /**
   * A child container, distinct from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout addButtons;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final ImageButton addButton;

  /**
   * Private, taking the root first and then the children in the order bind finds them. Many
   * arguments share the AppCompatTextView type, so a reordered argument list would still compile
   * and silently swap views.
   */
  private ListItemOrderProductCatalogCardWithPhotoBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 photoPager, @NonNull ImageView emptyImageView, @NonNull CircleIndicator3 indicator, @NonNull AppCompatTextView name, @NonNull AppCompatTextView brand, @NonNull AppCompatTextView marking, @NonNull AppCompatTextView barcode, @NonNull AppCompatTextView producer, @NonNull AppCompatTextView rating, @NonNull AppCompatTextView price, @NonNull AppCompatTextView priceWithoutVat, @NonNull AppCompatTextView vat, @NonNull LinearLayout lastOrderContainer, @NonNull AppCompatTextView lastOrderInfo, @NonNull AppCompatTextView makeRequestText, @NonNull LinearLayout addButtons, @NonNull ImageButton removeButton, @NonNull AppCompatTextView count, @NonNull ImageButton addButton) {
    this.rootView = rootView;
    this.photoPager = photoPager;
    this.emptyImageView = emptyImageView;
    this.indicator = indicator;
    this.name = name;
    this.brand = brand;
    this.marking = marking;
    this.barcode = barcode;
    this.producer = producer;
    this.rating = rating;
    this.price = price;
    this.priceWithoutVat = priceWithoutVat;
    this.vat = vat;
    this.lastOrderContainer = lastOrderContainer;
    this.lastOrderInfo = lastOrderInfo;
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
  public static ListItemOrderProductCatalogCardWithPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrderProductCatalogCardWithPhotoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Not attached here, so parent only provides layout params. addView below attaches the card
    // when asked, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_order_product_catalog_card_with_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrderProductCatalogCardWithPhotoBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it is the id of the first missing child.
    int id;
    missingId: {
      // The nineteen lookups run in field order. For example, if price_without_vat is missing, the
      // ten before it succeed, id is R.id.price_without_vat at the break and the message names it.
      id = R.id.photo_pager;
      ViewPager2 photoPager = ViewBindings.findChildViewById(rootView, id);
      if (photoPager == null) {
        break missingId;
      }

      id = R.id.empty_image_view;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.name;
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

      id = R.id.price_without_vat;
      AppCompatTextView priceWithoutVat = ViewBindings.findChildViewById(rootView, id);
      if (priceWithoutVat == null) {
        break missingId;
      }

      id = R.id.vat;
      AppCompatTextView vat = ViewBindings.findChildViewById(rootView, id);
      if (vat == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view of another type under this id would fail at this
      // assignment with ClassCastException rather than as a missing view.
      id = R.id.last_order_container;
      LinearLayout lastOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastOrderContainer == null) {
        break missingId;
      }

      id = R.id.last_order_info;
      AppCompatTextView lastOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (lastOrderInfo == null) {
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

      // Argument order must match the constructor. The root cast throws ClassCastException if the
      // card's root is not a LinearLayout.
      return new ListItemOrderProductCatalogCardWithPhotoBinding((LinearLayout) rootView, photoPager, emptyImageView, indicator, name, brand, marking, barcode, producer, rating, price, priceWithoutVat, vat, lastOrderContainer, lastOrderInfo, makeRequestText, addButtons, removeButton, count, addButton);
    }
    // getResourceName gives the full package:type/entry name for the id left from the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
