/*
 * Extends the base map-fragment binding with a required preloader view for the trade-point map
 * fragment, clearing it before the base releases its own views.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointonmap;

import android.view.View;

import butterknife.internal.Utils;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.base.fragment.BaseMapFragment_ViewBinding;
import ru.ixvivex.flugersale.playmarket.R;

public final class TradePointOnMapViewFragment_ViewBinding extends BaseMapFragment_ViewBinding {
    private TradePointOnMapViewFragment target;

    public TradePointOnMapViewFragment_ViewBinding(TradePointOnMapViewFragment target, View source) {
        super(target, source);
        this.target = target;

        // Required lookup: a layout without this id makes construction throw instead of leaving
        // the field null.
        target.mPreloaderLoadingView = Utils.findRequiredViewAsType(source, R.id.vsw_pre_loader, "field 'mPreloaderLoadingView'", LoadingView.class);
    }

    @Override
    public void unbind() {
        TradePointOnMapViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPreloaderLoadingView = null;

        super.unbind();
    }
}
