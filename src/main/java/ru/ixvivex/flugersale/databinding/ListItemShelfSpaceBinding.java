/*
 * Binds four text views of a shelf space card whose root is a CardView. inflate builds the card
 * and calls bind, which finds the children in order and throws for the first missing one.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout list_item_shelf_space.
 */
public final class ListItemShelfSpaceBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Field names do not follow the ids: text1 is tv_trademark_name, text4 tv_represented_price,
   * text3 tv_production_date and text2 tv_photo_count.
   */
  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text4;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView text2;

  /**
   * Public, and takes text1, text4, text3, text2 in that order. Same-typed arguments passed in
   * numeric order would compile and swap text2 with text4.
   */
  public ListItemShelfSpaceBinding(@NonNull CardView rootView, @NonNull AppCompatTextView text1, @NonNull AppCompatTextView text4, @NonNull AppCompatTextView text3, @NonNull AppCompatTextView text2) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text4 = text4;
    this.text3 = text3;
    this.text2 = text2;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemShelfSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemShelfSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached here; parent only supplies layout params, and addView below needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_shelf_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemShelfSpaceBinding bind(@NonNull View rootView) {
    // The id of the view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.tv_trademark_name;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tv_represented_price;
      AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.tv_production_date;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException for another root type. A missing
      // tv_production_date never reaches here and is reported by name instead.
      return new ListItemShelfSpaceBinding((CardView) rootView, text1, text4, text3, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
