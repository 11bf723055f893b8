/*
 * Binds layout fragment_trade_point_profile_additional_group, whose top element is a LinearLayout
 * holding the box found with R.id.ll_box. inflate creates the tree with no parent and passes it
 * straight to bind. If ll_box is absent, bind raises a NullPointerException naming that resource.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of the additional group profile screen: the box that the property rows are added to.
 */
public final class FragmentTradePointProfileAdditionalGroupBinding {
  public final LinearLayout rootView;

  public final LinearLayout llBox;

  public FragmentTradePointProfileAdditionalGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBox) {
    this.rootView = rootView;
    this.llBox = llBox;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradePointProfileAdditionalGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() to a container.
    return bind(inflater.inflate(R.layout.fragment_trade_point_profile_additional_group, null, false));
  }

  @NonNull
  public static FragmentTradePointProfileAdditionalGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_box;
      LinearLayout llBox = ViewBindings.findChildViewById(rootView, id);
      if (llBox == null) {
        break missingId;
      }
      // The cast requires the layout's top element to be a LinearLayout.
      return new FragmentTradePointProfileAdditionalGroupBinding((LinearLayout) rootView, llBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
