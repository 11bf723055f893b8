/*
 * Butter Knife view binding for a legend row: it fills the adapter's mImage and mDescription from
 * the row view and nulls them again on unbind, which may run only once.
 */
package ru.ixvivex.flugersale.base.activity.help.legend.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class TradePointMapLegendAdapter_ViewBinding implements Unbinder {

    private TradePointMapLegendAdapter target;

    public TradePointMapLegendAdapter_ViewBinding(TradePointMapLegendAdapter target, View source) {
        this.target = target;

        // Both lookups are required; a row layout lacking either id fails the bind.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_legend_image, "field 'mImage'", ImageView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_legend_description, "field 'mDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        TradePointMapLegendAdapter target = this.target;
        // Repeated unbind throws once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mDescription = null;
    }
}
