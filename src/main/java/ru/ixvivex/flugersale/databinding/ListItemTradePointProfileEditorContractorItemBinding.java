/*
 * Binds the contractor row of the profile editor by finding one text view under the given root by
 * id. Only that text view is kept, not the root, so callers reach the row itself elsewhere.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class ListItemTradePointProfileEditorContractorItemBinding {
  @NonNull
  public final AppCompatTextView contractorName;

  public ListItemTradePointProfileEditorContractorItemBinding(
      @NonNull AppCompatTextView contractorName) {
    this.contractorName = contractorName;
  }

  @NonNull
  public static ListItemTradePointProfileEditorContractorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this id has no matching descendant, the block is left. The thrown NullPointerException
      // message then carries the full resource name of this id.
      id = R.id.tv_contractor_name;
      AppCompatTextView contractorName = ViewBindings.findChildViewById(rootView, id);
      if (contractorName == null) {
        break missingId;
      }
      return new ListItemTradePointProfileEditorContractorItemBinding(contractorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
