// Stand-in for MPAndroidChart v3.0.3 (see Chart.java): a line chart. Each LineDataSet is drawn as a line (linear,
// stepped or smoothed) with its optional fill, circles and values; a selected entry gets highlight lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        float bottom = toPixels(0, getYChartMin())[1];
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(s);
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            if (count == 0) continue;
            Path line = new Path();
            float[] prev = null, first = null;
            for (int i = 0; i < count; i++) {
                // CUBIC_BEZIER is drawn here like HORIZONTAL_BEZIER; the library bends it by the
                // set's cubic intensity.
                Entry e = set.getEntryForIndex(i);
                float[] p = toPixels(e.getX(), e.getY());
                if (prev == null) {
                    line.moveTo(p[0], p[1]);
                    first = p;
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    line.lineTo(p[0], prev[1]);
                    line.lineTo(p[0], p[1]);
                } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                    line.lineTo(p[0], p[1]);
                } else {
                    float mid = (prev[0] + p[0]) / 2;
                    line.cubicTo(mid, prev[1], mid, p[1], p[0], p[1]);
                }
                prev = p;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                // Always fills to the axis minimum; the library's default fill stops at zero when
                // values cross zero.
                fill.lineTo(prev[0], bottom);
                fill.lineTo(first[0], bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setPathEffect(null);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth());
            mPaint.setColor(set.getColor());
            mPaint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(line, mPaint);
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = toPixels(e.getX(), e.getY());
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(p[0], p[1], set.getCircleRadius(), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(p[0], p[1], set.getCircleRadius() / 2, mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                    String value = set.getValueFormatter() != null
                            ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler) : String.valueOf(e.getY());
                    canvas.drawText(value, p[0], p[1] - set.getCircleRadius() - Utils.convertDpToPixel(2f), mTextPaint);
                }
            }
        }
        if (mIndicesToHighlight == null) return;
        mPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        for (Highlight h : mIndicesToHighlight) {
            ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) continue;
            float[] p = toPixels(h.getX(), h.getY());
            h.setDraw(p[0], p[1]);
            mPaint.setColor(set instanceof LineDataSet ? ((LineDataSet) set).getHighLightColor() : Color.GRAY);
            // Always drawn; the library skips it when the vertical indicator is switched off.
            canvas.drawLine(p[0], mViewPortHandler.getContentRect().top, p[0], mViewPortHandler.getContentRect().bottom, mPaint);
            if (((LineDataSet) set).isHorizontalHighlightIndicatorEnabled())
                canvas.drawLine(mViewPortHandler.getContentRect().left, p[1], mViewPortHandler.getContentRect().right, p[1], mPaint);
        }
    }
}
