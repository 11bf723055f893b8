/*
 * Formats y-axis amounts as short strings, dividing by a thousand for a "к" suffix or by a million
 * for "м", and blanks a label that repeats the previous one.
 */
package ru.ixvivex.flugersale.trader.activity.registry.charts.product;

import app.sql.PhotoDownloadConsumer;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class CurrencyFormatter implements IAxisValueFormatter {

    /**
     * Non-blank labels in call order; zero values are never added.
     */
    public final ArrayList labels;

    public CurrencyFormatter() {
        labels = new ArrayList<>();
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        // Zero gets a blank label and skips the repeat check.
        String result = " ";

        if (value != 0) {
            // The cast comes before the division, so 2500.7 becomes 2500 and then 2, giving "2к";
            // 1,500,000 gives 1500 and then "1м"; 750 gives 0 thousands and prints as "750.0".
            int thousands = (int) value / 1000;

            if ((thousands >= 1) && (thousands < 1000)) {
                result = String.valueOf(thousands) + "к";
            } else if (thousands >= 1000) {
                result = String.valueOf(thousands / 1000) + "м";
            } else {
                result = String.valueOf(value);
            }

            // a label equal to the previous one is shown as blank
            if (labels.size() > 0) {
                if (!((String) PhotoDownloadConsumer.getFromEnd(1, labels)).matches(result)) {
                    labels.add(result);
                } else {
                    result = " ";
                }
            } else {
                labels.add(result);
            }
        }

        return result;
    }
}
