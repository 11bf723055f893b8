package ru.ixvivex.flugersale.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The RelativeLayout root is passed in but not kept; only the two icons and two text views are
 * stored.
 */
public final class ListItemServerBinding {
    public final ImageView icon1;

    public final ImageView icon2;

    public final AppCompatTextView text1;

    public final AppCompatTextView text2;

    public ListItemServerBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView icon1,
            @NonNull ImageView icon2,
            @NonNull AppCompatTextView text1,
            @NonNull AppCompatTextView text2) {
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.text1 = text1;
        this.text2 = text2;
    }
}
