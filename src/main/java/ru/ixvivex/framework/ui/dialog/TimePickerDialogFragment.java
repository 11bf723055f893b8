/*
 * Shows a time picker opened at the hour and minute of timeSeconds, read in the default time zone,
 * and reports the choice to timeSetListener. Set both fields before showing; the retained instance
 * keeps them across recreation.
 */
package ru.ixvivex.framework.ui.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;


/**
 * Класс для добавления{@link TimePickerDialog} в жизненный цикл фрагмента
 */
public final class TimePickerDialogFragment extends DialogFragment {
    public TimePickerDialog.OnTimeSetListener timeSetListener;
    public int timeSeconds;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeSeconds * 1000L);

        // The picker's clock follows the device's 12/24-hour setting.
        return new TimePickerDialog(requireActivity(),
                timeSetListener, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(requireActivity()));
    }

    @Override
    public final void onDestroyView() {
        if ((getDialog() != null) && getRetainInstance()) getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

}
