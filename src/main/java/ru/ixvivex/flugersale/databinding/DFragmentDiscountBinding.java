package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Layout binding
 */
public final class DFragmentDiscountBinding {
    /**
     * Holds the button, list and text view of this layout; the root layout is accepted but not
     * stored.
     */
    public final Button button;
    public final ListView listView;
    public final TextView textView;

    public DFragmentDiscountBinding(LinearLayout rootLayout, Button button, ListView listView,
                                    TextView textView) {
        this.button = button;
        this.listView = listView;
        this.textView = textView;
    }
}
