/*
 * Binds d_fragment_order_type_selector: a title and three clickable option rows, for add, edit and
 * same-as-last. inflate creates the tree without attaching it and passes it to bind, which looks
 * up each view by ID in order and wraps them with the root cast to LinearLayout. The private
 * constructor means instances come only from bind.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout d_fragment_order_type_selector, written by hand like the generated ones.
 */
public final class DFragmentOrderTypeSelectorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llSameAsLast;

  private DFragmentOrderTypeSelectorBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTitle, @NonNull LinearLayout llAdd, @NonNull LinearLayout llEdit, @NonNull LinearLayout llSameAsLast) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.llAdd = llAdd;
    this.llEdit = llEdit;
    this.llSameAsLast = llSameAsLast;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFragmentOrderTypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFragmentOrderTypeSelectorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.d_fragment_order_type_selector, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFragmentOrderTypeSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, its ID is stored in id, so a break leaves id pointing at the missing
    // view.
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      // Example: if ll_same_as_last is absent, id holds it at the break, so the message names
      // ll_same_as_last.
      id = R.id.ll_same_as_last;
      LinearLayout llSameAsLast = ViewBindings.findChildViewById(rootView, id);
      if (llSameAsLast == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails here with a ClassCastException.
      return new DFragmentOrderTypeSelectorBinding((LinearLayout) rootView, tvTitle, llAdd, llEdit, llSameAsLast);
    }
    // The resource name of the failed ID goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
