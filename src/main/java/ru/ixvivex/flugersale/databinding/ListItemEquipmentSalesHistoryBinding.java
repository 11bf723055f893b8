package ru.ixvivex.flugersale.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Uses plain TextView rather than AppCompatTextView, so the layout views passed in need only be
 * TextView.
 */
public final class ListItemEquipmentSalesHistoryBinding {
    public final TextView text1;

    public final TextView text2;

    public final TextView text3;

    public ListItemEquipmentSalesHistoryBinding(
            @NonNull TextView text1,
            @NonNull TextView text2,
            @NonNull TextView text3) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }
}
