package ru.ixvivex.flugersale.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Gives access to three text views of an equipment summary row in the document registry. No root
 * view is kept, so the caller must hold on to it separately if needed.
 */
public final class ListItemDocumentRegistryEquipmentSummaryItemBinding {
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    public ListItemDocumentRegistryEquipmentSummaryItemBinding(@NonNull TextView firstTextId,
                                @NonNull TextView secondTextId, @NonNull TextView thirdTextId) {
        this.firstText = firstTextId;
        this.secondText = secondTextId;
        this.thirdText = thirdTextId;
    }

}
