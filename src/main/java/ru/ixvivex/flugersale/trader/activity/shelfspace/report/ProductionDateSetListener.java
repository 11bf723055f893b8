package ru.ixvivex.flugersale.trader.activity.shelfspace.report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import ru.ixvivex.framework.helper.DateHelper;

/**
 * Writes the picked date into both the model and the field; setText also fires the field watchers.
 */
class ProductionDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ShelfSpaceReportFragment fragment;

    public ProductionDateSetListener(ShelfSpaceReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Calendar field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH; the picker month is 0-based,
        // the same as Calendar. The time of day stays at the current time.
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, dayOfMonth);
        String date = DateHelper.formatDate(DateHelper.fromSeconds((int) (calendar.getTimeInMillis() / 1000)));
        ShelfSpaceReportFragment.sCurrentTrademark.setProductionDate(date);
        this.fragment.binding.etProductionDate.setText(date);
    }
}
