/*
 * Binds a settings layout holding a spinner and a MaterialEditText under a NestedScrollView root.
 * The private constructor leaves bind, which both inflate overloads call, as the only factory.
 * bind throws a NullPointerException naming whichever of sp_reason and et_comment is missing
 * first.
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
 * Binding of layout fragment_refundment_equipment_settings, written by hand like the generated ones.
 */
public final class FragmentRefundmentEquipmentSettingsBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final MaterialEditText inputField;

  private FragmentRefundmentEquipmentSettingsBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatSpinner spinner, @NonNull MaterialEditText inputField) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.inputField = inputField;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundmentEquipmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundmentEquipmentSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the view and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_refundment_equipment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundmentEquipmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sp_reason;
      // Assigning the generic result to AppCompatSpinner casts it, so a view of another type under
      // sp_reason throws a ClassCastException.
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.et_comment;
      MaterialEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // The NestedScrollView cast runs after both lookups, so a root of another type fails only
      // once both children were found.
      return new FragmentRefundmentEquipmentSettingsBinding((NestedScrollView) rootView, spinner, inputField);
    }
    // For example, if sp_reason is found but et_comment is not, id is R.id.et_comment and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
