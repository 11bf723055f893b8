/*
 * Butter Knife view binding for a trade-point list legend row: the row view supplies mImage and
 * mDescription to the adapter, and unbind nulls both fields, only once.
 */
package ru.ixvivex.flugersale.base.activity.help.legend.tradepointlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class TradePointListLegendAdapter_ViewBinding implements Unbinder {

    private TradePointListLegendAdapter target;

    public TradePointListLegendAdapter_ViewBinding(TradePointListLegendAdapter target, View source) {
        this.target = target;

        // Required lookups: if either id is missing from the row layout, or has the wrong type,
        // binding fails.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_legend_image, "field 'mImage'", ImageView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_legend_description, "field 'mDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        TradePointListLegendAdapter target = this.target;
        // The cleared target reference makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mDescription = null;
    }
}
