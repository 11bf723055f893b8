/*
 * Binds the twelve views of a fragment that shows two line charts into the fragment's fields, and
 * clears them later. Each chart has a container, a title, an inner layout, the chart itself, a Y
 * label and a no-data text. The constructor needs a view tree that holds every listed id. After
 * that, unbind may run once, and then the binding no longer refers to the fragment.
 */
package ru.ixvivex.flugersale.trader.activity.myspeed.charts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import ru.ixvivex.flugersale.playmarket.R;

public class ChartFragment_ViewBinding implements Unbinder {

    /**
     * Set only between construction and unbind; null marks the binding as released, so a second
     * unbind fails.
     */
    private ChartFragment target;

    public ChartFragment_ViewBinding(ChartFragment target, View source) {
        this.target = target;
        // Each lookup finds the id in the source tree and casts it to the given type. A missing
        // view or a wrong type throws at once, naming the field, so a layout change fails here
        // rather than as a later null dereference.
        target.mContainerChart1 = Utils.findRequiredViewAsType(source, R.id.container_chart1, "field 'mContainerChart1'", LinearLayout.class);
        target.mTitleChart1 = Utils.findRequiredViewAsType(source, R.id.tv_title_chart1, "field 'mTitleChart1'", AppCompatTextView.class);
        target.mLayoutChart1 = Utils.findRequiredViewAsType(source, R.id.rl_container_chart1, "field 'mLayoutChart1'", RelativeLayout.class);
        target.mChart1 = Utils.findRequiredViewAsType(source, R.id.lc_chart1, "field 'mChart1'", LineChart.class);
        target.mLabelYChart1 = Utils.findRequiredViewAsType(source, R.id.tv_chart1_label_y, "field 'mLabelYChart1'", AppCompatTextView.class);
        target.mNoDataChart1 = Utils.findRequiredViewAsType(source, R.id.tv_no_data_chart1, "field 'mNoDataChart1'", AppCompatTextView.class);

        // The second chart's six views mirror the first, one id per field, with 2 in place of 1.
        target.mContainerChart2 = Utils.findRequiredViewAsType(source, R.id.container_chart2, "field 'mContainerChart2'", LinearLayout.class);
        target.mTitleChart2 = Utils.findRequiredViewAsType(source, R.id.tv_title_chart2, "field 'mTitleChart2'", AppCompatTextView.class);
        target.mLayoutChart2 = Utils.findRequiredViewAsType(source, R.id.rl_container_chart2, "field 'mLayoutChart2'", RelativeLayout.class);
        target.mChart2 = Utils.findRequiredViewAsType(source, R.id.lc_chart2, "field 'mChart2'", LineChart.class);
        target.mLabelYChart2 = Utils.findRequiredViewAsType(source, R.id.tv_chart2_label_y, "field 'mLabelYChart2'", AppCompatTextView.class);
        target.mNoDataChart2 = Utils.findRequiredViewAsType(source, R.id.tv_no_data_chart2, "field 'mNoDataChart2'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        ChartFragment target = this.target;
        // Calling unbind twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Released before the fields are cleared, so this object stops referring to the fragment
        // even though it keeps none of the views itself.
        this.target = null;

        target.mContainerChart1 = null;
        target.mTitleChart1 = null;
        target.mLayoutChart1 = null;
        target.mChart1 = null;
        target.mLabelYChart1 = null;
        target.mNoDataChart1 = null;

        target.mContainerChart2 = null;
        target.mTitleChart2 = null;
        target.mLayoutChart2 = null;
        target.mChart2 = null;
        target.mLabelYChart2 = null;
        target.mNoDataChart2 = null;
    }
}
