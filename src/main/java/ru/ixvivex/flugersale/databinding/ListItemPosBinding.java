/*
 * Binds the name text view and two MaterialEditText inputs of a pos card whose root is a CardView.
 * inflate builds the card and calls bind, which finds the three children in order and throws for
 * the first missing one.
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

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout list_item_pos.
 */
public final class ListItemPosBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvPosName;

  @NonNull
  public final MaterialEditText etRepresented;

  @NonNull
  public final MaterialEditText etDelivered;

  /**
   * Public, so callers may build a binding from views found elsewhere; bind is the path that
   * checks each one exists.
   */
  public ListItemPosBinding(@NonNull CardView rootView, @NonNull AppCompatTextView tvPosName, @NonNull MaterialEditText etRepresented, @NonNull MaterialEditText etDelivered) {
    this.rootView = rootView;
    this.tvPosName = tvPosName;
    this.etRepresented = etRepresented;
    this.etDelivered = etDelivered;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false lets parent supply layout params without adding the card. addView below
    // adds it when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_pos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPosBinding bind(@NonNull View rootView) {
    // The id of the view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.tv_pos_name;
      AppCompatTextView tvPosName = ViewBindings.findChildViewById(rootView, id);
      if (tvPosName == null) {
        break missingId;
      }

      // Both inputs are looked up as MaterialEditText. A view of another class under this id fails
      // at the assignment with ClassCastException, not as a missing view.
      id = R.id.et_represented;
      MaterialEditText etRepresented = ViewBindings.findChildViewById(rootView, id);
      if (etRepresented == null) {
        break missingId;
      }

      id = R.id.et_delivered;
      MaterialEditText etDelivered = ViewBindings.findChildViewById(rootView, id);
      if (etDelivered == null) {
        break missingId;
      }

      return new ListItemPosBinding((CardView) rootView, tvPosName, etRepresented, etDelivered);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
