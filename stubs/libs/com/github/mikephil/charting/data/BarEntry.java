// Stand-in for MPAndroidChart v3.0.3 (PhilJay, served by no registry reached here; see charts/Chart.java):
// a bar, either one value or a stack of values (y is then their sum).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Range;

public class BarEntry extends Entry {

    private float[] yVals;
    private Range[] ranges;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float[] vals) {
        this(x, vals, null);
    }

    /** A stacked bar: positive values stack up from 0, negative ones down from 0. */
    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        yVals = vals;
        ranges = new Range[vals.length];
        float neg = 0f, pos = 0f;
        for (int i = 0; i < vals.length; i++) {
            if (vals[i] < 0) {
                ranges[i] = new Range(neg + vals[i], neg);
                neg += vals[i];
            } else {
                ranges[i] = new Range(pos, pos + vals[i]);
                pos += vals[i];
            }
        }
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float v : vals) sum += v;
        return sum;
    }

    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals != null;
    }

    public Range[] getRanges() {
        return ranges;
    }
}
