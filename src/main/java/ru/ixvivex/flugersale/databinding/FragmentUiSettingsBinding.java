package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds the three radio options and the title of the UI settings screen. The root is not kept.
 */
public final class FragmentUiSettingsBinding {
  public final RadioButton firstRadio;

  public final RadioButton secondRadio;

  public final RadioButton thirdRadio;

  public final AppCompatTextView titleText;

  public FragmentUiSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio,
      @NonNull RadioButton thirdRadio, @NonNull AppCompatTextView titleText) {
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.thirdRadio = thirdRadio;
    this.titleText = titleText;
  }
}
