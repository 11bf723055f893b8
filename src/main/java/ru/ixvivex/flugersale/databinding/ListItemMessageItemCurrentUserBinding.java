package ru.ixvivex.flugersale.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the two text views of one message row; no root view is stored.
 */
public final class ListItemMessageItemCurrentUserBinding {

    public final TextView text1;

    public final TextView text2;

    public ListItemMessageItemCurrentUserBinding(
            @NonNull TextView text1,
            @NonNull TextView text2) {
        this.text1 = text1;
        this.text2 = text2;
    }
}
