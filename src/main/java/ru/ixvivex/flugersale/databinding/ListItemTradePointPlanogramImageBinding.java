/*
 * Inflates or binds the planogram image list item. inflate builds the layout from resources, adds
 * it to a parent if asked, then hands the root to bind. bind finds the single image view and wraps
 * it with the root RelativeLayout. If the image view is missing, bind throws a
 * NullPointerException carrying the resource name of its id.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class ListItemTradePointPlanogramImageBinding {
  /**
   * Root view handed out by getRoot; set only in the constructor.
   */
  private RelativeLayout root;

  @NonNull
  public final ImageView image;

  public ListItemTradePointPlanogramImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image) {
    this.root = rootView;
    this.image = image;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemTradePointPlanogramImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTradePointPlanogramImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attachToParent false, so the layout root is returned rather than the
    // parent. Adding it by hand keeps the returned view the layout root, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_trade_point_planogram_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTradePointPlanogramImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_planogram_image;
      ImageView ivPlanogramImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPlanogramImage == null) {
        break missingId;
      }
      // The root must be a RelativeLayout for this cast to succeed.
      return new ListItemTradePointPlanogramImageBinding((RelativeLayout) rootView, ivPlanogramImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
