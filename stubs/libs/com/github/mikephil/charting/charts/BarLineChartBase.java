// Stand-in for MPAndroidChart v3.0.3 (see Chart.java): the base of the charts with x and y axes. It maps data to
// the content rectangle, draws the axes' lines, grid lines and labels, and finds the entry nearest to a tap. The
// zoom, scale and drag switches are kept only, as this stand-in shows the whole data without zooming.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /** x runs up the view and y to the right (HorizontalBarChart). */
    protected boolean mHorizontal;
    /**
     * The grid background is on by default here, while the library draws none until it is enabled.
     */
    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private boolean clipValuesToContent;
    private boolean pinchZoom, doubleTapToZoom = true, highlightPerDrag = true, scaleEnabled = true;
    private final RectF content = new RectF();
    private float xMin, xMax, yMin, yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setClipValuesToContent(boolean enabled) {
        clipValuesToContent = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Without zooming the whole data is in view, so there is nothing to move. */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        invalidate();
    }

    /** The x range that the data takes (bars widen it by half a bar on each side). */
    protected float[] dataXRange() {
        return new float[]{mData.getXMin(), mData.getXMax()};
    }

    /** The y range that the data takes (bars widen it to 0). */
    protected float[] dataYRange() {
        return new float[]{mData.getYMin(), mData.getYMax()};
    }

    /** Pixel position of the data point (x, y). */
    protected float[] toPixels(float x, float y) {
        float fx = (x - xMin) / (xMax - xMin), fy = (y - yMin) / (yMax - yMin);
        return mHorizontal ? new float[]{content.left + fy * content.width(), content.bottom - fx * content.height()}
                : new float[]{content.left + fx * content.width(), content.bottom - fy * content.height()};
    }

    /** The y value at the bottom of the chart, where fills and bars start. */
    protected float getYChartMin() {
        return yMin;
    }

    protected abstract void drawDataSets(Canvas canvas);

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float[] xr = mXAxis.range(dataXRange()[0], dataXRange()[1], false);
        // Both y axes use the left axis's range and labels here, while the library scales the
        // right axis by the data sets that depend on it.
        float[] yr = mAxisLeft.range(dataYRange()[0], dataYRange()[1], true);
        xMin = xr[0];
        xMax = xr[1];
        yMin = yr[0];
        yMax = yr[1];
        float[] xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.computeLabels(xMin, xMax) : new float[0];
        float[] yLabels = mAxisLeft.computeLabels(yMin, yMax);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        float gap = Utils.convertDpToPixel(4f);
        // room for the labels: x labels below (or above), y labels left and right; swapped for horizontal bars
        text.setTextSize(mXAxis.getTextSize());
        float xLabelSize = xLabels.length == 0 ? 0 : mHorizontal ? maxWidth(text, mXAxis, xLabels) + gap : text.getFontSpacing() + gap;
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        text.setTextSize(mAxisLeft.getTextSize());
        float leftSize = !shows(mAxisLeft) ? 0 : mHorizontal ? text.getFontSpacing() + gap : maxWidth(text, mAxisLeft, yLabels) + gap;
        float rightSize = !shows(mAxisRight) ? 0 : mHorizontal ? text.getFontSpacing() + gap : maxWidth(text, mAxisRight, yLabels) + gap;
        content.set(area);
        if (mHorizontal) {
            content.left += xLabelSize;
            content.top += leftSize;
            content.bottom -= rightSize;
        } else {
            content.left += leftSize;
            content.right -= rightSize;
            if (xTop) content.top += xLabelSize;
            else content.bottom -= xLabelSize;
        }
        mViewPortHandler.getContentRect().set(content);
        mPaint.setPathEffect(null);
        if (drawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mPaint.setColor(Color.GRAY);
        if (drawBorders) canvas.drawRect(content, mPaint);
        // x axis
        text.setTextSize(mXAxis.getTextSize());
        text.setColor(mXAxis.getTextColor());
        text.setTextAlign(mHorizontal ? Paint.Align.RIGHT : Paint.Align.CENTER);
        for (float v : mXAxis.isEnabled() ? mXAxis.computeLabels(xMin, xMax) : new float[0]) {
            float[] p = toPixels(v, yMin);
            if (mXAxis.isDrawGridLinesEnabled()) {
                if (mHorizontal) canvas.drawLine(content.left, p[1], content.right, p[1], mPaint);
                else canvas.drawLine(p[0], content.top, p[0], content.bottom, mPaint);
            }
            if (!mXAxis.isDrawLabelsEnabled()) continue;
            if (mHorizontal) canvas.drawText(mXAxis.label(v), content.left - gap, p[1] + text.getTextSize() / 3, text);
            else canvas.drawText(mXAxis.label(v), p[0], xTop ? content.top - gap : content.bottom + gap + text.getTextSize(), text);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            if (mHorizontal) canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);
            else if (xTop) canvas.drawLine(content.left, content.top, content.right, content.top, mPaint);
            else canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mPaint);
        }
        // y axes
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            boolean left = axis == mAxisLeft;
            text.setTextSize(axis.getTextSize());
            text.setColor(axis.getTextColor());
            text.setTextAlign(mHorizontal ? Paint.Align.CENTER : left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float v : yLabels) {
                float[] p = toPixels(xMin, v);
                // Only the left axis draws grid lines here, while the library also draws the right
                // axis's grid lines when they are enabled.
                if (left && axis.isDrawGridLinesEnabled()) {
                    if (mHorizontal) canvas.drawLine(p[0], content.top, p[0], content.bottom, mPaint);
                    else canvas.drawLine(content.left, p[1], content.right, p[1], mPaint);
                }
                if (!axis.isDrawLabelsEnabled()) continue;
                if (mHorizontal) canvas.drawText(axis.label(v), p[0], left ? content.top - gap : content.bottom + gap + text.getTextSize(), text);
                else canvas.drawText(axis.label(v), left ? content.left - gap : content.right + gap, p[1] + text.getTextSize() / 3, text);
            }
            if (axis.isDrawAxisLineEnabled()) {
                if (mHorizontal) canvas.drawLine(content.left, left ? content.top : content.bottom, content.right, left ? content.top : content.bottom, mPaint);
                else canvas.drawLine(left ? content.left : content.right, content.top, left ? content.left : content.right, content.bottom, mPaint);
            }
            if (axis.isDrawZeroLineEnabled() && yMin <= 0 && yMax >= 0) {
                float[] a = toPixels(xMin, 0), b = toPixels(xMax, 0);
                canvas.drawLine(a[0], a[1], b[0], b[1], mPaint);
            }
        }
        int save = canvas.save();
        if (clipValuesToContent) canvas.clipRect(content);
        drawDataSets(canvas);
        canvas.restoreToCount(save);
    }

    private static boolean shows(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private static float maxWidth(Paint text, com.github.mikephil.charting.components.AxisBase axis, float[] values) {
        float max = 0;
        for (float v : values) max = Math.max(max, text.measureText(axis.label(v)));
        return max;
    }

    /** The entry whose x lies nearest to the tap (then the nearest in y), with its pixel position. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // Any tap selects the nearest entry however far away, while the library selects nothing
        // beyond its maximum highlight distance, 500 dp by default.
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = toPixels(e.getX(), e.getY());
                float dx = Math.abs(mHorizontal ? p[1] - y : p[0] - x), dy = Math.abs(mHorizontal ? p[0] - x : p[1] - y);
                if (dx < bestDx || dx == bestDx && dy < bestDy) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), s);
                    best.setDraw(p[0], p[1]);
                }
            }
        }
        return best;
    }
}
