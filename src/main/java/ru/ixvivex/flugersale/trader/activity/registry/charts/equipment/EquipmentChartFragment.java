/*
 * Builds a line chart of equipment documents for the report period held in ReportParams. loadData
 * fetches the documents and toEntries turns each one into a point: x is the document date minus
 * minDate, and y is its amount. loadData then sets up the axes, legend, marker and a tap listener
 * on the bound chart. A tapped point is copied into a separate highlight curve, and its
 * contractor, date and amount are appended to the legend. loadData reruns on period changes,
 * data-set events and finished downloads, and it resets the shared minDate before toEntries reads
 * it.
 */
package ru.ixvivex.flugersale.trader.activity.registry.charts.equipment;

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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.databinding.FragmentRegistryChartBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.activity.registry.charts.Charts;
import ru.ixvivex.flugersale.trader.activity.registry.charts.product.ChartDateFormatter;
import ru.ixvivex.flugersale.trader.activity.registry.charts.product.ChartMarkerView;
import ru.ixvivex.flugersale.trader.activity.registry.charts.product.CurrencyFormatter;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Просмотр данных отчетов в виде диаграмм за период
 */
public class EquipmentChartFragment extends BaseFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; loadData and the event handlers
     * dereference it, so they need the view to exist.
     */
    public FragmentRegistryChartBinding binding;
    /**
     * Earliest document date of the shown data; toEntries subtracts it from each document date so
     * the earliest point sits at x = 0. Zero means it is not set yet.
     */
    public int minDate;
    /**
     * Raw lists whose elements loadData and toEntries cast back to DocumentItem; loadData replaces
     * all three on every call.
     */
    public ArrayList orders; // Заказы
    public ArrayList sales; // Продажи
    public ArrayList refundments; // возвраты

    /**
     * Возвращает интервал подписей по оси X в зависимости от длины периода и количества точек.
     */
    public static int getLabelInterval(ArrayList items) {
        // 4 is the result for every case not matched below. The caller passes this value to
        // setLabelCount, so in practice it is the number of x-axis labels. For a single-day period
        // it is 8 with more than five points and 4 otherwise.
        int labelInterval = 4;
        int daysBetween = DateHelper.daysBetween(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
        // Один день
        if (daysBetween == 0) {
            if (items.size() > 5) {
                labelInterval = 8;
            } else if (items.size() > 1) {
                labelInterval = 4;
            }
        }
        else if ((daysBetween <= 1 || daysBetween >= 7) && (daysBetween <= 7 || daysBetween >= 30)
                && (daysBetween <= 30 || daysBetween >= 180) && daysBetween <= 180) {
            // The chained condition is true only when daysBetween is exactly 1, 7, 30 or 180, or
            // negative. For example, 10 days fails the second clause and keeps 4, while 7 days
            // passes all four clauses and gives 1.
            labelInterval = 1;
        }
        return labelInterval;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the menu whose action_pick_period item is handled in onOptionsItemSelected.
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_products_chart, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with the fragment's own inflater and not attached to container; the root is
        // returned for the fragment to attach.
        binding = FragmentRegistryChartBinding.inflate(getLayoutInflater());
        // Without this call onCreateOptionsMenu is not invoked for this fragment, and the period
        // menu item never appears.
        setHasOptionsMenu(true);

        ReportParams.setTradePointId(ReportParams.getTradePointId());
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view hierarchy is not kept alive by the
        // fragment.
        binding = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.action_pick_period) {
            // The dialog changes the period through PeriodChooser; the resulting PeriodEvent
            // reaches onPeriodChanged here, which reloads the chart.
            EquipmentFilterDialogFragment fragment = new EquipmentFilterDialogFragment();
            fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
            fragment.show(requireActivity().getSupportFragmentManager(), "EquipmentFilterDialogFragment");
        }
        // Returns false even for the handled item, so the click is never reported as consumed.
        return false;
    }

    /**
     * Rebuilds the whole chart on each call: fresh lists, header labels, data sets, axes, legend,
     * listener and marker.
     */
    @Override
    public final void loadData() {
        // по умолчанию
        minDate = 0;

        // New lists on each call so points from a previous period never linger; minDate is reset
        // just above because toEntries can only set it when it is zero or lower it.
        orders = new ArrayList(); // Заказы
        sales = new ArrayList(); // Продажи
        refundments = new ArrayList(); // возвраты

        boolean isSet = Charts.showOrders;

        OrderEquipmentAgent.getInstance().getClass();
        // Orders come from the agent's static getDocuments, called with a null argument.
        orders = OrderEquipmentAgent.getDocuments(null);

        binding.valueLabel.setText("шт");

        // A zero-day period labels the x axis with the time label and shows one date; a longer
        // period shows a "start - end" range.
        if (DateHelper.daysBetween(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd()) == 0) {
            binding.dateLabel.setText(getString(R.string.time_label));
            binding.periodText.setText(DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodStart())));
        } else {
            binding.dateLabel.setText(getString(R.string.date_label));
            binding.periodText.setText(DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodStart()))
                    + " - " + DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodEnd())));
        }

        // Если заказов, реализаций и возвратов нет, то сообщить, что данных нет
        if ((orders.size() <= 0) && (refundments.size() <= 0) && (sales.size() <= 0)) {
            // Nothing to plot: the chart container is hidden, the empty message is shown, and all
            // chart setup below is skipped.
            binding.chartLayout.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
        } else {
            // Если документы есть, то построить диаграмму
            binding.chartLayout.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);

            // Все точки всех кривых за период
            final ArrayList entries = new ArrayList();

            // Computed once and handed to both the date formatter and the marker, so both work
            // with the same period length.
            final int daysBetween = DateHelper.daysBetween(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());

            // Also captured by the selection listener, which later appends baseSet to this same
            // list.
            final ArrayList dataSets = new ArrayList();

            // Clears the custom legend left by a previous selection, so the legend follows the new
            // data sets.
            binding.chart.getLegend().resetCustom();

            // Самая ранняя дата документов - начало оси X
            if (orders != null || sales != null || refundments != null) {
                final ArrayList documents = new ArrayList();

                if (orders != null && orders.size() > 0) {
                    documents.addAll(orders);
                }
                if (sales != null && sales.size() > 0) {
                    documents.addAll(sales);
                }
                if (refundments != null && refundments.size() > 0) {
                    documents.addAll(refundments);
                }

                // Starts at the period end and keeps the smallest document date. For example,
                // dates 500, 300 and 800 with a period end of 900 give minDate 300, and that
                // document is drawn at x = 0.
                int earliestDate = ReportParams.getPeriodEnd();

                for (Object document : documents) {
                    if (earliestDate > ((DocumentItem) document).getDate()) {
                        earliestDate = ((DocumentItem) document).getDate();
                    }
                }
                minDate = earliestDate;
            }

            // Базовая кривая для выделения выбранной точки, добавляется в диаграмму при первом выборе
            final ArrayList documentsCopy = new ArrayList();
            // Highlight curve backed by documentsCopy, which stays empty until a point is tapped;
            // the listener edits that list directly instead of building a new data set.
            final LineDataSet baseSet = new LineDataSet(documentsCopy, null);
            baseSet.setColor(App.instance.getColor(R.color.color_primary_dark));
            baseSet.setFillColor(App.instance.getColor(R.color.color_primary_dark));
            // A transparent highlight line means tapping this curve's own point draws no crosshair
            // over it.
            baseSet.setHighLightColor(App.instance.getColor(R.color.transparent));
            baseSet.setDrawCircles(true);
            baseSet.setCircleColor(App.instance.getColor(R.color.color_primary));
            baseSet.setCircleHoleColor(App.instance.getColor(R.color.color_primary));

            // Строим диаграмму заказов
            if (orders != null && !orders.isEmpty()) {
                // The points also go into entries, which holds the points of every curve for label
                // sizing and the empty check.
                final ArrayList orderEntries = toEntries(orders);
                entries.addAll(orderEntries);

                final LineDataSet ordersSet = new LineDataSet(orderEntries, "Заказы");
                ordersSet.setColor(App.instance.getColor(R.color.requested_order));
                ordersSet.setHighLightColor(App.instance.getColor(R.color.color_primary_dark));
                ordersSet.setFillColor(App.instance.getColor(R.color.requested_order));
                // A fill alpha of 100 out of 255 lets the overlapping filled areas of several
                // curves stay visible.
                ordersSet.setFillAlpha(100);
                ordersSet.setDrawFilled(true);
                ordersSet.setDrawValues(false);
                ordersSet.setLineWidth(2F);
                ordersSet.setDrawCircles(true);
                ordersSet.setCircleColor(App.instance.getColor(R.color.requested_order));
                ordersSet.setCircleHoleColor(App.instance.getColor(R.color.requested_order));
                dataSets.add(ordersSet);
            }

            // Строим диаграмму реализаций
            if (sales != null && !sales.isEmpty()) {
                // Same styling as the orders curve, but with the sales colour.
                final ArrayList saleEntries = toEntries(sales);
                entries.addAll(saleEntries);

                final LineDataSet salesSet = new LineDataSet(saleEntries, "Реализации");
                salesSet.setColor(App.instance.getColor(R.color.requested_sales));
                salesSet.setHighLightColor(App.instance.getColor(R.color.color_primary_dark));
                salesSet.setFillColor(App.instance.getColor(R.color.requested_sales));
                salesSet.setFillAlpha(100);
                salesSet.setDrawFilled(true);
                salesSet.setDrawValues(false);
                salesSet.setLineWidth(2F);
                salesSet.setDrawCircles(true);
                salesSet.setCircleColor(App.instance.getColor(R.color.requested_sales));
                salesSet.setCircleHoleColor(App.instance.getColor(R.color.requested_sales));
                dataSets.add(salesSet);
            }

            // Строим диаграмму возвратов
            if (refundments != null && !refundments.isEmpty()) {
                // Same styling again, using the refundment colour.
                final ArrayList refundmentEntries = toEntries(refundments);
                entries.addAll(refundmentEntries);

                final LineDataSet refundmentsSet = new LineDataSet(refundmentEntries, "Возвраты");
                refundmentsSet.setColor(App.instance.getColor(R.color.requested_refundment));
                refundmentsSet.setHighLightColor(App.instance.getColor(R.color.color_primary_dark));
                refundmentsSet.setFillColor(App.instance.getColor(R.color.requested_refundment));
                refundmentsSet.setFillAlpha(100);
                refundmentsSet.setDrawFilled(true);
                refundmentsSet.setDrawValues(false);
                refundmentsSet.setLineWidth(2F);
                refundmentsSet.setDrawCircles(true);
                refundmentsSet.setCircleColor(App.instance.getColor(R.color.requested_refundment));
                refundmentsSet.setCircleHoleColor(App.instance.getColor(R.color.requested_refundment));
                dataSets.add(refundmentsSet);
            }

            // At this point dataSets holds only the non-empty curves; baseSet joins later, on the
            // first tap.
            binding.chart.setData(new LineData(dataSets));

            binding.chart.getXAxis().setEnabled(true);

            // Подписи оси X по датам
            binding.chart.getXAxis().setValueFormatter(new ChartDateFormatter(minDate, daysBetween));

            // Интервал показа дат
            AxisBase xAxis = binding.chart.getXAxis();
            // Sized from the point count of all curves together, not from any single curve.
            xAxis.setLabelCount(getLabelInterval(entries));

            xAxis.setGranularityEnabled(false);
            // The x values are offsets from minDate, so the axis begins at the earliest document.
            binding.chart.getXAxis().setAxisMinimum(0f);

            // getLabelInterval returns 1, 4 or 8, so this branch turns labels on.
            if (getLabelInterval(entries) > 0) {
                binding.chart.getXAxis().setDrawLabels(true);
            } else {
                binding.chart.getXAxis().setDrawLabels(false);
            }
            binding.chart.getXAxis().setDrawGridLines(false);
            // Keeps x-axis steps at whole units of the offset.
            binding.chart.getXAxis().setGranularity(1f);

            // Подписи оси X внизу
            binding.chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

            // Левая ось со значениями, правая скрыта
            binding.chart.getAxisLeft().setEnabled(true);
            binding.chart.getAxisRight().setEnabled(false);
            // Values are formatted by CurrencyFormatter; the axis starts at 0 and steps in whole
            // units, as set below.
            binding.chart.getAxisLeft().setValueFormatter(new CurrencyFormatter());
            binding.chart.getAxisLeft().setDrawLabels(true);
            binding.chart.getAxisLeft().setDrawGridLines(false);
            binding.chart.getAxisLeft().setAxisMinimum(0f);

            binding.chart.getAxisLeft().setDrawLabels(true);
            binding.chart.getAxisLeft().setDrawGridLines(false);
            binding.chart.getAxisLeft().setGranularity(1f);

            binding.chart.setActivated(false);

            // Масштабирование отключено
            binding.chart.setScaleEnabled(false);
            binding.chart.setClipValuesToContent(false);
            binding.chart.setDrawGridBackground(false);
            // Подсвечивает точку по нажатию
            binding.chart.setHighlightPerTapEnabled(true);
            // Only taps select points; dragging does not move the highlight.
            binding.chart.setHighlightPerDragEnabled(false);
            // Нельзя сжимать
            binding.chart.setPinchZoom(false);
            // Нельзя масштабировать двойным тапом
            binding.chart.setDoubleTapToZoomEnabled(false);
            // Инерция прокрутки диаграммы
            binding.chart.setDragDecelerationFrictionCoef(0.9F);

            // Нет описания
            binding.chart.getDescription().setEnabled(false);

            // Отображение легенд (описание цветов)
            binding.chart.getLegend().setEnabled(true);

            // The legend sits above the plot, outside it, with one entry per line and long labels
            // such as the selection entry wrapped.
            final Legend legend = binding.chart.getLegend();
            legend.setDrawInside(false);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);

            legend.setWordWrapEnabled(true);
            // Snapshot taken while the chart is being built. Each selection copies it and adds a
            // single entry, so only the latest selection is ever listed.
            final LegendEntry[] legendEntries = legend.getEntries();

            // Draws the curves from left to right over 1800 ms.
            binding.chart.animateX(1800, Easing.EasingOption.EaseInCubic);
            binding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, Highlight h) {
                    // Clears the library's own highlight; the tapped point is shown through
                    // baseSet instead.
                    binding.chart.highlightValues(null);

                    // При первом выборе добавляем базовую кривую, иначе убираем из нее прежнюю точку
                    if (documentsCopy.size() == 0) {
                        // On the first tap since this build, baseSet joins the data sets. Later
                        // taps reuse it and only swap its single point.
                        dataSets.add(baseSet);
                    } else {
                        documentsCopy.clear();
                    }

                    // Добавляем выделенный элемент
                    documentsCopy.add(entry);

                    ArrayList clickedLegends = new ArrayList(Arrays.asList(legendEntries));
                    // Добавление описания выбранной точки в легенду
                    LegendEntry legendEntry = new LegendEntry() {
                    };
                    // entry.getData() is the DocumentItem passed as data in toEntries. Any entry selected
                    // here must carry one, or the cast fails.
                    legendEntry.label = ((DocumentItem) entry.getData()).getContractorName() + " " + DateHelper.formatDate(DateHelper.fromSeconds(((DocumentItem) entry.getData()).getDate()))
                            + " " + ((DocumentItem) entry.getData()).getAmount();
                    // The legend swatch uses color_primary, the same colour as baseSet's circles.
                    legendEntry.formColor = App.instance.getColor(R.color.color_primary);
                    clickedLegends.add(legendEntry);
                    LegendEntry[] tempLegendEntries = new LegendEntry[clickedLegends.size()];
                    // The custom legend replaces the computed one until the next loadData calls
                    // resetCustom.
                    legend.setCustom((LegendEntry[]) clickedLegends.toArray(tempLegendEntries));

                    // Makes the chart pick up the added baseSet and its changed entry list before
                    // the next redraw.
                    binding.chart.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected() {
                }
            });

            // The marker receives the same daysBetween as the axis date formatter.
            MarkerView marker = new ChartMarkerView(requireActivity(), daysBetween);
            marker.setChartView(binding.chart);
            binding.chart.setMarker(marker);

            if (entries.size() == 0) {
                // Точек нет, отображаем пустой список
                binding.chart.setNoDataText(getString(R.string.list_empty));
            }

            // Перерисовка
            binding.chart.invalidate();
        }
        // Выход из блокировки фрагмента
        if ((binding.progressLoadingView != null) && binding.progressLoadingView.getLoading()) {
            // Ends the loading state once the chart is built; the spinner is touched only while it
            // is showing.
            mIsLoading = false;
            binding.progressLoadingView.setLoading(mIsLoading);
        }
    }

    /**
     * Walks the list backwards. The first document visited, the last in the list, sets minDate
     * when minDate is still 0 or later than that document's date. x = date - minDate; for example,
     * minDate 1000 and date 4600 give x = 3600. y is the amount as a float, and the document
     * travels as entry data for the tap listener. Null or empty input gives an empty list.
     */
    public final ArrayList toEntries(ArrayList documents) {
        ArrayList entries = new ArrayList();
        if (documents != null && documents.size() > 0) {
            for (int i = documents.size() - 1; i >= 0; i--) {
                DocumentItem document = (DocumentItem) documents.get(i);

                // Определение даты, с которой начнется график
                if (i == documents.size() - 1) {
                    if (minDate == 0 || (minDate > 0 && document.getDate() < minDate)) {
                        minDate = document.getDate();
                    }
                }

                int date = document.getDate() - minDate;

                float ordersValue = document.getAmount().floatValue();

                Entry entry = new Entry(date, ordersValue, document);
                entries.add(entry);
            }
        }
        // Сортируем по X
        Collections.sort(entries, new EntryXComparator());

        // Returned sorted by ascending x, which line data sets expect; the reverse walk alone does
        // not guarantee that order.
        return entries;
    }

    @Subscribe
    public void onDataSetChanged(BooleanEvent event) {
        // Any BooleanEvent on the bus clears minDate and rebuilds the chart on the posting thread.
        minDate = 0;
        loadData();
    }

    @Subscribe
    public void onDocumentsDownloaded(SyncTaskEvent event) {
        // Clears the loading flag, then rebuilds on the UI thread because loadData touches views.
        mIsLoading = false;
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                loadData();
            }
        });
    }

    @Subscribe
    public void onFSEvent(FSEvent event) {
        if (event != null) {
            // Only code 10 is acted on: it sets the loading flag and shows the spinner on the UI
            // thread.
            if (event.code == 10) {
                mIsLoading = true;
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (binding.progressLoadingView != null) {
                            binding.progressLoadingView.setLoading(mIsLoading);
                        }
                    }
                });
            }
        }
    }

    @Subscribe
    public void onPeriodChanged(PeriodEvent event) {
        // A new period rebuilds the chart directly on the posting thread, without a runOnUiThread
        // wrapper.
        loadData();
    }
}
