/*
 * Holds a card list item's CardView and its value text, both passed directly to the constructor
 * with no lookup or check.
 */
package ru.ixvivex.flugersale.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public final class ListItemCardItemBinding {
  public final CardView card;

  public final AppCompatTextView valueText;

  public ListItemCardItemBinding(@NonNull CardView card, @NonNull AppCompatTextView valueText) {
    this.card = card;
    this.valueText = valueText;
  }
}
