/*
 * Takes the date picked in the production-date picker, formats it through a whole-seconds
 * timestamp with DateHelper, and stores it both on the shared current trademark and in the
 * fragment's production-date field.
 */
package ru.ixvivex.flugersale.trader.activity.shelfspace.report;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import ru.ixvivex.framework.helper.DateHelper;

class ProductionDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ShelfSpaceReportFragment fragment;

    public ProductionDateSetListener(ShelfSpaceReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The picker month is 0-based,
        // the same as Calendar. The time of day stays at the current time.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String date = DateHelper.formatDate(DateHelper.fromSeconds((int) (calendar.getTimeInMillis() / 1000)));
        ShelfSpaceReportFragment.sCurrentTrademark.setProductionDate(date);
        // Setting this text also fires the field's text watchers, which copy it into the
        // fragment's saved production date unless the visit is confirmed.
        this.fragment.binding.etProductionDate.setText(date);
    }
}
