/*
 * Binds the comment label and the planogram GridView into a TradePointPlanogramViewerFragment and
 * forwards grid item clicks to the fragment's onItemClick. On unbind it clears the fields and
 * detaches that listener.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms.viewer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class TradePointPlanogramViewerFragment_ViewBinding implements Unbinder {
    private TradePointPlanogramViewerFragment target;

    /**
     * Holds the grid so unbind can still remove its click listener after target.mList has been set
     * to null.
     */
    private View mGridView;

    public TradePointPlanogramViewerFragment_ViewBinding(final TradePointPlanogramViewerFragment target, View view) {
        this.target = target;

        target.mComment = Utils.findRequiredViewAsType(view, R.id.tv_comment, "field 'mComment'", TextView.class);
        View listView = Utils.findRequiredView(view, R.id.gv_object, "field 'mList' and method 'onItemClick'");
        // castView fails binding if gv_object is not a GridView, although the listener only needs
        // an AdapterView.
        target.mList = Utils.castView(listView, R.id.gv_object, "field 'mList'", GridView.class);
        mGridView = listView;
        ((AdapterView<?>) listView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(parent, itemView, position, id);
            }
        });
    }

    @Override
    public void unbind() {
        TradePointPlanogramViewerFragment target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mComment = null;
        target.mList = null;

        ((AdapterView<?>) mGridView).setOnItemClickListener(null);

        mGridView = null;
    }
}
