/*
 * Holds three text views of one encashment zone row. With no bind or inflate here, the caller
 * finds the views and passes them to the constructor.
 */
package ru.ixvivex.flugersale.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class ListItemEncashmentZoneBinding {

    public final AppCompatTextView text1;

    public final AppCompatTextView text2;

    public final AppCompatTextView text3;

    public ListItemEncashmentZoneBinding(
            @NonNull AppCompatTextView text1,
            @NonNull AppCompatTextView text2,
            @NonNull AppCompatTextView text3) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }
}
