package ru.ixvivex.flugersale.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The card root is passed in but not kept, so only the two edit fields and the text view are
 * reachable.
 */
public final class ListItemPosBinding {
    public final MaterialEditText editText1;
    public final MaterialEditText editText2;

    public final AppCompatTextView text;

    public ListItemPosBinding(
            @NonNull CardView rootView,
            @NonNull MaterialEditText editText1,
            @NonNull MaterialEditText editText2,
            @NonNull AppCompatTextView text) {
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.text = text;
    }
}
