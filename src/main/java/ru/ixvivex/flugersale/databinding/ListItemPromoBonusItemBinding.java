/*
 * Holds an icon and three text views of one promo bonus row. Nothing here finds views, so the
 * caller passes each one to the constructor in this order.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import net.steamcrafted.materialiconlib.MaterialIconView;

public final class ListItemPromoBonusItemBinding {
    public final MaterialIconView icon;

    public final TextView text1;

    public final TextView text2;

    public final TextView text3;

    public ListItemPromoBonusItemBinding(
            @NonNull MaterialIconView icon,
            @NonNull TextView text1,
            @NonNull TextView text2,
            @NonNull TextView text3) {
        this.icon = icon;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }
}
