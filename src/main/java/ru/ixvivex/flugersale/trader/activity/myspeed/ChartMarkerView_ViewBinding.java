/*
 * Fills the three text fields of a ChartMarkerView from its layout and clears them again in
 * unbind(). A second unbind() throws because the stored view reference is already null.
 */
package ru.ixvivex.flugersale.trader.activity.myspeed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public class ChartMarkerView_ViewBinding implements Unbinder {
    private ChartMarkerView view;

    public ChartMarkerView_ViewBinding(ChartMarkerView view, View source) {
        this.view = view;

        // Fields are set on the marker itself, while the ids are searched for in source.
        view.mTpName = Utils.findRequiredViewAsType(source, R.id.tv_tp_name, "field 'mTpName'", TextView.class);
        view.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        view.mVisitDuration = Utils.findRequiredViewAsType(source, R.id.tv_visit_duration, "field 'mVisitDuration'", TextView.class);
    }

    @Override
    public void unbind() {
        ChartMarkerView view = this.view;
        if (view == null) throw new IllegalStateException("Bindings already cleared.");
        this.view = null;

        view.mTpName = null;
        view.mTime = null;
        view.mVisitDuration = null;
    }
}
