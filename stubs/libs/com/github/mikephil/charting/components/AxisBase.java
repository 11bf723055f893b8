// Stand-in for MPAndroidChart v3.0.3 (PhilJay, served by no registry reached here; see charts/Chart.java):
// an axis: its labels (count, granularity, formatter), its line and grid lines, and a fixed minimum or maximum.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private Float axisMinimum;
    private Float axisMaximum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * Null until set, unlike the library, which returns a default formatter.
     */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Between 2 and 25 labels. */
    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** The least step between two labels; turns granularity on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The values that get a label between min and max: steps of about (max - min) / labelCount, rounded. */
    public float[] computeLabels(float min, float max) {
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) return new float[]{min};
        double interval = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        interval = Math.ceil(interval / magnitude) * magnitude;
        if (granularityEnabled && interval < granularity) interval = granularity;
        double first = Math.ceil(min / interval) * interval;
        int n = (int) Math.floor((max - first) / interval + 1e-6) + 1;
        float[] labels = new float[Math.max(0, Math.min(n, 100))];
        for (int i = 0; i < labels.length; i++) labels[i] = (float) (first + i * interval);
        return labels;
    }

    /** The axis's range: the data's, unless a minimum or maximum was set; a y axis adds 10 % space at the top. */
    public float[] range(float dataMin, float dataMax, boolean spaceTop) {
        float min = axisMinimum != null ? axisMinimum : dataMin;
        float max = axisMaximum != null ? axisMaximum : dataMax;
        // Space goes on top only; the library's YAxis also adds 10 % below by default.
        if (spaceTop && axisMaximum == null) max += Math.abs(max - min) * 0.1f;
        if (max <= min) max = min + 1f;
        return new float[]{min, max};
    }

    public String label(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this)
                : value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
