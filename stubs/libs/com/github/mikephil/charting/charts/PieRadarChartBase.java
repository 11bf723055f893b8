// Stand-in for MPAndroidChart v3.0.3 (see Chart.java): the base of round charts, with their start angle. Turning
// by touch is not offered, so the rotation switch is kept only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotationAngle(float angle) {
        rotationAngle = (angle % 360f + 360f) % 360f;
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Slices are not selected by tapping here. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        return null;
    }
}
