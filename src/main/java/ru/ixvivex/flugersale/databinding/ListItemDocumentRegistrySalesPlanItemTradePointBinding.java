package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds four text views of a list row; the LinearLayout root passed to the constructor is not
 * stored, so callers cannot reach the row root through this binding.
 */
public final class ListItemDocumentRegistrySalesPlanItemTradePointBinding {
    public final AppCompatTextView text1;

    public final AppCompatTextView text2;

    public final AppCompatTextView text3;

    public final AppCompatTextView text4;

    public ListItemDocumentRegistrySalesPlanItemTradePointBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatTextView text1,
            @NonNull AppCompatTextView text2,
            @NonNull AppCompatTextView text3,
            @NonNull AppCompatTextView text4) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }
}
