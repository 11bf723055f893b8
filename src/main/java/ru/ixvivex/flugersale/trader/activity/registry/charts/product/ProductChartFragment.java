/*
 * Builds a line chart of product orders, sales and refunds for the report period held in
 * ReportParams. loadData fetches documents for each type enabled in Charts and fills the header
 * labels. It then either shows the empty text or turns each non-empty list into entries whose x is
 * seconds after the earliest document and whose y is the amount. That earliest date is kept in
 * minDate so ChartDateFormatter can turn x back into a date. Bus handlers reload on data, period
 * or sync events and toggle the loading view, and a tapped point's contractor, date and amount are
 * written into the legend area.
 */
package ru.ixvivex.flugersale.trader.activity.registry.charts.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentRegistryChartBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.activity.registry.charts.Charts;
import ru.ixvivex.flugersale.trader.activity.registry.charts.dialogfilter.FilterDialogFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.DateHelper;

public class ProductChartFragment extends BaseFragment {

    /**
     * Earliest document date in seconds for the current load; toEntries subtracts it from each
     * date and ChartDateFormatter adds it back. Zero means it is not set yet.
     */
    public int minDate;
    /**
     * These lists stay empty for any type whose Charts flag is off.
     */
    public ArrayList orderProducts;
    public ArrayList saleProducts;
    public ArrayList refundProducts;
    public FragmentRegistryChartBinding binding;

    /**
     * Picks the x-axis label count from the period length in days. A zero-day period gives 8 when
     * the list has more than 5 entries and 4 otherwise. Spans of 2–6, 8–29 and 31–179 days give 4.
     * Any other value up to 180, such as 1, 7, 30 or 180, gives 1, and longer periods keep the
     * default 4. For example a 7-day period yields 1.
     */
    public static int getLabelCount(ArrayList list) {
        int periodDays = DateHelper.daysBetween(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
        int labelCount = 4;

        if (periodDays == 0) {
            if (list.size() > 5) {
                labelCount = 8;
            } else if (list.size() > 1) {
                list.size();
            }
        } else if (((periodDays > 1) && (periodDays < 7)) || ((periodDays > 7) && (periodDays < 30)) || ((periodDays > 30) && (periodDays < 180))) {
            labelCount = 4;
        } else if (periodDays <= 180) {
            labelCount = 1;
        }

        return labelCount;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the period-picker menu; the setHasOptionsMenu call in onCreateView is what makes
        // the system call this.
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_products_chart, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);

        binding = FragmentRegistryChartBinding.inflate(getLayoutInflater());

        ReportParams.setTradePointId(ReportParams.getTradePointId());

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Opens FilterDialogFragment for the period item; returning false in every case lets other
        // handlers still process the selection.
        if (item.getItemId() == R.id.action_pick_period) {
            DialogFragment filterDialog = new FilterDialogFragment();
            filterDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
            filterDialog.show(requireActivity().getSupportFragmentManager(), "FilterDialogFragment");
        }

        return false;
    }

    @Override
    public final void loadData() {
        // Reset so the minimum search and toEntries start fresh for this load.
        minDate = 0;
        orderProducts = new ArrayList();
        saleProducts = new ArrayList();
        refundProducts = new ArrayList();

        // Each list is fetched only when its Charts flag is set, so a disabled type stays empty
        // and draws no line.
        if (Charts.showOrders) {
            orderProducts = OrderProductAgent.getInstance().loadDocuments(null, null);
        }

        if (Charts.showSales) {
            saleProducts = SaleProductAgent.getInstance().getDocuments();
        }

        if (Charts.showRefundments) {
            refundProducts = RefundmentProductAgent.getInstance().getReportDocuments(null);
        }

        binding.valueLabel.setText(AppSettings.getCurrencySymbol());

        // A zero-day span means a single-day report, so the axis is labelled as time and one date
        // is shown; otherwise a start–end range is shown.
        if (DateHelper.daysBetween(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd()) == 0) {
            binding.dateLabel.setText(getString(R.string.time_label));
            binding.periodText.setText(DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodStart())));
        } else {
            binding.dateLabel.setText(getString(R.string.date_label));
            binding.periodText.setText(DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodStart())) + " - " + DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodEnd())));
        }

        // With no documents of any enabled type, the chart is hidden in favour of the empty text
        // and none of the chart setup below runs.
        if ((orderProducts.size() <= 0) && (refundProducts.size() <= 0) && (saleProducts.size() <= 0)) {
            binding.chartLayout.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
        } else {
            binding.chartLayout.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);

            final ArrayList labelEntries = new ArrayList();
            final int periodDays = DateHelper.daysBetween(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
            final ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            // Clears the custom legend entries left by a selection in an earlier load.
            binding.chart.getLegend().resetCustom();

            if ((orderProducts != null) || (saleProducts != null) || (refundProducts != null)) {
                // All documents of the three types pooled together, used only to find the earliest
                // date.
                final ArrayList labels = new ArrayList();

                if ((orderProducts != null) && (orderProducts.size() > 0)) {
                    labels.addAll(orderProducts);
                }

                if ((saleProducts != null) && (saleProducts.size() > 0)) {
                    labels.addAll(saleProducts);
                }

                if ((refundProducts != null) && (refundProducts.size() > 0)) {
                    labels.addAll(refundProducts);
                }

                // Starts from the period end so the minimum is never later than it; e.g. dates
                // 1000, 400 and 700 with period end 900 leave 400. This local shadows the field
                // until it is copied below.
                int minDate = ReportParams.getPeriodEnd();

                for (DocumentItem item : (ArrayList<DocumentItem>) labels) {
                    if (minDate > item.getDate()) {
                        minDate = item.getDate();
                    }
                }

                this.minDate = minDate;
            }

            final ArrayList<Entry> selectedEntries = new ArrayList<>();
            // Holds the single tapped entry and is styled to mark it; it joins dataSets only on
            // the first selection.
            final LineDataSet legendSet = new LineDataSet(selectedEntries, null);
            legendSet.setColor(App.getInstance().getColor(R.color.color_primary_dark));
            legendSet.setFillColor(App.getInstance().getColor(R.color.color_primary_dark));
            legendSet.setHighLightColor(App.getInstance().getColor(R.color.transparent));
            legendSet.setDrawCircles(true);

            legendSet.setCircleColor(App.getInstance().getColor(R.color.color_primary));
            legendSet.setCircleHoleColor(App.getInstance().getColor(R.color.color_primary));

            // Each type builds its own line only when it has documents, so dataSets order is
            // orders, sales, refunds for those present.
            if (orderProducts != null && !orderProducts.isEmpty()) {
                // Entries come back sorted by x with their DocumentItem attached; labelEntries
                // gathers entries of every type for the label count and the no-data check.
                final ArrayList values = toEntries(orderProducts);
                labelEntries.addAll(values);
                final LineDataSet set = new LineDataSet(values, "Заказы товаров");

                set.setColor(App.getInstance().getColor(R.color.requested_order));
                set.setHighLightColor(App.getInstance().getColor(R.color.color_primary_dark));
                set.setFillColor(App.getInstance().getColor(R.color.requested_order));
                // A fill alpha of 100 on the 0–255 scale keeps overlapping filled areas partly
                // see-through.
                set.setFillAlpha(100);
                set.setDrawFilled(true);
                set.setDrawValues(false);

                set.setLineWidth(2f);
                set.setDrawCircles(true);

                set.setCircleColor(App.getInstance().getColor(R.color.requested_order));
                set.setCircleHoleColor(App.getInstance().getColor(R.color.requested_order));

                dataSets.add(set);
            }

            if (saleProducts != null && !saleProducts.isEmpty()) {
                final ArrayList values = toEntries(saleProducts);
                labelEntries.addAll(values);
                final LineDataSet set = new LineDataSet(values, "Реализации товаров");
                set.setColor(App.getInstance().getColor(R.color.requested_sales));
                set.setHighLightColor(App.getInstance().getColor(R.color.color_primary_dark));

                set.setFillColor(App.getInstance().getColor(R.color.requested_sales));
                set.setFillAlpha(100);
                set.setDrawFilled(true);
                set.setDrawValues(false);

                set.setLineWidth(2f);
                set.setDrawCircles(true);

                set.setCircleColor(App.getInstance().getColor(R.color.requested_sales));
                set.setCircleHoleColor(App.getInstance().getColor(R.color.requested_sales));

                dataSets.add(set);
            }

            if (refundProducts != null && !refundProducts.isEmpty()) {
                final ArrayList values = toEntries(refundProducts);
                labelEntries.addAll(values);
                final LineDataSet set = new LineDataSet(values, "Возвраты товаров");

                set.setColor(App.getInstance().getColor(R.color.requested_refundment));
                set.setHighLightColor(App.getInstance().getColor(R.color.color_primary_dark));
                set.setFillColor(App.getInstance().getColor(R.color.requested_refundment));
                set.setFillAlpha(100);
                set.setDrawFilled(true);
                set.setDrawValues(false);

                set.setLineWidth(2f);
                set.setDrawCircles(true);

                set.setCircleColor(App.getInstance().getColor(R.color.requested_refundment));
                set.setCircleHoleColor(App.getInstance().getColor(R.color.requested_refundment));

                dataSets.add(set);
            }

            binding.chart.setData(new LineData(dataSets));

            // dataSets holds at least one set here, because the empty case was handled above and
            // each non-empty list adds one; the legend text takes the label of the first type
            // present.
            binding.legendDescription.setText(dataSets.get(0).getLabel());
            binding.legendDescription.setTextColor(App.getInstance().getColor(R.color.requested_order));
            //___________ Форматирование осей Х ____________
            binding.chart.getXAxis().setEnabled(true);
            // Reads the field minDate set above, so x values, which are seconds after it, map back
            // to absolute dates; a new formatter per load also starts with an empty label history.
            binding.chart.getXAxis().setValueFormatter(new ChartDateFormatter(minDate, periodDays));
            AxisBase xAxis = binding.chart.getXAxis();
            xAxis.setLabelCount(getLabelCount(labelEntries));
            xAxis.setGranularityEnabled(false);
            // The earliest entry has x 0, so the axis starts there.
            binding.chart.getXAxis().setAxisMinimum(0f);

            if (getLabelCount(labelEntries) > 0) {
                binding.chart.getXAxis().setDrawLabels(true);
            } else {
                binding.chart.getXAxis().setDrawLabels(false);
            }

            binding.chart.getXAxis().setDrawGridLines(false);
            binding.chart.getXAxis().setGranularity(1f);
            binding.chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            binding.chart.getAxisLeft().setEnabled(true);
            binding.chart.getAxisRight().setEnabled(false);

            // A new formatter per load, so the repeat check does not compare against labels from a
            // previous chart.
            binding.chart.getAxisLeft().setValueFormatter(new CurrencyFormatter());
            binding.chart.getAxisLeft().setDrawLabels(true);
            binding.chart.getAxisLeft().setDrawGridLines(false);
            // Amounts are drawn from zero upward.
            binding.chart.getAxisLeft().setAxisMinimum(0f);

            binding.chart.getAxisLeft().setDrawLabels(true);
            binding.chart.getAxisLeft().setDrawGridLines(false);
            binding.chart.getAxisLeft().setGranularity(1f);

            binding.chart.setActivated(false);
            binding.chart.setScaleEnabled(false);
            binding.chart.setClipValuesToContent(false); // disabled, content can be drawn outside the content-rect
            binding.chart.setDrawGridBackground(false);
            binding.chart.setHighlightPerTapEnabled(true);
            binding.chart.setHighlightPerDragEnabled(false);
            binding.chart.setPinchZoom(false);
            binding.chart.setDoubleTapToZoomEnabled(false);
            binding.chart.setDragDecelerationFrictionCoef(0.9f);

            binding.chart.getDescription().setEnabled(false);

            binding.chart.getLegend().setEnabled(false);

            final Legend legend = binding.chart.getLegend();
            legend.setDrawInside(false);

            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);
            legend.setWordWrapEnabled(true);

            // Snapshot of the legend entries taken now; each selection adds its entry to this same
            // snapshot, so the previous selection's entry is replaced rather than kept.
            final LegendEntry[] legendEntries = legend.getEntries();

            // Draws the lines from left to right over 1800 ms with a cubic ease-in.
            binding.chart.animateX(1800, Easing.EasingOption.EaseInCubic);

            binding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // Clears the chart highlight at once, so the tap shows only through the legend
                    // text and legendSet.
                    binding.chart.highlightValues(null);

                    // The first tap appends legendSet to dataSets; later taps empty
                    // selectedEntries first, so it only ever holds the newest entry.
                    if (selectedEntries.size() == 0) {
                        dataSets.add(legendSet);
                    } else {
                        selectedEntries.clear();
                    }

                    selectedEntries.add(e);
                    ArrayList legendValues = new ArrayList<>(Arrays.asList(legendEntries));
                    LegendEntry entry = new LegendEntry() {
                    };
                    // The label joins the contractor name, the formatted document date and the
                    // amount, all read from the DocumentItem that toEntries attached as entry
                    // data.
                    entry.label = ((DocumentItem) e.getData()).getContractorName() + " " + DateHelper.formatDate(DateHelper.fromSeconds(((DocumentItem) e.getData()).getDate())) + " " + ((DocumentItem) e.getData()).getAmount();
                    entry.formColor = App.getInstance().getColor(R.color.color_primary);
                    binding.legendContractors.setText(entry.label);
                    binding.legendContractors.setTextColor(entry.formColor);
                    legendValues.add(entry);
                    legend.setCustom((LegendEntry[]) legendValues.toArray(new LegendEntry[legendValues.size()]));
                    // Makes the chart recompute after its data sets and legend have changed.
                    binding.chart.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected() {
                }
            });

            // periodDays is passed on as well.
            final MarkerView mv = new ChartMarkerView(requireActivity(), periodDays);
            mv.setChartView(binding.chart); // For bounds control
            binding.chart.setMarker(mv); // Set the marker to the chart

            if (labelEntries.size() == 0) {
                binding.chart.setNoDataText(getString(R.string.list_empty));
            }

            binding.chart.invalidate();
        }

        // After any load, a running loading view is stopped and mIsLoading is cleared, pairing
        // with onFSEvent, which turns the view on.
        LoadingView progressLoadingView = binding.progressLoadingView;
        if ((progressLoadingView != null) && progressLoadingView.getLoading()) {
            mIsLoading = false;
            binding.progressLoadingView.setLoading(false);
        }
    }

    /**
     * Converts documents to chart entries, walking the list from its end. Only the last element
     * can move minDate, either when minDate is still 0 or when its date is earlier. Because that
     * element is visited first, every entry in one call uses the same minDate. A null or empty
     * list yields an empty list.
     */
    public final ArrayList toEntries(ArrayList list) {
        ArrayList entries = new ArrayList();

        if (list != null && list.size() > 0) {
            int lastIndex = list.size() - 1;

            for (int i = lastIndex; i >= 0; i--) {
                final DocumentItem item = (DocumentItem) list.get(i);

                if (i == lastIndex) {
                    if ((minDate == 0) || (minDate > 0 && item.getDate() < minDate)) {
                        minDate = item.getDate();
                    }
                }

                // x is the date minus minDate, the y amount is taken as a float, and the item goes
                // along as entry data for the selection listener.
                float x = item.getDate() - minDate;
                float y = item.getAmount().floatValue();
                entries.add(new Entry(x, y, item));
            }
        }

        // The line chart expects ascending x, so entries are sorted; e.g. dates 500 and 300 with
        // minDate 300 give x 200 and 0, sorted to 0 and 200.
        Collections.sort(entries, new EntryXComparator());

        return entries;
    }

    @Subscribe
    public void onDataSetChanged(BooleanEvent booleanEvent) {
        // Cleared before reloading so the earliest date is searched again from scratch.
        this.minDate = 0;

        loadData();
    }

    @Subscribe
    public void onDocumentsDownloaded(SyncTaskEvent event) {
        mIsLoading = false;
        // loadData touches views, so the reload is posted to the UI thread.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    @Subscribe
    public void onFSEvent(final FSEvent event) {
        // Only event code 10 is handled. It sets mIsLoading and shows the loading view on the UI
        // thread, and the next loadData clears both.
        if (event != null && event.code == 10) {
            mIsLoading = true;

            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (binding.progressLoadingView != null) {
                        binding.progressLoadingView.setLoading(mIsLoading);
                    }
                }
            });
        }
    }

    @Subscribe
    public void onPeriodChanged(PeriodEvent event) {

        // Rebuilds the chart for the period now stored in ReportParams, and loadData resets
        // minDate itself.
        loadData();
    }
}
