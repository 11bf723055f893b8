/*
 * Connects the task filter dialog's two spinners, its trader-filter container, and its close and
 * apply buttons to the dialog fragment. Picking a status or trader item passes the adapter view,
 * item view, position and row id to onStatusSelected or onTraderSelected. The two buttons call
 * onCloseClick and onApplyClick with the clicked view. The four views that carry listeners are
 * kept in fields so that unbind can detach each listener before dropping the references, and
 * unbind may run only once.
 */
package ru.ixvivex.flugersale.trader.activity.tasklist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class TaskFilterDialogFragment_ViewBinding implements Unbinder {
    private TaskFilterDialogFragment target;
    /**
     * These views are stored here because the close and apply buttons have no fragment field at
     * all, and the spinner fields are nulled before their listeners are removed.
     */
    private View statusView;
    private View traderView;
    private View closeView;
    private View applyView;

    public TaskFilterDialogFragment_ViewBinding(final TaskFilterDialogFragment target, View source) {
        this.target = target;
        View statusView = Utils.findRequiredView(source, R.id.sp_status, "field 'spStatus' and method 'onStatusSelected'");
        target.spStatus = Utils.castView(statusView, R.id.sp_status, "field 'spStatus'", Spinner.class);
        this.statusView = statusView;
        ((AdapterView) statusView).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View itemView, int i, long j) {
                target.onStatusSelected(adapterView, itemView, i, j);
            }
        });
        View traderView = Utils.findRequiredView(source, R.id.sp_trader, "field 'spTrader' and method 'onTraderSelected'");
        target.spTrader = Utils.castView(traderView, R.id.sp_trader, "field 'spTrader'", Spinner.class);
        this.traderView = traderView;
        ((AdapterView) traderView).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View itemView, int i, long j) {
                target.onTraderSelected(adapterView, itemView, i, j);
            }
        });
        // The trader-filter container is bound only as a field and takes no listener, so unbind
        // just nulls it.
        target.llTraderFilter = Utils.findRequiredViewAsType(source, R.id.ll_trader_filter_container, "field 'llTraderFilter'", LinearLayout.class);
        View closeView = Utils.findRequiredView(source, R.id.bt_close, "method 'onCloseClick'");
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick(v);
            }
        });
        View applyView = Utils.findRequiredView(source, R.id.bt_apply, "method 'onApplyClick'");
        this.applyView = applyView;
        applyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplyClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TaskFilterDialogFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.spStatus = null;
        target.spTrader = null;
        target.llTraderFilter = null;
        ((AdapterView) statusView).setOnItemSelectedListener(null);
        statusView = null;
        ((AdapterView) traderView).setOnItemSelectedListener(null);
        traderView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        applyView.setOnClickListener(null);
        applyView = null;
    }
}
