/*
 * Marker drawn over a tapped chart point, inflated from the chart view layout, which reads the
 * DocumentItem attached to the entry and places itself above the point.
 */
package ru.ixvivex.flugersale.trader.activity.registry.charts.product;

import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;

public class ChartMarkerView extends MarkerView {

    public ChartMarkerView(FragmentActivity activity, int periodDays) {
        super(activity, R.layout.fragment_chart_view);

    }

    @Override
    public final void refreshContent(Entry entry, Highlight highlight) {
        DocumentItem item = (DocumentItem) entry.getData();
        // always fails with a NullPointerException
        throw new NullPointerException();
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so it sits centred
        // just above the tapped point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
