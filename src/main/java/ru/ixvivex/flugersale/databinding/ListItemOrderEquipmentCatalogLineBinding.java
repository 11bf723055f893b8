package ru.ixvivex.flugersale.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds two text views for one catalog line; no root view is stored.
 */
public final class ListItemOrderEquipmentCatalogLineBinding {
    public final AppCompatTextView text1;

    public final AppCompatTextView text2;

    public ListItemOrderEquipmentCatalogLineBinding(
            @NonNull AppCompatTextView text1,
            @NonNull AppCompatTextView text2) {
        this.text1 = text1;
        this.text2 = text2;
    }
}
