package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Layout binding
 */
public final class DFragmentOrderTypeSelectorBinding {
    /**
     * Holds three option rows and the title text; the root layout passed in is not kept.
     */
    public final LinearLayout firstOption;
    public final LinearLayout secondOption;
    public final LinearLayout thirdOption;
    public final AppCompatTextView titleText;

    public DFragmentOrderTypeSelectorBinding(RelativeLayout rootLayout, LinearLayout firstOption,
                                             LinearLayout secondOption, LinearLayout thirdOption,
                                             AppCompatTextView titleText) {
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.titleText = titleText;
    }
}
