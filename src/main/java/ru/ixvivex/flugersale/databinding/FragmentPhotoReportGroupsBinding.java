/*
 * Binds the photo report groups layout, whose only required child is an included recycler layout
 * carried as its own binding. Both inflate overloads end in bind. bind finds the include by
 * fragment_familiar_recycler_view, binds it and casts the root to LinearLayout, or throws a
 * NullPointerException naming that id.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Binding of layout fragment_photo_report_groups.
 */
public final class FragmentPhotoReportGroupsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentFamiliarRecyclerViewBinding recyclerViewBinding;

  public FragmentPhotoReportGroupsBinding(@NonNull LinearLayout rootView, @NonNull FragmentFamiliarRecyclerViewBinding recyclerViewBinding) {
    this.rootView = rootView;
    this.recyclerViewBinding = recyclerViewBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoReportGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoReportGroupsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the view and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_photo_report_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoReportGroupsBinding bind(@NonNull View rootView) {
    // The id of the view that was not found, for the error message.
    int id;
    missingId: {
      id = R.id.fragment_familiar_recycler_view;
      View recyclerViewBindingView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBindingView == null) {
        break missingId;
      }
      FragmentFamiliarRecyclerViewBinding recyclerViewBinding = FragmentFamiliarRecyclerViewBinding.bind(recyclerViewBindingView);

      // The root is cast after the nested bind, so a root that is not a LinearLayout fails here
      // with a ClassCastException.
      return new FragmentPhotoReportGroupsBinding((LinearLayout) rootView, recyclerViewBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
