/*
 * Renders the marker that MPAndroidChart shows over a highlighted point. It inflates the marker
 * layout and anchors the marker so it sits horizontally centred above the point. Each entry's data
 * object is read as a visit item.
 */
package ru.ixvivex.flugersale.trader.activity.myspeed;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.myspeed.MySpeedVisitItem;

public class ChartMarkerView extends MarkerView {

    public ChartMarkerView(Context context) {
        super(context, R.layout.fragment_marker_view);

    }

    @Override
    public final void refreshContent(Entry e, Highlight highlight) {
        e.getX();
        MySpeedVisitItem item = (MySpeedVisitItem) e.getData();
        item.getClass();
        // содержимое маркера не заполняется: метод всегда завершается NullPointerException
        throw null;
    }

    /**
     * Centres the marker horizontally and places it entirely above the point. A 200×80 px marker
     * gets the offset (-100, -80).
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
