package ru.ixvivex.flugersale.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding for one contractor row; only the name view is kept.
 */
public final class ListItemTradePointProfileEditorContractorItemBinding {
  @NonNull
  public final AppCompatTextView contractorName;

  public ListItemTradePointProfileEditorContractorItemBinding(
      @NonNull AppCompatTextView contractorName) {
    this.contractorName = contractorName;
  }
}
