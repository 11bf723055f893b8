package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Layout binding
 */
public final class DFragmentDeviceRegisterBinding {
    /**
     * Holds the two buttons, the input field and the header text; the root layout passed in is not
     * kept.
     */
    public final Button firstButton;
    public final Button secondButton;
    public final AppCompatEditText inputField;
    public final TextView headerText;

    public DFragmentDeviceRegisterBinding(RelativeLayout rootLayout, Button firstButton,
                                          Button secondButton, AppCompatEditText inputField,
                                          TextView headerText) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.inputField = inputField;
        this.headerText = headerText;
    }
}
