/*
 * Binds TradePointList's list icon as a required view and its filter layout as an optional one,
 * after the drawer base bindings. Unbind clears both before the base unbind.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.base.BaseDrawerActivity_ViewBinding;
import ru.ixvivex.flugersale.playmarket.R;

public final class TradePointList_ViewBinding extends BaseDrawerActivity_ViewBinding {
    private TradePointList target;

    public TradePointList_ViewBinding(TradePointList target, View source) {
        super(target, source);

        this.target = target;

        target.mAsList = Utils.findRequiredViewAsType(source, R.id.ic_show_catalog_as_list, "field 'mAsList'", MaterialIconView.class);
        // findOptionalViewAsType leaves mTvFilter null when the layout has no bt_filter view, so
        // code using it has to allow for null.
        target.mTvFilter = Utils.findOptionalViewAsType(source, R.id.bt_filter, "field 'mTvFilter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TradePointList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAsList = null;
        target.mTvFilter = null;

        super.unbind();
    }
}
