/*
 * Groups the two buttons, the contact input and the spinner of an add-contact layout as final
 * fields. The class looks up no views itself, so the caller passes views it has already found.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Layout binding
 */
public final class DFragmentAddContactBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final MaterialEditText contactInput;
    public final AppCompatSpinner spinner;

    public DFragmentAddContactBinding(RelativeLayout rootLayout, Button firstButton,
                                      Button secondButton, MaterialEditText contactInput,
                                      AppCompatSpinner spinner) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.contactInput = contactInput;
        this.spinner = spinner;
    }
}
