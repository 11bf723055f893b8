package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Gives access to three text views of a contract list row.
 */
public final class ListItemContractBinding {
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * The rootView argument is taken but not stored, so this binding exposes only the three text
     * views.
     */
    public ListItemContractBinding(@NonNull LinearLayout rootView,
                                    @NonNull TextView firstTextId, @NonNull TextView secondTextId,
                                    @NonNull TextView thirdTextId) {
        this.firstText = firstTextId;
        this.secondText = secondTextId;
        this.thirdText = thirdTextId;
    }

}
