package ru.ixvivex.flugersale.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Gives access to two text views of a discount list row. It has no root field and no bind or
 * inflate method.
 */
public final class ListItemDiscountBinding {
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public ListItemDiscountBinding(@NonNull TextView firstTextId,
                                    @NonNull TextView secondTextId) {
        this.firstText = firstTextId;
        this.secondText = secondTextId;
    }

}
