/*
 * Binds the charts root layout, whose only required child is a VerticalViewPager. Both inflate
 * overloads go through bind, which finds the pager and casts the root to LinearLayout, or throws a
 * NullPointerException naming the missing id.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.base.widget.verticalviewpager.VerticalViewPager;
import ru.ixvivex.flugersale.playmarket.R;

public final class FragmentChartsRootBinding {
  private LinearLayout root;

  public final VerticalViewPager viewPager;

  public FragmentChartsRootBinding(LinearLayout rootView,
      VerticalViewPager viewPager) {
    this.root = rootView;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentChartsRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChartsRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout params from it. Attaching
    // happens separately below, and attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_charts_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChartsRootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_pager;
      VerticalViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new FragmentChartsRootBinding((LinearLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
