/*
 * Binds layout fragment_special_event_report, whose top element is a ScrollView. inflate creates
 * the tree detached, adds it to the parent only when asked, and passes it to bind. bind looks up
 * the name text, the object list and the comment field in that order. The first absent view stops
 * the lookups and raises a NullPointerException naming its resource, so a returned binding holds
 * all three views.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_special_event_report.
 */
public final class FragmentSpecialEventReportBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Found with R.id.tv_name.
   */
  @NonNull
  public final TextView tvName;

  /**
   * Found with R.id.lv_object.
   */
  @NonNull
  public final ListView lvObject;

  /**
   * Found with R.id.et_comment.
   */
  @NonNull
  public final MaterialEditText etComment;

  public FragmentSpecialEventReportBinding(@NonNull ScrollView rootView, @NonNull TextView tvName, @NonNull ListView lvObject, @NonNull MaterialEditText etComment) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.lvObject = lvObject;
    this.etComment = etComment;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialEventReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied and the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialEventReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root, not the parent. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_special_event_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialEventReportBinding bind(@NonNull View rootView) {
    // The id of the view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.lv_object;
      ListView lvObject = ViewBindings.findChildViewById(rootView, id);
      if (lvObject == null) {
        break missingId;
      }

      id = R.id.et_comment;
      MaterialEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      return new FragmentSpecialEventReportBinding((ScrollView) rootView, tvName, lvObject, etComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
