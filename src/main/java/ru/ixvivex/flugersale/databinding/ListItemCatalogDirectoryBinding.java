/*
 * Binds a catalog directory list item. bind requires both the icon found with R.id.iv_photo and
 * the name text found with R.id.tv_name, and casts the root to CardView, but the binding keeps
 * only the name text. The first absent view raises a NullPointerException naming its resource.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

public final class ListItemCatalogDirectoryBinding {
  public final TextView nameText;

  /**
   * Takes the text view directly with no checks; bind is the path that verifies the layout.
   */
  public ListItemCatalogDirectoryBinding(@NonNull TextView nameText) {
    this.nameText = nameText;
  }

  @NonNull
  public static ListItemCatalogDirectoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_photo is checked first, so it is the one reported when both views are missing.
      id = R.id.iv_photo;
      MaterialIconView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is expected to be a card.
      CardView rootCard = (CardView) rootView;
      return new ListItemCatalogDirectoryBinding(nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
