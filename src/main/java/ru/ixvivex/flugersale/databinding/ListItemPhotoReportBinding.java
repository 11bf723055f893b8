/*
 * Holds the icon, photo and caption views of one photo report row. No lookup is done here, so the
 * caller finds each view and passes it to the constructor.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import net.steamcrafted.materialiconlib.MaterialIconView;

public final class ListItemPhotoReportBinding {
    public final MaterialIconView icon;

    public final ImageView photo;

    public final AppCompatTextView text;

    public ListItemPhotoReportBinding(
            @NonNull MaterialIconView icon,
            @NonNull ImageView photo,
            @NonNull AppCompatTextView text) {
        this.icon = icon;
        this.photo = photo;
        this.text = text;
    }
}
