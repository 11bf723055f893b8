/*
 * Holds the reason spinner and the button given as the constructor's third argument, all set once.
 * No view lookup is done here, so callers pass views they have already found.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Layout binding
 */
public final class DFragmentNotVisitedReasonChooserBinding {
    public final Button button;
    public final AppCompatSpinner reasonSpinner;

    public DFragmentNotVisitedReasonChooserBinding(RelativeLayout rootLayout, Button firstButton,
                                                   Button button,
                                                   AppCompatSpinner reasonSpinner) {
        this.button = button;
        this.reasonSpinner = reasonSpinner;
    }
}
