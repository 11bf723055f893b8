/*
 * Wraps a row whose root is a LinearLayout and exposes no child views; bind only performs the
 * cast, which throws ClassCastException for any other root type.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class ListItemCustomPhotoCarouselItemBinding {
    @NonNull
    public final LinearLayout root;

    public ListItemCustomPhotoCarouselItemBinding(@NonNull LinearLayout rootView) {
        this.root = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemCustomPhotoCarouselItemBinding bind(@NonNull View rootView) {
        return new ListItemCustomPhotoCarouselItemBinding((LinearLayout) rootView);
    }

}
