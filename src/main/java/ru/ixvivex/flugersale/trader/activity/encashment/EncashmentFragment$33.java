/*
 * Date-set listener for the expeditor date: it compares the picked year, month and day with
 * DateHelper.today() field by field and shows a warning for any earlier day. Otherwise it reuses
 * the same Calendar, overwrites the three date fields, converts the instant to whole seconds,
 * stores it on the shared Encashment.encashment and shows it formatted in tvExpeditorDate.
 */
package ru.ixvivex.flugersale.trader.activity.encashment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.Encashment;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;

/**
 * Проверяет выбранную дату экспедитора и сохраняет её, если она не раньше сегодняшней.
 */
class EncashmentFragment$33 implements android.app.DatePickerDialog.OnDateSetListener {

    public final EncashmentFragment fragment;
    public EncashmentFragment$33(EncashmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateHelper.today());
        int year_today = calendar.get(Calendar.YEAR);
        int month_today = calendar.get(Calendar.MONTH);
        int day_today = calendar.get(Calendar.DAY_OF_MONTH);
        // Year, then month, then day are compared. With today at month 5, day 10, a pick of month
        // 5, day 9 is rejected while month 5, day 10 passes, so today itself is allowed.
        if ((year < year_today)
                || (year == year_today && monthOfYear < month_today)
                || (year == year_today && monthOfYear == month_today && dayOfMonth < day_today))
            MessageHelper.showWarningDialog(fragment.i(), fragment.q(R.string.encashment_expeditor_date_not_valid));
        else {
            // DatePicker months and Calendar.MONTH are both zero-based, so monthOfYear goes in
            // unchanged; the time of day stays as DateHelper.today() set it.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Milliseconds are divided by 1000 and cast to int, which drops any fraction of a
            // second.
            int date = (int) (calendar.getTimeInMillis() / 1000);
            Encashment.encashment.setExpeditorDate(DateHelper.fromSeconds(date));
            fragment.binding.tvExpeditorDate.setText(DateHelper.formatDate(DateHelper.fromSeconds(date)));
        }
    }
}
