/*
 * Holds the name text view of a business region list item, passed in directly through the
 * constructor.
 */
package ru.ixvivex.flugersale.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class ListItemBusinessRegionBinding {
  public final AppCompatTextView nameText;

  public ListItemBusinessRegionBinding(@NonNull AppCompatTextView nameText) {
    this.nameText = nameText;
  }
}
