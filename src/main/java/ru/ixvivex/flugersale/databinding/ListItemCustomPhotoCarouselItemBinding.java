package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Holds only the root LinearLayout of a photo carousel item, since it has no child views to bind.
 */
public final class ListItemCustomPhotoCarouselItemBinding {
    @NonNull
    public final LinearLayout root;

    public ListItemCustomPhotoCarouselItemBinding(@NonNull LinearLayout rootView) {
        this.root = rootView;
    }

}
