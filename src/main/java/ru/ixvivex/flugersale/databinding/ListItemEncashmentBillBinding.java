/*
 * Holds a check box and three text views for one encashment bill row. There is no inflate or bind,
 * so a caller must find the views and pass them to the constructor, which stores them as given.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class ListItemEncashmentBillBinding {
    public final CheckBox checkBox;

    public final AppCompatTextView text1;

    public final AppCompatTextView text2;

    public final AppCompatTextView text3;

    public ListItemEncashmentBillBinding(
            @NonNull CheckBox checkBox,
            @NonNull AppCompatTextView text1,
            @NonNull AppCompatTextView text2,
            @NonNull AppCompatTextView text3) {
        this.checkBox = checkBox;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }
}
