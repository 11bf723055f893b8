/*
 * Binds MySpeedFragment to its statistics screen by storing these views in the fragment: the
 * calendar, info, chart and motivation containers, four figure texts, a pie chart, a line chart, a
 * motivation text and a sticker image. Both the date text and a separate date icon open the date
 * picker through debounced click listeners. unbind() nulls every field, then detaches the two
 * click listeners using the views saved in this object, and throws if called a second time.
 */
package ru.ixvivex.flugersale.trader.activity.myspeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import ru.ixvivex.flugersale.playmarket.R;

public class MySpeedFragment_ViewBinding implements Unbinder {
    /**
     * Saved click targets: unbind() clears the fragment fields first, so these references are what
     * let the listeners be removed.
     */
    private View dateTimeView;
    private MySpeedFragment fragment;
    /**
     * The icon has no field in the fragment, so this is the only reference to it.
     */
    private View dateIconView;

    public MySpeedFragment_ViewBinding(MySpeedFragment fragment, View source) {
        this.fragment = fragment;

        fragment.mCalendarContainer = Utils.findRequiredViewAsType(source, R.id.vg_calendar, "field 'mCalendarContainer'", LinearLayout.class);
        fragment.mInfoContainer = Utils.findRequiredViewAsType(source, R.id.vg_info, "field 'mInfoContainer'", LinearLayout.class);

        fragment.mChartContainer = Utils.findRequiredViewAsType(source, R.id.vg_chart, "field 'mChartContainer'", RelativeLayout.class);
        fragment.mMotivationContainer = Utils.findRequiredViewAsType(source, R.id.vg_motivation, "field 'mMotivationContainer'", LinearLayout.class);
        View view;

        // The description names both the field and the method because this one view serves both.
        view = Utils.findRequiredView(source, R.id.tv_date_time, "field 'mDateTime' and method 'showDatePickerDialog'");
        fragment.mDateTime = Utils.castView(view, R.id.tv_date_time, "field 'mDateTime'", TextView.class);
        dateTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.showDatePickerDialog();
            }
        });

        fragment.mOutRoute = Utils.findRequiredViewAsType(source, R.id.tv_out_route, "field 'mOutRoute'", TextView.class);
        fragment.mVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_avg_visit_time, "field 'mVisitTime'", TextView.class);
        fragment.mOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_order_sum, "field 'mOrderSum'", TextView.class);
        fragment.mTpCount = Utils.findRequiredViewAsType(source, R.id.tv_tp_count, "field 'mTpCount'", TextView.class);

        // A view of an unrelated type at either id fails the typed lookup.
        fragment.mProgressChart = Utils.findRequiredViewAsType(source, R.id.progress_chart, "field 'mProgressChart'", PieChart.class);
        fragment.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);

        fragment.mMotivationText = Utils.findRequiredViewAsType(source, R.id.tv_motivation_text, "field 'mMotivationText'", TextView.class);
        fragment.mSticker = Utils.findRequiredViewAsType(source, R.id.iv_sticker, "field 'mSticker'", ImageView.class);

        // Looked up only for its click, with no type check, since nothing is stored in the
        // fragment.
        view = Utils.findRequiredView(source, R.id.iv_date, "method 'showDatePickerDialog'");
        dateIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.showDatePickerDialog();
            }
        });

    }

    @Override
    public void unbind() {
        MySpeedFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.mCalendarContainer = null;
        fragment.mInfoContainer = null;

        fragment.mChartContainer = null;
        fragment.mMotivationContainer = null;

        fragment.mDateTime = null;

        fragment.mOutRoute = null;
        fragment.mVisitTime = null;
        fragment.mOrderSum = null;
        fragment.mTpCount = null;

        fragment.mProgressChart = null;
        fragment.mChart = null;

        fragment.mMotivationText = null;
        fragment.mSticker = null;

        // Clearing the listener drops the anonymous class's captured reference to the fragment, so
        // the view no longer holds it.
        dateTimeView.setOnClickListener(null);
        dateTimeView = null;
        dateIconView.setOnClickListener(null);
        dateIconView = null;
    }
}
