/*
 * Holds three views of a contact row in the trade point profile editor: a contact type icon, a
 * delete icon and a text view; it only stores what its caller passes in and has no lookup of its
 * own.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class ListItemTradePointProfileEditorContactsItemBinding {
  @NonNull
  public final ImageView ivContactType;

  @NonNull
  public final ImageView ivDeleteContact;

  @NonNull
  public final AppCompatTextView tvDataPersonContact;

  public ListItemTradePointProfileEditorContactsItemBinding(@NonNull ImageView ivContactType,
      @NonNull ImageView ivDeleteContact, @NonNull AppCompatTextView tvDataPersonContact) {
    this.ivContactType = ivContactType;
    this.ivDeleteContact = ivDeleteContact;
    this.tvDataPersonContact = tvDataPersonContact;
  }
}
