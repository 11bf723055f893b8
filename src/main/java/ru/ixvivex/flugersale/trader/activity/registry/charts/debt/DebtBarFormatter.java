/*
 * Turns x-axis positions into bar labels. A position equal to some entry's x is shown as that x
 * minus offset; any other position is shown as a single space, so ticks between bars stay blank.
 * With offset 2, the bar at x 5 is labelled "3".
 */
package ru.ixvivex.flugersale.trader.activity.registry.charts.debt;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class DebtBarFormatter implements IAxisValueFormatter {

    public List<BarEntry> entries;
    public int offset;

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        boolean found = false;
        for (BarEntry entry : entries) {
            if (entry.getX() == value) {
                found = true;
            }
        }
        String label = " ";
        if (found) {
            label = String.valueOf((int) (value - offset));
        }

        return label;
    }
}
