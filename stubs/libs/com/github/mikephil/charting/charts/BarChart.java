// Stand-in for MPAndroidChart v3.0.3 (see Chart.java): a bar chart. Each BarEntry is a bar from 0 to its value, a
// stacked one a bar per stack value in that value's colour; a selected bar is overlaid in the highlight colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean highlightFullBar;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept only: a selected stacked bar is always overlaid whole here. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Widens the x range by half a bar on each side, so that the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected float[] dataXRange() {
        float half = fitBars ? mData.getBarWidth() / 2 : 0;
        return new float[]{mData.getXMin() - half, mData.getXMax() + half};
    }

    @Override
    protected float[] dataYRange() {
        return new float[]{Math.min(0, mData.getYMin()), Math.max(0, mData.getYMax())};
    }

    @Override
    protected List<LegendEntry> computeLegendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        for (IBarDataSet s : mData.getDataSets()) {
            BarDataSet set = (BarDataSet) s;
            if (!set.isStacked()) {
                entries.add(new LegendEntry(set.getLabel(), set.getColor()));
                continue;
            }
            String[] labels = set.getStackLabels();
            // Only the stack labels are listed here, while the library adds the data set's label
            // after them as an entry without a form.
            for (int i = 0; i < set.getStackSize(); i++) entries.add(new LegendEntry(labels[i % labels.length], set.getColor(i)));
        }
        return entries;
    }

    private RectF bar(float x, float from, float to) {
        float half = mData.getBarWidth() / 2;
        float[] a = toPixels(x - half, from), b = toPixels(x + half, to);
        return new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = (BarDataSet) mData.getDataSetByIndex(s);
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (drawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    float[] range = dataYRange();
                    canvas.drawRect(bar(e.getX(), range[0], range[1]), mPaint);
                }
                Range[] ranges = e.getRanges();
                if (ranges == null) {
                    mPaint.setColor(set.getColor(i));
                    canvas.drawRect(bar(e.getX(), 0, e.getY()), mPaint);
                } else {
                    for (int k = 0; k < ranges.length; k++) {
                        mPaint.setColor(set.getColor(k));
                        canvas.drawRect(bar(e.getX(), ranges[k].from, ranges[k].to), mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    RectF r = bar(e.getX(), 0, e.getY());
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                    String value = set.getValueFormatter() != null
                            ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler) : String.valueOf(e.getY());
                    // A negative bar's label also goes by r.top, which is the zero line here,
                    // while the library puts it past the bar's end.
                    float y = drawValueAboveBar ? r.top - Utils.convertDpToPixel(2f) : r.top + mTextPaint.getTextSize();
                    canvas.drawText(value, r.centerX(), y, mTextPaint);
                }
            }
        }
        if (mIndicesToHighlight == null) return;
        for (Highlight h : mIndicesToHighlight) {
            BarDataSet set = (BarDataSet) mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) continue;
            RectF r = bar(h.getX(), 0, h.getY());
            h.setDraw(r.centerX(), mHorizontal ? r.centerY() : r.top);
            mPaint.setColor(set.getHighLightColor());
            mPaint.setAlpha(120);
            canvas.drawRect(r, mPaint);
        }
    }
}
