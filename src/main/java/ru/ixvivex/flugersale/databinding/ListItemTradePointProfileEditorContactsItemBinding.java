package ru.ixvivex.flugersale.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding for one contact row; the root view is not stored, so callers only get the icons and
 * text.
 */
public final class ListItemTradePointProfileEditorContactsItemBinding {
  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final AppCompatTextView contactText;

  public ListItemTradePointProfileEditorContactsItemBinding(@NonNull ImageView iconLeft,
      @NonNull ImageView iconRight, @NonNull AppCompatTextView contactText) {
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.contactText = contactText;
  }
}
