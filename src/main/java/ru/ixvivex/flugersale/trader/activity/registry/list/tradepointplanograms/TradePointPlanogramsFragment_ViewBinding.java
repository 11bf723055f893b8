/*
 * Binds the trade point header views and the planogram ListView into a
 * TradePointPlanogramsFragment, and forwards each list item click to the fragment's onItemClick.
 * The list view is kept in this binding so unbind can detach the listener after clearing the
 * fragment's fields.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class TradePointPlanogramsFragment_ViewBinding implements Unbinder {
    private TradePointPlanogramsFragment target;

    /**
     * Same view as mList, held here because the fragment's field is nulled before the listener is
     * removed in unbind.
     */
    private View listView;

    public TradePointPlanogramsFragment_ViewBinding(final TradePointPlanogramsFragment target, View view) {
        this.target = target;

        target.mContractorName = Utils.findRequiredViewAsType(view, R.id.tv_contractor_name, "field 'mContractorName'", TextView.class);
        target.mTradePointAddress = Utils.findRequiredViewAsType(view, R.id.tv_trade_point_address, "field 'mTradePointAddress'", TextView.class);
        target.tvTradePointCategory = Utils.findRequiredViewAsType(view, R.id.tv_trade_point_category, "field 'tvTradePointCategory'", TextView.class);
        target.mTradePointInfoContainer = Utils.findRequiredViewAsType(view, R.id.ll_trade_point_info, "field 'mTradePointInfoContainer'", LinearLayout.class);

        // Looked up untyped first so the same instance serves both the typed mList field, checked
        // by castView, and the listener setup below.
        listView = Utils.findRequiredView(view, R.id.lv_object, "field 'mList' and method 'onItemClick'");
        target.mList = Utils.castView(listView, R.id.lv_object, "field 'mList'", ListView.class);
        ((AdapterView<?>) listView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Passes the arguments through unchanged. The listener holds the fragment, so the
                // fragment stays reachable from the view until unbind removes this listener.
                target.onItemClick(parent, itemView, position, id);
            }
        });
    }

    @Override
    public void unbind() {
        TradePointPlanogramsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContractorName = null;
        target.mTradePointAddress = null;
        target.tvTradePointCategory = null;
        target.mTradePointInfoContainer = null;
        target.mList = null;

        ((AdapterView<?>) listView).setOnItemClickListener(null);
        listView = null;
    }
}
