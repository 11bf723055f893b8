/*
 * Holds a button, a label, a spinner and a value text of a visit stage deviation layout, all set
 * in the constructor. The button kept is the constructor's third argument. The class finds no
 * views itself, so callers pass views they have already looked up.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Layout binding
 */
public final class DFragmentSetUpVisitStageDeviationBinding {
    public final Button button;
    public final TextView label;
    public final AppCompatSpinner spinner;
    public final TextView valueText;

    public DFragmentSetUpVisitStageDeviationBinding(RelativeLayout rootLayout, Button firstButton,
                                                    Button button, TextView label,
                                                    AppCompatSpinner spinner,
                                                    TextView valueText) {
        this.button = button;
        this.label = label;
        this.spinner = spinner;
        this.valueText = valueText;
    }
}
