/*
 * Keeps a button, a linear layout and two spinners of a task list filter layout as final fields.
 * The kept button is the constructor's third argument, and views are supplied by the caller
 * because no lookup happens here.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Layout binding
 */
public final class DFragmentTaskListFilterBinding {
    public final Button button;
    public final LinearLayout layout;
    public final AppCompatSpinner firstSpinner;
    public final AppCompatSpinner secondSpinner;

    public DFragmentTaskListFilterBinding(RelativeLayout rootLayout, Button firstButton,
                                          Button button, LinearLayout layout,
                                          AppCompatSpinner firstSpinner,
                                          AppCompatSpinner secondSpinner) {
        this.button = button;
        this.layout = layout;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
    }
}
