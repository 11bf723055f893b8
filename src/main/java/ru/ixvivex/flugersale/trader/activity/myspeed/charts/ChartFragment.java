/*
 * Shows the "on route" and "out of route" line charts, built from
 * `MySpeedAgent.getOrdersForChart(true/false)`. `loadData` uses `chartType` to decide which of the
 * two chart slots gets which mode. `updateChartSection` fills a slot's title, currency label and
 * no-data text. When items exist, it converts them with `toEntries` and passes them to
 * `setupChart`, which styles the chart and sizes its axes. In landscape, the second slot is hidden
 * and the first fills the screen. `routeCount` is shared state: the route branch stores it just
 * before `setupChart` reads it for the x axis, so that order must hold.
 */
package ru.ixvivex.flugersale.trader.activity.myspeed.charts;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentChartBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.MySpeedAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RouteListAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.myspeed.ChartItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.DateHelper;

public class ChartFragment extends BaseFragment {

    /**
     * Assigned in `onCreateView` and cleared in `onDestroyView`, so every method that touches
     * views must run between those two calls.
     */
    public FragmentChartBinding binding;
    /**
     * Holds the most recent list from `getOrdersForChart`; each call to `updateChartSection`
     * overwrites it.
     */
    public ArrayList chartItems;
    /**
     * 0 puts the route chart in slot 0 and the out-of-route chart in slot 1; 1 swaps them. Any
     * other value draws nothing.
     */
    public int chartType;
    /**
     * Number of trade points on today's route list. It also sets the x-axis maximum and label
     * count of the route chart.
     */
    public int routeCount;

    /**
     * Returns one more entry than there are items. A fixed (0,0) point comes first, then item k
     * sits at x = k + 1 with y = its requested amount and the item attached as data. For example,
     * 3 items give x = 0, 1, 2, 3. A null or empty list gives an empty result.
     */
    public static ArrayList toEntries(List list) {
        ArrayList entries = new ArrayList<>();
        if (list != null && list.size() > 0) {

            int i = 0;
            entries.add(new Entry(i, i));
            i++;
            for (ChartItem item : (List<ChartItem>) list) {
                entries.add(new Entry(i, item.getRequested(), item));
                i++;
            }
        }
        return entries;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent and not attached; the fragment framework attaches the
        // returned root.
        binding = FragmentChartBinding.inflate(getLayoutInflater(), null, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept reachable from the
        // fragment.
        binding = null;
    }

    @Override
    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);
        // Only a non-empty bundle changes `chartType`; otherwise it keeps its current value,
        // initially 0.
        if (arguments != null && !arguments.isEmpty()) {
            chartType = arguments.getInt("chart_type", 0);
        }
    }

    @Override
    public void loadData() {
        // Landscape shows only slot 0 at full size. Slot 1 is still filled below, just kept
        // hidden.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.containerChart2.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = binding.containerChart1.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.containerChart1.setLayoutParams(params);
        }

        // `ChartsFragment` gives chart_type 1 only to its second landscape page, so that page
        // shows the out-of-route chart in the one visible slot.
        switch (chartType) {
            case 0 -> {
                updateChartSection(0, 0);
                updateChartSection(1, 1);
            }
            case 1 -> {
                updateChartSection(0, 1);
                updateChartSection(1, 0);
            }
        }
    }

    /**
     * `chartPosition` selects the slot (0 or any other value for slot 1), and `mode` selects the
     * data: 0 is today's route, 1 is off route. An empty result hides the chart container and
     * shows the no-data view instead.
     */
    public final void updateChartSection(int chartPosition, int mode) {
        TextView title;
        TextView currencyLabel;
        AppCompatTextView noData;
        View contentChart;
        if (chartPosition == 0) {
            title = binding.tvTitleChart1;
            currencyLabel = binding.tvChart1LabelY;
            noData = binding.tvNoDataChart1;
            contentChart = binding.rlContainerChart1;
        } else {
            title = binding.tvTitleChart2;
            currencyLabel = binding.tvChart2LabelY;
            noData = binding.tvNoDataChart2;
            contentChart = binding.rlContainerChart2;
        }

        switch (mode) {
            case 0 -> { // on route
                title.setText(R.string.chart_on_route_label);

                Calendar now = Calendar.getInstance();
                now.setTime(DateHelper.fromSeconds(DateHelper.nowSeconds()));
                Bundle args = new Bundle();
                // Encodes year and month as year × 100 + month, with month converted from
                // `Calendar`'s zero-based value. The fifth month of a year ends in 05.
                args.putInt("r_ym", (now.get(Calendar.YEAR) * 100) + (now.get(Calendar.MONTH) + 1));
                args.putInt("r_d", now.get(Calendar.DAY_OF_MONTH));
                args.putBoolean("is_contract_ee", false);

                // Stored before `setupChart` runs, because the route chart's x axis is sized from
                // it.
                routeCount = RouteListAgent.getTradePointList(args).size();
                if (routeCount > 0) {
                    // Items are only fetched when a route list exists. With no route, the specific
                    // "route list not set" message is shown instead of the default no-data text.
                    chartItems = MySpeedAgent.getInstance().getOrdersForChart(true);
                    if (chartItems.size() > 0) {
                        currencyLabel.setText(AppSettings.getCurrencySymbol());
                        setupChart(toEntries(chartItems), chartPosition, mode);

                        noData.setVisibility(View.GONE);
                    } else {
                        contentChart.setVisibility(View.GONE);

                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    contentChart.setVisibility(View.GONE);

                    noData.setVisibility(View.VISIBLE);
                    noData.setText(R.string.route_list_not_set);
                }
            }
            case 1 -> { // out route
                title.setText(R.string.chart_out_route_label);

                chartItems = MySpeedAgent.getInstance().getOrdersForChart(false);
                if (chartItems.size() > 0) {
                    currencyLabel.setText(AppSettings.getCurrencySymbol());
                    setupChart(toEntries(chartItems), chartPosition, mode);

                    noData.setVisibility(View.GONE);
                } else {
                    contentChart.setVisibility(View.GONE);

                    noData.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * `dataCorrect` is expected to hold `Entry` objects, as returned by `toEntries`. The empty
     * branches give the chart empty data with a hidden, single-label x axis from 0 to 1.
     */
    public final void setupChart(ArrayList dataCorrect, int chartPosition, int mode) {
        LineChart lineChart;
        if (chartPosition == 0) {
            lineChart = binding.lcChart1;
        } else {
            lineChart = binding.lcChart2;
        }
        LineDataSet correctDataSet;

        if (dataCorrect.size() > 0) {
            correctDataSet = new LineDataSet(dataCorrect, "");
            correctDataSet.disableDashedLine();
            correctDataSet.setColor(App.context.getColor(R.color.primary));
            correctDataSet.setHighLightColor(App.context.getColor(R.color.color_primary_dark));
            correctDataSet.setFillColor(App.context.getColor(R.color.red_100));
            correctDataSet.setFillAlpha(255);
            correctDataSet.setDrawFilled(true);
            correctDataSet.setDrawValues(false);
            correctDataSet.setLineWidth(4f);
            correctDataSet.setDrawHorizontalHighlightIndicator(true);
            correctDataSet.setDrawCircles(true);
            correctDataSet.setDrawCircleHole(false);
            correctDataSet.setCircleColor(App.context.getColor(R.color.complementary));
            correctDataSet.setCircleRadius(3f);

            lineChart.setData(new LineData(correctDataSet));
        } else {
            lineChart.setData(new LineData());
        }

        lineChart.setActivated(true);
        lineChart.setScaleEnabled(false);
        lineChart.setHighlightPerTapEnabled(true);
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.getXAxis().setEnabled(true);
        lineChart.getXAxis().setAxisMinimum(0f);
        // The route chart spans 0 to `routeCount` with one label per trade point. For example, 6
        // points give an axis of 0–6 and 6 labels.
        if (mode == 0) {
            if (dataCorrect.size() > 0) {
                lineChart.getXAxis().setAxisMaximum(routeCount);
                lineChart.getXAxis().setLabelCount(routeCount);
            } else {
                lineChart.getXAxis().setLabelCount(1);
                lineChart.getXAxis().setAxisMaximum(1);
                lineChart.getXAxis().setDrawLabels(false);
            }
        } else {
            if (dataCorrect.size() > 0) {
                // This size includes the leading (0,0) entry, so 12 items give 13 entries and an
                // axis maximum of 13. The label count is then capped at 10.
                int labelCount = (dataCorrect.size());
                lineChart.getXAxis().setAxisMaximum(labelCount);
                if (labelCount > 10) labelCount = 10;
                lineChart.getXAxis().setLabelCount(labelCount);
            } else {
                lineChart.getXAxis().setLabelCount(1);
                lineChart.getXAxis().setAxisMaximum(1);
                lineChart.getXAxis().setDrawLabels(false);
            }
        }
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        int maxY = 0;
        if (dataCorrect.size() > 0) {
            // A marker of 4 keeps 0 printed on the x axis; see `ChartValueFormatter`.
            lineChart.getXAxis().setValueFormatter(new ChartValueFormatter(4));
            for (int i = 0; i < dataCorrect.size(); i++) {
                // Each y is truncated to int when stored, so a top value of 7.8 gives `maxY` 7.
                if (maxY < ((Entry) dataCorrect.get(i)).getY()) {
                    maxY = (int) ((Entry) dataCorrect.get(i)).getY();
                }
            }
        }
        lineChart.getAxisLeft().setEnabled(true);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setAxisMinimum(0f);
        // Integer halving leaves headroom above the highest point. `maxY` 7 gives 7 + 3 = 10, and
        // `maxY` 1 gives 1 + 0 = 1.
        lineChart.getAxisLeft().setAxisMaximum(maxY + (maxY / 2)); // 50% higher
        lineChart.getAxisLeft().setDrawLabels(true);
        lineChart.getAxisLeft().setDrawGridLines(false);
        // A marker of 0 makes the y axis print a blank instead of 0.
        lineChart.getAxisLeft().setValueFormatter(new ChartValueFormatter(0));
        lineChart.setClipValuesToContent(true);
        lineChart.setDrawBorders(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerTapEnabled(true);
        lineChart.setPinchZoom(false);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        // Animates the line drawing along x over 1800 ms with a cubic ease-in.
        lineChart.animateX(1800, Easing.EasingOption.EaseInCubic);

        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Centers the view on the tapped entry, using the axis that entry's data set
                // depends on.
                lineChart.centerViewTo(e.getX(),
                        e.getY(),
                        lineChart.getData().getDataSetByIndex(h.getDataSetIndex()).getAxisDependency());
            }

            @Override
            public void onNothingSelected() {
            }
        });

        lineChart.invalidate();
    }

}
