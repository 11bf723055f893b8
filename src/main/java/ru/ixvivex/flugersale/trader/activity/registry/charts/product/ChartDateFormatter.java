/*
 * Turns x-axis values, which are seconds after the chart's earliest document date, back into time
 * or date labels whose format depends on the period length, and blanks any label that repeats the
 * one before it.
 */
package ru.ixvivex.flugersale.trader.activity.registry.charts.product;

import app.sql.PhotoDownloadConsumer;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

import ru.ixvivex.framework.helper.DateHelper;

public class ChartDateFormatter implements IAxisValueFormatter {

    /**
     * Earliest document date in seconds; each axis value is added to it before formatting.
     */
    public final float dayOffset;
    public final int periodDays;

    /**
     * Every label not blanked, in call order; it is never cleared, so one instance compares labels
     * across all redraws.
     */
    public final ArrayList lastLabels;

    public ChartDateFormatter(int minDate, int periodDays) {
        dayOffset = minDate;
        this.periodDays = periodDays;
        lastLabels = new ArrayList<>();
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        String result;
        int day = (int) dayOffset;
        int days = (int) value;

        // A zero-day period shows times, under 30 days short dates, and 30 or more the full date;
        // e.g. periodDays 10, dayOffset 1000 and value 50 format second 1050 as a short date.
        if (periodDays == 0) {
            result = DateHelper.TIME_FORMAT.format(DateHelper.fromSeconds(day + days));
        } else if (periodDays < 30) {
            result = DateHelper.SHORT_DATE_FORMAT.format(DateHelper.fromSeconds(day + days));
        } else {
            result = DateHelper.formatDate(DateHelper.fromSeconds(day + days));
        }

        // a label equal to the previous one is shown as blank
        if (lastLabels.size() > 0) {
            if (!((String) PhotoDownloadConsumer.getFromEnd(1, lastLabels)).matches(result)) {
                lastLabels.add(result);
            } else {
                return " ";
            }
        } else {
            lastLabels.add(result);
        }

        return result;
    }
}
