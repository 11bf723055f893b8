package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout list_item_product_ordered_list_item, written by hand like the generated ones.
 */
public final class ListItemProductOrderedListItemBinding {
  /**
   * All fields are set once by bind, after each of the ten child views is found. None of them is
   * null.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final AppCompatTextView storagePriceType;

  @NonNull
  public final CheckBox chkSelectItem;

  @NonNull
  public final AppCompatTextView catalogName;

  @NonNull
  public final ImageView promoBonusMark;

  @NonNull
  public final AppCompatTextView quantity;

  @NonNull
  public final AppCompatTextView price;

  /**
   * This field is declared as a plain View, so the divider in the layout may be any View class.
   */
  @NonNull
  public final View priceDivider;

  @NonNull
  public final AppCompatTextView sum;

  @NonNull
  public final AppCompatTextView weight;

  private ListItemProductOrderedListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHeader, @NonNull AppCompatTextView storagePriceType, @NonNull CheckBox chkSelectItem, @NonNull AppCompatTextView catalogName, @NonNull ImageView promoBonusMark, @NonNull AppCompatTextView quantity, @NonNull AppCompatTextView price, @NonNull View priceDivider, @NonNull AppCompatTextView sum, @NonNull AppCompatTextView weight) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.storagePriceType = storagePriceType;
    this.chkSelectItem = chkSelectItem;
    this.catalogName = catalogName;
    this.promoBonusMark = promoBonusMark;
    this.quantity = quantity;
    this.price = price;
    this.priceDivider = priceDivider;
    this.sum = sum;
    this.weight = weight;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProductOrderedListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProductOrderedListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached so that the layout root comes back, and it is
    // attached afterwards by hand. If attachToParent is true and parent is null, this throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.list_item_product_ordered_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProductOrderedListItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the first missing view, in this order, is the one named in
    // the exception.
    missingId: {
      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      // Field names here do not follow the ids: tv_storage_price_type feeds storagePriceType.
      // Renaming an id changes only its lookup, not the field.
      id = R.id.tv_storage_price_type;
      AppCompatTextView storagePriceType = ViewBindings.findChildViewById(rootView, id);
      if (storagePriceType == null) {
        break missingId;
      }

      id = R.id.chk_select_item;
      CheckBox chkSelectItem = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectItem == null) {
        break missingId;
      }

      id = R.id.tv_catalog_name;
      AppCompatTextView catalogName = ViewBindings.findChildViewById(rootView, id);
      if (catalogName == null) {
        break missingId;
      }

      id = R.id.iv_promo_bonus_mark;
      ImageView promoBonusMark = ViewBindings.findChildViewById(rootView, id);
      if (promoBonusMark == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      AppCompatTextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.v_price_divider;
      View priceDivider = ViewBindings.findChildViewById(rootView, id);
      if (priceDivider == null) {
        break missingId;
      }

      id = R.id.tv_sum;
      AppCompatTextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      AppCompatTextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root throws ClassCastException only after all
      // children are found.
      return new ListItemProductOrderedListItemBinding((LinearLayout) rootView, llHeader, storagePriceType, chkSelectItem, catalogName, promoBonusMark, quantity, price, priceDivider, sum, weight);
    }
    // The message gives the entry name, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
