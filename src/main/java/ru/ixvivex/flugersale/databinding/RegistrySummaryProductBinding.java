/*
 * Binds the product registry summary. bind checks four text views under a LinearLayout root in
 * order and keeps the amount, gross weight and weight views. Its first two ids are the same ones
 * the equipment summary binding looks up. The first missing id ends binding with a
 * NullPointerException naming it.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class RegistrySummaryProductBinding {
  @NonNull
  public final TextView amountSummary;

  @NonNull
  public final TextView grossWeight;

  @NonNull
  public final TextView weight;

  public RegistrySummaryProductBinding(@NonNull TextView amountSummary,
      @NonNull TextView grossWeight, @NonNull TextView weight) {
    this.amountSummary = amountSummary;
    this.grossWeight = grossWeight;
    this.weight = weight;
  }

  @NonNull
  public static RegistrySummaryProductBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before searching. So a root that has summary_for_val and the
    // amount view but lacks both weight views reports the gross weight id, and the net weight id
    // is never searched.
    int id;
    missingId: {
      // Required in the layout, but not kept in the binding.
      id = R.id.summary_for_val;
      TextView summaryForVal = ViewBindings.findChildViewById(rootView, id);
      if (summaryForVal == null) {
        break missingId;
      }

      id = R.id.tv_document_registry_amount_summary;
      TextView amountSummary = ViewBindings.findChildViewById(rootView, id);
      if (amountSummary == null) {
        break missingId;
      }

      id = R.id.tv_summary_gross_weight;
      TextView grossWeight = ViewBindings.findChildViewById(rootView, id);
      if (grossWeight == null) {
        break missingId;
      }

      id = R.id.tv_summary_weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails with ClassCastException after all
      // four views were found.
      LinearLayout rootLayout = (LinearLayout) rootView;
      return new RegistrySummaryProductBinding(amountSummary, grossWeight, weight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
