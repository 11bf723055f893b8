/*
 * Shows a date picker opened at the date of timeSeconds, a Unix time in seconds, and reports the
 * choice to dateSetListener. Both fields must be set before the fragment is shown, and the
 * retained instance keeps them across recreation.
 */
package ru.ixvivex.framework.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;


/**
 * Класс для добавления{@link DatePickerDialog} в жизненный цикл фрагмента
 */
public final class DatePickerDialogFragment extends DialogFragment {
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public int timeSeconds;

    public final boolean minDateEnabled = true;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

        final Calendar calendar = Calendar.getInstance();
        // Because of 1000L the multiplication runs in long, so large second counts do not overflow
        // int; for example, 90 seconds becomes 90000 milliseconds.
        calendar.setTimeInMillis(timeSeconds * 1000L);

        DatePickerDialog datePickerDialog = new DatePickerDialog(requireActivity(),
                dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // minDateEnabled is a constant true, so the lower bound of 0 ms, the epoch, is always
        // applied.
        if (minDateEnabled) datePickerDialog.getDatePicker().setMinDate(0L);

        datePickerDialog.getDatePicker().setFirstDayOfWeek(Calendar.MONDAY);
        return datePickerDialog;
    }

    @Override
    public final void onDestroyView() {
        if ((getDialog() != null) && getRetainInstance()) getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
