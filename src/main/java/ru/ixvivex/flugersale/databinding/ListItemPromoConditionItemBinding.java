/*
 * Holds three text views of one promo condition row; the caller finds them and passes them to the
 * constructor.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ListItemPromoConditionItemBinding {

    public final TextView text1;

    public final TextView text2;

    public final TextView text3;

    public ListItemPromoConditionItemBinding(
            @NonNull TextView text1,
            @NonNull TextView text2,
            @NonNull TextView text3) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }
}
