/*
 * Binds the legend list item layout. bind looks up an image view and a description view under a
 * given root by resource id, then wraps them with the root, cast to LinearLayout, in a holder
 * whose fields are final. If a view is missing, binding stops at the first absent id and throws a
 * NullPointerException that names it.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class ListItemTradePointLegendBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView legendImage;

  @NonNull
  public final TextView legendDescription;

  public ListItemTradePointLegendBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView legendImage, @NonNull TextView legendDescription) {
    this.rootView = rootView;
    this.legendImage = legendImage;
    this.legendDescription = legendDescription;
  }

  @NonNull
  public static ListItemTradePointLegendBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the first view that was not found.
    // The image is checked before the description.
    int id;
    missingId: {
      id = R.id.iv_legend_image;
      ImageView legendImage = ViewBindings.findChildViewById(rootView, id);
      if (legendImage == null) {
        break missingId;
      }

      id = R.id.tv_legend_description;
      TextView legendDescription = ViewBindings.findChildViewById(rootView, id);
      if (legendDescription == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. Otherwise a ClassCastException is thrown,
      // after both children were already found.
      return new ListItemTradePointLegendBinding((LinearLayout) rootView, legendImage,
          legendDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
