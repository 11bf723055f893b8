/*
 * Connects a DebtFilterFragment to the views of its layout and later disconnects it. The
 * constructor looks up each required view by id and stores the typed view in the fragment's
 * fields. For the four switches and the two buttons it also attaches debounced click listeners
 * that forward to the fragment's handlers, and it keeps each of those views in a field of its own.
 * unbind() undoes this: it drops the fragment, nulls the fragment's view fields and detaches every
 * listener the constructor attached. A second unbind() call throws, because the first one already
 * cleared the target.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public class DebtFilterFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind() sets it to null, and that null is how a repeated unbind()
     * is detected.
     */
    private DebtFilterFragment target;

    /**
     * Only views that received a listener are kept here, so that unbind() can remove those
     * listeners. The launcher TextViews and the spinner get no listener and are not kept.
     */
    private View chkPeriodLowView;
    private View chkPeriodMidView;
    private View chkAllTradePointsView;
    private View chkPeriodHighView;
    private View resetFilterView;
    private View applyFilterView;

    public DebtFilterFragment_ViewBinding(final DebtFilterFragment target, View view) {
        this.target = target;

        // findRequiredView throws if the layout has no view with this id, and its message names
        // the field and method that needed it. The same view is then cast to SwitchCompat for the
        // field and also used as the click source.
        View viewC0 = Utils.findRequiredView(view, R.id.chk_period_low, "field 'mChkPeriodLow' and method 'dgsdTradePoints'");
        target.mChkPeriodLow = Utils.castView(viewC0, R.id.chk_period_low, "field 'mChkPeriodLow'", SwitchCompat.class);
        chkPeriodLowView = viewC0;
        // DebouncingOnClickListener filters out clicks that come in quick succession before
        // calling doClick. All four switches route to the same dgsdTradePoints method, which
        // receives the clicked view so it can tell them apart.
        viewC0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dgsdTradePoints(view);
            }
        });
        View viewC1 = Utils.findRequiredView(view, R.id.chk_period_mid, "field 'mChkPeriodMid' and method 'dgsdTradePoints'");
        target.mChkPeriodMid = Utils.castView(viewC1, R.id.chk_period_mid, "field 'mChkPeriodMid'", SwitchCompat.class);
        chkPeriodMidView = viewC1;
        viewC1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dgsdTradePoints(view);
            }
        });
        View viewC2 = Utils.findRequiredView(view, R.id.chk_all_trade_points, "field 'mChkAllTradePoints' and method 'dgsdTradePoints'");
        target.mChkAllTradePoints = Utils.castView(viewC2, R.id.chk_all_trade_points, "field 'mChkAllTradePoints'", SwitchCompat.class);
        chkAllTradePointsView = viewC2;
        viewC2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dgsdTradePoints(view);
            }
        });
        View viewC3 = Utils.findRequiredView(view, R.id.chk_period_high, "field 'mChkPeriodHigh' and method 'dgsdTradePoints'");
        target.mChkPeriodHigh = Utils.castView(viewC3, R.id.chk_period_high, "field 'mChkPeriodHigh'", SwitchCompat.class);
        chkPeriodHighView = viewC3;
        viewC3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dgsdTradePoints(view);
            }
        });
        // These five views are only stored in the fragment. No listener is set on them here, and
        // the binding keeps no reference of its own to them.
        target.mCategoriesSelectLauncher = Utils.findRequiredViewAsType(view, R.id.tv_edit_categories_filter, "field 'mCategoriesSelectLauncher'", TextView.class);
        target.mTypesSelectLauncher = Utils.findRequiredViewAsType(view, R.id.tv_edit_type_filter, "field 'mTypesSelectLauncher'", TextView.class);
        target.mCategorySelectLauncher = Utils.findRequiredViewAsType(view, R.id.tv_edit_category_filter, "field 'mCategorySelectLauncher'", TextView.class);
        target.mStatusSelectLauncher = Utils.findRequiredViewAsType(view, R.id.tv_edit_status_filter, "field 'mStatusSelectLauncher'", TextView.class);
        target.mSalesChanel = Utils.findRequiredViewAsType(view, R.id.sp_sales_channel, "field 'mSalesChanel'", Spinner.class);
        // The reset and apply buttons are bound only for their clicks and are not assigned to any
        // fragment field.
        View viewC4 = Utils.findRequiredView(view, R.id.bt_reset_filter, "method 'onResetFilter'");
        resetFilterView = viewC4;
        viewC4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onResetFilter();
            }
        });
        View viewC7 = Utils.findRequiredView(view, R.id.bt_apply_filter, "method 'onApplyFilter'");
        applyFilterView = viewC7;
        viewC7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onApplyFilter();
            }
        });
    }

    @Override
    public void unbind() {
        DebtFilterFragment target = this.target;
        // Guards against unbinding twice, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view references lets the view hierarchy be released while the
        // fragment object itself lives on.
        target.mChkPeriodLow = null;
        target.mChkPeriodMid = null;
        target.mChkAllTradePoints = null;
        target.mChkPeriodHigh = null;
        target.mCategoriesSelectLauncher = null;
        target.mTypesSelectLauncher = null;
        target.mCategorySelectLauncher = null;
        target.mStatusSelectLauncher = null;
        target.mSalesChanel = null;

        // Each anonymous listener holds the fragment through the captured target. For that reason
        // the listeners are removed from their views before the stored views are dropped.
        chkPeriodLowView.setOnClickListener(null);
        chkPeriodLowView = null;
        chkPeriodMidView.setOnClickListener(null);
        chkPeriodMidView = null;
        chkAllTradePointsView.setOnClickListener(null);
        chkAllTradePointsView = null;
        chkPeriodHighView.setOnClickListener(null);
        chkPeriodHighView = null;
        resetFilterView.setOnClickListener(null);
        resetFilterView = null;
        applyFilterView.setOnClickListener(null);
        applyFilterView = null;
    }
}
