/*
 * Adds one optional icon to the base trade-point-list binding and clears it before delegating
 * unbind to the base.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.view.View;

import butterknife.internal.Utils;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

public final class TradePointListFragment_ViewBinding extends BaseTradePointListFragment_ViewBinding {
    private TradePointListFragment target;

    public TradePointListFragment_ViewBinding(TradePointListFragment target, View source) {
        super(target, source);
        this.target = target;

        // Optional lookup: if the layout has no such view, mAsList stays null instead of throwing,
        // so the fragment must null-check it.
        target.mAsList = Utils.findOptionalViewAsType(source, R.id.ic_show_catalog_as_list, "field 'mAsList'", MaterialIconView.class);
    }

    @Override
    public void unbind() {
        TradePointListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAsList = null;

        super.unbind();
    }
}
