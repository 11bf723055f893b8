/*
 * Holds only the splash screen's progress bar, which callers pass straight to the constructor
 * since the class has no inflate or bind.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class FragmentSplashScreenBinding {
  public final ProgressBar progressBar;

  public FragmentSplashScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.progressBar = progressBar;
  }
}
