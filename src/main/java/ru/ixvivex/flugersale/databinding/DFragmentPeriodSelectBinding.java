package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ScrollView;

/**
 * Layout binding
 */
public final class DFragmentPeriodSelectBinding {
    /**
     * Holds the two buttons and the start and end date pickers; the scroll view root is not kept.
     */
    public final Button firstButton;
    public final Button secondButton;
    public final DatePicker startDatePicker;
    public final DatePicker endDatePicker;

    public DFragmentPeriodSelectBinding(ScrollView rootView, Button firstButton,
                                        Button secondButton, DatePicker startDatePicker,
                                        DatePicker endDatePicker) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.startDatePicker = startDatePicker;
        this.endDatePicker = endDatePicker;
    }
}
