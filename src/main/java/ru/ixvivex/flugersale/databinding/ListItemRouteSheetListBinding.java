/*
 * Wraps three text views of a route sheet list row, found by the ids text1, text2 and text3. bind
 * is the only factory, and it does not keep the root view, so the caller must hold the row itself.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class ListItemRouteSheetListBinding {

    public final AppCompatTextView text1;

    public final AppCompatTextView text2;

    public final AppCompatTextView text3;

    public ListItemRouteSheetListBinding(
            @NonNull AppCompatTextView text1,
            @NonNull AppCompatTextView text2,
            @NonNull AppCompatTextView text3) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

  @NonNull
  public static ListItemRouteSheetListBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so a break reports that view by name.
    int id;
    missingId: {
      id = R.id.text1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }
      id = R.id.text2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }
      id = R.id.text3;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }
      // Reached only when all three lookups succeeded. No cast of the root is done, so any root
      // type is accepted.
      return new ListItemRouteSheetListBinding(text1, text2, text3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
