/*
 * Holds only the message text of the visits viewer screen, passed straight to the constructor
 * because the class has no inflate or bind.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class FragmentVisitsViewerBinding {
  public final AppCompatTextView messageText;

  public FragmentVisitsViewerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView messageText) {
    this.messageText = messageText;
  }
}
