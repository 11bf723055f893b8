/*
 * Butter Knife view binding for the map legend dialog. The constructor binds the legend list,
 * header and empty-list text to fields of the fragment, and wires the required bt_exit button to
 * target.dismissDialog. unbind clears the three fields and removes the click listener, and may be
 * called only once.
 */
package ru.ixvivex.flugersale.base.activity.help.legend.map;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class TradePointMapLegendDialogFragment_ViewBinding implements Unbinder {

    private TradePointMapLegendDialogFragment target;
    /**
     * The exit button is held only here, not in a fragment field, so unbind can remove its
     * listener.
     */
    private View viewSource1;

    public TradePointMapLegendDialogFragment_ViewBinding(final TradePointMapLegendDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mLegend = Utils.findRequiredViewAsType(source, R.id.lv_legend, "field 'mLegend'", ListView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mHeader'", TextView.class);
        target.mEmptyListView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyListView'", TextView.class);
        // Required, so the button always exists and unbind can detach it without a null check.
        view = Utils.findRequiredView(source, R.id.bt_exit, "method 'dismissDialog'");
        viewSource1 = view;
        // The debouncing listener keeps rapid repeated taps from calling dismissDialog several
        // times in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.dismissDialog();
            }
        });
    }

    @Override
    public void unbind() {
        TradePointMapLegendDialogFragment target = this.target;
        // A second unbind throws instead of touching the released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLegend = null;
        target.mHeader = null;
        target.mEmptyListView = null;

        // Detaching the listener stops the button from keeping a reference to the fragment.
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
