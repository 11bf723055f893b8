package ru.ixvivex.flugersale.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds the single text view of a header row; no root view is stored.
 */
public final class ListItemRegistryItemHeaderBinding {

    public final AppCompatTextView text;

    public ListItemRegistryItemHeaderBinding(
            @NonNull AppCompatTextView text) {
        this.text = text;
    }
}
