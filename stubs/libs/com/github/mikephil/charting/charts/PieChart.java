// Stand-in for MPAndroidChart v3.0.3 (see Chart.java): a pie chart. Slices in their colours from the rotation angle,
// the entries' labels, a transparent circle and a hole with the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends PieRadarChartBase<PieData> {

    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private float centerTextSize = Utils.convertDpToPixel(12f);
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = Utils.convertDpToPixel(13f);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Radius of the hole, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** Radius of the transparent circle around the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    /** Size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = Utils.convertDpToPixel(size);
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Size in dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = Utils.convertDpToPixel(size);
    }

    @Override
    protected List<LegendEntry> computeLegendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        IPieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) entries.add(new LegendEntry(set.getEntryForIndex(i).getLabel(), set.getColor(i)));
        return entries;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        IPieDataSet set = mData.getDataSet();
        float radius = Math.min(content.width(), content.height()) / 2, cx = content.centerX(), cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getValue());
        float angle = getRotationAngle();
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * mPhaseX;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            double mid = Math.toRadians(angle + sweep / 2);
            float r = drawHole ? radius * (1 + holeRadiusPercent / 100f) / 2 : radius * 0.6f;
            float lx = cx + (float) Math.cos(mid) * r, ly = cy + (float) Math.sin(mid) * r;
            if (e.getLabel() != null) {
                mTextPaint.setColor(entryLabelColor);
                mTextPaint.setTextSize(entryLabelTextSize);
                canvas.drawText(e.getLabel(), lx, ly, mTextPaint);
            }
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                String value = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getValue(), e, 0, mViewPortHandler) : String.valueOf(e.getValue());
                canvas.drawText(value, lx, ly + mTextPaint.getTextSize(), mTextPaint);
            }
            angle += sweep;
        }
        // The transparent circle is always drawn here; the library draws it only when its radius
        // exceeds the hole's.
        if (drawHole) {
            mPaint.setColor(transparentCircleColor);
            mPaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, mPaint);
        }
        // One line in fixed black here; the library wraps centre text over lines and lets its
        // colour be set.
        if (drawCenterText && centerText.length() > 0) {
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(centerTextSize);
            canvas.drawText(centerText.toString(), cx, cy + centerTextSize / 3, mTextPaint);
        }
    }
}
