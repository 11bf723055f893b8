/*
 * Binds a summary row holding amount, marking and name text views. Callers pass an already
 * inflated view to bind, and no reference to the root is kept.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class ListItemDocumentRegistryEquipmentSummaryItemBinding {
    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvMarking;

    @NonNull
    public final TextView tvName;

    /**
     * Parameters map by position: the first to tvAmount, the second to tvMarking and the third to
     * tvName, and bind passes them in that order. All three are TextViews, so swapping arguments
     * would compile but put each value in the wrong field.
     */
    public ListItemDocumentRegistryEquipmentSummaryItemBinding(@NonNull TextView firstTextId,
                                @NonNull TextView secondTextId, @NonNull TextView thirdTextId) {
        this.tvAmount = firstTextId;
        this.tvMarking = secondTextId;
        this.tvName = thirdTextId;
    }

    @NonNull
    public static ListItemDocumentRegistryEquipmentSummaryItemBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run amount, then marking, then name. A break carries id for the one that
        // failed down to the throw, for example tv_marking when tv_amount exists but tv_marking
        // does not.
        missingId: {
            id = R.id.tv_amount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }
            id = R.id.tv_marking;
            TextView tvMarking = ViewBindings.findChildViewById(rootView, id);
            if (tvMarking == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            return new ListItemDocumentRegistryEquipmentSummaryItemBinding(tvAmount, tvMarking, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
