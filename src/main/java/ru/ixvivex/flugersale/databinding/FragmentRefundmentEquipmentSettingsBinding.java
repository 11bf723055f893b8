package ru.ixvivex.flugersale.databinding;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds the input field and the spinner; the NestedScrollView root is not stored.
 */
public final class FragmentRefundmentEquipmentSettingsBinding {
  public final MaterialEditText inputField;

  public final AppCompatSpinner spinner;

  public FragmentRefundmentEquipmentSettingsBinding(NestedScrollView rootView,
      MaterialEditText inputField, AppCompatSpinner spinner) {
    this.inputField = inputField;
    this.spinner = spinner;
  }
}
