package ru.ixvivex.flugersale.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import net.steamcrafted.materialiconlib.MaterialIconView;

/**
 * Holds an icon and three text views for one catalog line; no root view is stored.
 */
public final class ListItemRestProductCatalogLineBinding {

    public final MaterialIconView icon;

    public final AppCompatTextView text1;

    public final AppCompatTextView text2;

    public final AppCompatTextView text3;

    public ListItemRestProductCatalogLineBinding(
            @NonNull MaterialIconView icon,
            @NonNull AppCompatTextView text1,
            @NonNull AppCompatTextView text2,
            @NonNull AppCompatTextView text3) {
        this.icon = icon;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }
}
