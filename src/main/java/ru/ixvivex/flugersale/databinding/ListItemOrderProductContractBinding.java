package ru.ixvivex.flugersale.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds three text views for one contract row; no root view is stored.
 */
public final class ListItemOrderProductContractBinding {

    public final AppCompatTextView text1;

    public final AppCompatTextView text2;

    public final AppCompatTextView text3;

    public ListItemOrderProductContractBinding(
            @NonNull AppCompatTextView text1,
            @NonNull AppCompatTextView text2,
            @NonNull AppCompatTextView text3) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }
}
