package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Of the two buttons passed in, only the second is stored; the first argument is not kept.
 */
public final class FragmentRefundmentEquipmentCatalogFilterBinding {
  public final Button button;

  public final SwitchCompat firstSwitch;

  public final SwitchCompat secondSwitch;

  public FragmentRefundmentEquipmentCatalogFilterBinding(ScrollView rootView,
      Button button, Button button1, SwitchCompat firstSwitch,
      SwitchCompat secondSwitch) {
    this.button = button1;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
  }
}
