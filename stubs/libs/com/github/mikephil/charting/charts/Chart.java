// Stand-in for MPAndroidChart v3.0.3 (PhilJay, com.github.mikephil.charting; served by no registry reached here:
// the library is published only on JitPack). The files of this package tree give the subset of its API that the
// app calls, under the real names, and draw the data plainly: lines, bars and pie slices with their axes, labels,
// legend and the marker of a tapped entry. Zooming, scrolling and dragging are not offered: the whole data is always
// in view. This file: the base of all charts (data, x axis, legend, description, highlighting by tap, marker,
// no-data text, the x animation).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final Legend mLegend = new Legend();
    protected final Description mDescription = new Description();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected Highlight[] mIndicesToHighlight;
    protected IMarker mMarker;
    protected OnChartValueSelectedListener mSelectionListener;
    protected boolean mHighLightPerTapEnabled = true;
    protected float mPhaseX = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Highlight[] lastHighlighted;
    private String noDataText = "No chart data available.";
    private float dragDecelerationFrictionCoef = 0.9f;
    private final GestureDetector tapDetector;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                if (!mHighLightPerTapEnabled || mData == null) return false;
                Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
                boolean same = h != null && mIndicesToHighlight != null && mIndicesToHighlight.length == 1
                        && mIndicesToHighlight[0].getDataSetIndex() == h.getDataSetIndex() && mIndicesToHighlight[0].getX() == h.getX();
                highlightValue(same ? null : h, true);
                return true;
            }
        });
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** Kept only: this stand-in doesn't scroll, so nothing decelerates. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setLastHighlighted(Highlight[] highs) {
        lastHighlighted = highs;
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        setLastHighlighted(mIndicesToHighlight);
        invalidate();
    }

    /** Selects h (null selects nothing), telling the listener when callListener is set. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null ? null : getEntryForHighlight(h);
        highlightValues(e == null ? null : new Highlight[]{h});
        if (callListener && mSelectionListener != null) {
            if (e == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, h);
        }
    }

    public void animateX(int durationMillis, Easing.EasingOption option) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(option::getInterpolation);
        animator.addUpdateListener(a -> {
            mPhaseX = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Takes changed data or data sets into account: the legend's entries are made anew. */
    public void notifyDataSetChanged() {
        if (mData != null) mLegend.setEntries(computeLegendEntries().toArray(new LegendEntry[0]));
        invalidate();
    }

    /** One legend entry per data set: its label and first colour. */
    protected List<LegendEntry> computeLegendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) entries.add(new LegendEntry(set.getLabel(), set.getColor()));
        return entries;
    }

    public Entry getEntryForHighlight(Highlight h) {
        IDataSet<? extends Entry> set = mData == null ? null : mData.getDataSetByIndex(h.getDataSetIndex());
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            // An entry matches only on exact x and y here, while the library takes the entry
            // closest to the highlight's x.
            if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        }
        return null;
    }

    /** The entry nearest to a tap, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Draws the data (and the highlights, setting their draw positions) into the content rectangle. */
    protected abstract void drawChart(Canvas canvas, RectF content);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return tapDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mTextPaint.setColor(Color.rgb(247, 189, 51));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if (mData == null || mData.getEntryCount() == 0) {
            if (mData == null) canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float pad = Utils.convertDpToPixel(8f);
        RectF content = new RectF(getPaddingLeft() + pad, getPaddingTop() + pad, getWidth() - getPaddingRight() - pad,
                getHeight() - getPaddingBottom() - pad);
        // The description is never drawn here, while the library draws its text at the bottom
        // right when enabled, as it is by default.
        drawLegend(canvas, content);
        mViewPortHandler.getContentRect().set(content);
        drawChart(canvas, content);
        if (mMarker != null && mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                Entry e = getEntryForHighlight(h);
                // The marker shows even for an entry that the x animation hasn't reached yet,
                // while the library skips such entries.
                if (e == null) continue;
                mMarker.refreshContent(e, h);
                mMarker.draw(canvas, h.getDrawX(), h.getDrawY());
            }
        }
    }

    /** Draws the legend at the top or bottom and, unless it is drawn inside, takes its room from content. */
    private void drawLegend(Canvas canvas, RectF content) {
        if (!mLegend.isEnabled()) return;
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(mLegend.getTextSize());
        text.setColor(mLegend.getTextColor());
        float form = Utils.convertDpToPixel(8f), space = Utils.convertDpToPixel(6f), lineHeight = text.getFontSpacing();
        List<List<LegendEntry>> lines = new ArrayList<>();
        List<Float> widths = new ArrayList<>();
        for (LegendEntry e : mLegend.getEntries()) {
            float w = form + space + (e.label == null ? 0 : text.measureText(e.label)) + space;
            boolean newLine = lines.isEmpty() || mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    || widths.get(widths.size() - 1) + w > content.width();
            if (newLine) {
                lines.add(new ArrayList<>());
                widths.add(0f);
            }
            lines.get(lines.size() - 1).add(e);
            widths.set(widths.size() - 1, widths.get(widths.size() - 1) + w);
        }
        boolean top = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? content.top : content.bottom - lines.size() * lineHeight;
        for (int i = 0; i < lines.size(); i++, y += lineHeight) {
            float x = content.left;
            if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) x += (content.width() - widths.get(i)) / 2;
            else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) x = content.right - widths.get(i);
            for (LegendEntry e : lines.get(i)) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(e.formColor);
                canvas.drawRect(x, y + (lineHeight - form) / 2, x + form, y + (lineHeight + form) / 2, mPaint);
                x += form + space;
                if (e.label != null) {
                    canvas.drawText(e.label, x, y + lineHeight - text.descent(), text);
                    x += text.measureText(e.label);
                }
                x += space;
            }
        }
        if (mLegend.isDrawInsideEnabled()) return;
        if (top) content.top += lines.size() * lineHeight + space;
        else content.bottom -= lines.size() * lineHeight + space;
    }
}
