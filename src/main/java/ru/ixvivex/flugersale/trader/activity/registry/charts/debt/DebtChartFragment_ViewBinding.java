/*
 * Binds the views of the debt chart fragment from a layout root and clears them in unbind. All six
 * lookups are required. A layout that lacks any of the ids, or whose lc_chart view is not an
 * MPAndroidChart HorizontalBarChart, fails when the binding is constructed.
 */
package ru.ixvivex.flugersale.trader.activity.registry.charts.debt;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;

import ru.ixvivex.flugersale.playmarket.R;

public class DebtChartFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs; null means the bindings are already cleared.
     */
    private DebtChartFragment fragment;

    public DebtChartFragment_ViewBinding(DebtChartFragment fragment, View source) {
        this.fragment = fragment;

        fragment.mPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'mPeriod'", AppCompatTextView.class);
        // The cast happens at bind time, so a layout that uses another chart type at lc_chart
        // throws here rather than later when the chart is drawn.
        fragment.mChart = Utils.findRequiredViewAsType(source, R.id.lc_chart, "field 'mChart'", HorizontalBarChart.class);
        fragment.mChartContainer = Utils.findRequiredViewAsType(source, R.id.vg_chart, "field 'mChartContainer'", LinearLayout.class);
        fragment.mContractorsLabel = Utils.findRequiredViewAsType(source, R.id.tv_contractors_label, "field 'mContractorsLabel'", AppCompatTextView.class);
        fragment.mValueLabel = Utils.findRequiredViewAsType(source, R.id.tv_value_label, "field 'mValueLabel'", AppCompatTextView.class);
        fragment.mEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmpty'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        DebtChartFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // It is cleared before the fields so that a second unbind stops at the check above.
        this.fragment = null;

        fragment.mPeriod = null;
        fragment.mChart = null;
        fragment.mChartContainer = null;
        fragment.mContractorsLabel = null;
        fragment.mValueLabel = null;
        fragment.mEmpty = null;
    }
}
