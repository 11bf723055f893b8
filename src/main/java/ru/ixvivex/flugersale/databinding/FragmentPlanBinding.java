/*
 * Binds the plan layout to a holder around one included list layout and its nested binding. Both
 * inflate overloads call bind, which finds the include, binds it and casts the root to
 * LinearLayout, throwing a NullPointerException naming fragment_list if that view is absent.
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
import ru.ixvivex.framework.databinding.FragmentListBinding;

public final class FragmentPlanBinding {
  private LinearLayout root;

  public final FragmentListBinding listBinding;

  public FragmentPlanBinding(LinearLayout rootView,
      FragmentListBinding listBinding) {
    this.root = rootView;
    this.listBinding = listBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the view and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_list;
      View fragmentListBindingView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListBindingView == null) {
        break missingId;
      }
      // The nested binding is created before the root cast, so any failure inside it surfaces
      // first.
      FragmentListBinding fragmentListBinding = FragmentListBinding.bind(fragmentListBindingView);
      return new FragmentPlanBinding((LinearLayout) rootView, fragmentListBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
