package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Layout binding
 */
public final class DFragmentDeveloperTokenBinding {
    /**
     * Holds the two buttons and the token input; the root layout is accepted but not stored.
     */
    public final Button firstButton;
    public final Button secondButton;
    public final MaterialEditText tokenInput;

    public DFragmentDeveloperTokenBinding(RelativeLayout rootLayout, Button firstButton,
                                          Button secondButton, MaterialEditText tokenInput) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.tokenInput = tokenInput;
    }
}
