/*
 * Holds two buttons, a spinner and a switch passed to its public constructor. It has no factory of
 * its own, so the caller finds the views.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

public final class FragmentOrderEquipmentCatalogFilterBinding {
  public final Button applyButton;

  public final Button resetButton;

  public final AppCompatSpinner spinner;

  public final SwitchCompat switchView;

  /**
   * The switch comes before the spinner in the arguments, the opposite of the field order.
   */
  public FragmentOrderEquipmentCatalogFilterBinding(ScrollView rootView,
      Button applyButton, Button resetButton, SwitchCompat switchView,
      AppCompatSpinner spinner) {
    this.applyButton = applyButton;
    this.resetButton = resetButton;
    this.switchView = switchView;
    this.spinner = spinner;
  }
}
