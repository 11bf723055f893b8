/*
 * Binds layout fragment_trade_point_planogram_viewer, whose top element is a RelativeLayout.
 * inflate creates the tree detached, adds it to the parent when asked, and calls bind. bind finds
 * the grid and a text view, and the first absent one raises a NullPointerException naming its
 * resource.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class FragmentTradePointPlanogramViewerBinding {
  /**
   * Set only by the constructor and returned by getRoot.
   */
  private RelativeLayout root;

  /**
   * Found with R.id.gv_object.
   */
  public final GridView gridView;

  /**
   * Found with R.id.tv_comment.
   */
  public final AppCompatTextView emptyText;

  public FragmentTradePointPlanogramViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gridView, @NonNull AppCompatTextView emptyText) {
    this.root = rootView;
    this.gridView = gridView;
    this.emptyText = emptyText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTradePointPlanogramViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradePointPlanogramViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trade_point_planogram_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradePointPlanogramViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // gv_object is checked first, so it is the one reported when both views are missing.
      id = R.id.gv_object;
      GridView gvObject = ViewBindings.findChildViewById(rootView, id);
      if (gvObject == null) {
        break missingId;
      }
      id = R.id.tv_comment;
      AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }
      return new FragmentTradePointPlanogramViewerBinding((RelativeLayout) rootView, gvObject, tvComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
