package ru.ixvivex.flugersale.trader.activity.myspeed.charts;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class ChartValueFormatter implements IAxisValueFormatter {

    public final float zeroMarker;

    public ChartValueFormatter(int marker) {
        super();
        zeroMarker = marker;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Blank only when both the value and the marker are 0. Marker 0 hides the zero label,
        // while marker 4 prints "0 ".
        if (value == 0 && value == zeroMarker) {
            return " ";
        } else {
            return ((int) value) + " ";
        }
    }
}
