package ru.ixvivex.flugersale.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds the views of the refundment product settings screen. The root scroll view passed to the
 * constructor is not stored, so callers cannot reach it through this binding.
 */
public final class FragmentRefundmentProductSettingsBinding {
  public final MaterialEditText editText;

  public final AppCompatSpinner spinner;

  public final AppCompatSpinner secondSpinner;

  public FragmentRefundmentProductSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialEditText editText, @NonNull AppCompatSpinner spinner,
      @NonNull AppCompatSpinner secondSpinner) {
    this.editText = editText;
    this.spinner = spinner;
    this.secondSpinner = secondSpinner;
  }
}
