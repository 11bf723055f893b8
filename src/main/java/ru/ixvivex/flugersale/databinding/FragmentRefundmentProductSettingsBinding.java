/*
 * Binds the views of layout fragment_refundment_product_settings. inflate builds the view tree
 * without attaching it, adds it to the parent only on request, and then hands it to bind. bind
 * looks up two spinners and a comment field by id, in a fixed order. The first absent view stops
 * the lookups and raises a NullPointerException naming that view's resource, so a returned binding
 * always holds every view. bind casts the root to NestedScrollView, so the layout's top element
 * must be of that type.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of layout fragment_refundment_product_settings, written by hand like the generated ones.
 */
public final class FragmentRefundmentProductSettingsBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Bound from R.id.sp_reason.
   */
  @NonNull
  public final AppCompatSpinner spinner;

  /**
   * Bound from R.id.sp_refundment_type.
   */
  @NonNull
  public final AppCompatSpinner secondSpinner;

  /**
   * Bound from R.id.et_comment.
   */
  @NonNull
  public final MaterialEditText editText;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentRefundmentProductSettingsBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatSpinner spinner, @NonNull AppCompatSpinner secondSpinner, @NonNull MaterialEditText editText) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.secondSpinner = secondSpinner;
    this.editText = editText;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundmentProductSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundmentProductSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so root is the layout's own top view; with
    // true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_refundment_product_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundmentProductSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the missing view's id; only full success
    // returns from inside the block.
    missingId: {
      id = R.id.sp_reason;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.sp_refundment_type;
      AppCompatSpinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = R.id.et_comment;
      MaterialEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new FragmentRefundmentProductSettingsBinding((NestedScrollView) rootView, spinner, secondSpinner, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
