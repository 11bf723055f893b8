/*
 * Butter Knife view binding for the trade-point list legend dialog. The constructor binds the
 * legend list and empty-list text, then wires the required bt_exit button to target.dismissDialog.
 * unbind clears both fields and the button listener, and may run once.
 */
package ru.ixvivex.flugersale.base.activity.help.legend.tradepointlist;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class TradePointListLegendDialogFragment_ViewBinding implements Unbinder {

    private TradePointListLegendDialogFragment target;
    /**
     * Holds the exit button, which has no fragment field, so its listener can be removed later.
     */
    private View viewSource1;

    public TradePointListLegendDialogFragment_ViewBinding(final TradePointListLegendDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mLegend = Utils.findRequiredViewAsType(source, R.id.lv_legend, "field 'mLegend'", ListView.class);
        target.mEmptyListView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyListView'", TextView.class);
        // Required, so unbind can remove the listener without checking for null.
        view = Utils.findRequiredView(source, R.id.bt_exit, "method 'dismissDialog'");
        viewSource1 = view;
        // Debounced so repeated quick taps do not trigger several dismissals.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.dismissDialog();
            }
        });
    }

    @Override
    public void unbind() {
        TradePointListLegendDialogFragment target = this.target;
        // Calling unbind again after release throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLegend = null;
        target.mEmptyListView = null;

        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
