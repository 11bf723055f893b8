/*
 * Shows encashment documents as a filled line chart for the report period held in ReportParams,
 * with each point's x being a document date minus the earliest date and y its amount. loadData
 * does all the work: it fetches items through EncashmentAgent (grouped by visit or not), fills the
 * period labels, builds the data set, configures axes, legend and marker, and installs a tap
 * listener that adds a legend row for the tapped point. It is re-run from the bus handlers for
 * BooleanEvent, PeriodEvent and SyncTaskEvent, and for FSEvent 1000007, which carries the grouping
 * flag chosen in EncashmentFilterDialogFragment. The options menu opens that dialog with the
 * current flag.
 */
package ru.ixvivex.flugersale.trader.activity.registry.charts.encashment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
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
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentRegistryChartBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.activity.registry.charts.product.ChartDateFormatter;
import ru.ixvivex.flugersale.trader.activity.registry.charts.product.ChartMarkerView;
import ru.ixvivex.flugersale.trader.activity.registry.charts.product.CurrencyFormatter;
import ru.ixvivex.flugersale.trader.pojo.agent.EncashmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.DateHelper;

public class EncashmentChartFragment extends BaseFragment {
	/**
	 * Set in onCreateView and nulled in onDestroyView, while loadData and the bus handlers
	 * dereference it, so they only work while the view exists.
	 */
	public FragmentRegistryChartBinding binding;

	/** список инкассаций */
	public ArrayList<DocumentItem> documentItems;
	/** минимальное значение даты и времени (int) по оси X */
	public int minDate;
	/** группировать по визитам */
	public boolean groupByVisit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
		// fragment.
		setHasOptionsMenu(true);
		binding = FragmentRegistryChartBinding.inflate(getLayoutInflater());
		// Reset to true each time the view is built, which matches the dialog's default when no
		// flag is passed.
		groupByVisit = true;
		ReportParams.setTradePointId(ReportParams.getTradePointId());
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the view references once the view is gone, so the fragment does not hold a dead
		// layout.
		binding = null;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_products_chart, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The dialog receives the current grouping flag and hands the user's choice back as
			// FSEvent 1000007, which onFSEvent handles.
			case R.id.action_pick_period:
				Bundle arguments = new Bundle();
				arguments.putBoolean("ext_is_group_by_visit", groupByVisit);
				EncashmentFilterDialogFragment chooser = new EncashmentFilterDialogFragment();
				chooser.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
				chooser.setArguments(arguments);
				chooser.show(getActivity().getSupportFragmentManager(), "FilterDialogFragment");
				break;
		}
		return false;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void loadData() {
		// An empty list hides chartLayout and shows emptyText further down.
		documentItems =
				EncashmentAgent.getInstance().getInkassationes(groupByVisit);
		binding.valueLabel.setText(AppSettings.getCurrencySymbol());

		// A period where daysBetween is 0 gets the time label and a single date. Any longer period
		// gets the date label and "start - end".
		if (DateHelper.daysBetween(ReportParams.getPeriodStart(),
				ReportParams.getPeriodEnd()) == 0) {
			binding.dateLabel.setText(getString(R.string.time_label));
			binding.periodText.setText(DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodStart())));
		} else {
			binding.dateLabel.setText(getString(R.string.date_label));
			binding.periodText.setText(DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodStart()))
					+ " - "
					+ DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodEnd())));
		}

		if (documentItems.size() > 0) {
			binding.chartLayout.setVisibility(View.VISIBLE);
			binding.emptyText.setVisibility(View.GONE);
		} else {
			binding.chartLayout.setVisibility(View.GONE);
			binding.emptyText.setVisibility(View.VISIBLE);
		}

		// Stays empty when there are no items, so calcXAxisGranularity then sees an empty list.
		ArrayList<Entry> yValues = new ArrayList<>();
		int days = DateHelper.daysBetween(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());

		final ArrayList<ILineDataSet> dataSets = new ArrayList<>();
		// Clears custom legend rows left by an earlier tap, so a reload starts again from the
		// library's own legend.
		binding.chart.getLegend().resetCustom();
		// minDate starts at the period end and drops to the earliest document date. For example,
		// with end 1000 and dates 700 and 650 the result is 650. With no items, minDate keeps its
		// previous value.
		if (documentItems != null
				&& documentItems.size() > 0) {
			/* поиск минимальной даты */
			minDate = ReportParams.getPeriodEnd();
			for (DocumentItem documentItem : documentItems) {
				if (minDate > documentItem.getDate())
					minDate = documentItem.getDate();
			}
		}

		// Holds the single tapped point. emptySet joins dataSets only on the first tap, and later
		// taps replace its one entry.
		final List<Entry> emptyEntries = new ArrayList<>();
		final LineDataSet emptySet = new LineDataSet(emptyEntries, null);
		emptySet.setColor(App.instance.getColor(R.color.color_primary_dark));
		emptySet.setFillColor(App.instance.getColor(R.color.color_primary_dark));
		emptySet.setHighLightColor(App.instance.getColor(R.color.transparent));
		emptySet.setDrawCircles(true);
		emptySet.setCircleColor(App.instance.getColor(R.color.color_primary));
		emptySet.setCircleHoleColor(App.instance.getColor(R.color.color_primary));

		if (documentItems != null
				&& documentItems.size() > 0) {
			// getDataSet can lower minDate again before building the offsets.
			yValues = getDataSet(documentItems);
			LineDataSet encashmentSet = new LineDataSet(yValues, "Инкассации");

			encashmentSet.setColor(App.instance.getColor(R.color.complementary));
			encashmentSet.setHighLightColor(App.instance.getColor(R.color.color_primary_dark));
			encashmentSet.setFillColor(App.instance.getColor(R.color.complementary));
			encashmentSet.setFillAlpha(100);
			encashmentSet.setDrawFilled(true);
			encashmentSet.setDrawValues(false);
			encashmentSet.setLineWidth(2f);
			encashmentSet.setDrawCircles(true);
			encashmentSet.setCircleColor(App.instance.getColor(R.color.complementary));
			encashmentSet.setCircleHoleColor(App.instance.getColor(R.color.complementary));
			dataSets.add(encashmentSet);
		}
		// Set even when dataSets is empty, so the chart still gets fresh data on every reload.
		binding.chart.setData(new LineData(dataSets));

		/* ось X */
		binding.chart.getXAxis().setEnabled(true);
		// minDate must already be final here, because the entries' x values are offsets from it.
		binding.chart.getXAxis().setValueFormatter(new ChartDateFormatter(minDate, days));
		// The returned count is used as the label count. A count of 0 switches labels off just
		// below.
		binding.chart.getXAxis().setLabelCount(calcXAxisGranularity(yValues));
		binding.chart.getXAxis().setGranularityEnabled(true);
		binding.chart.getXAxis().setAxisMinimum(0f);
		if (calcXAxisGranularity(yValues) > 0) {
			binding.chart.getXAxis().setDrawLabels(true);
		} else {
			binding.chart.getXAxis().setDrawLabels(false);
		}
		binding.chart.getXAxis().setDrawGridLines(false);
		binding.chart.getXAxis().setGranularity(1f);
		binding.chart.getXAxis().setPosition(
				XAxis.XAxisPosition.BOTTOM);

		/* ось Y левая */
		binding.chart.getAxisLeft().setEnabled(true);
		binding.chart.getAxisRight().setEnabled(false);
		binding.chart.getAxisLeft().setValueFormatter(new CurrencyFormatter());
		binding.chart.getAxisLeft().setDrawLabels(true);
		binding.chart.getAxisLeft().setDrawGridLines(false);
		binding.chart.getAxisLeft().setAxisMinimum(0f);
		binding.chart.getAxisLeft().setDrawLabels(true);
		binding.chart.getAxisLeft().setDrawGridLines(false);
		binding.chart.getAxisLeft().setGranularity(1f);
		// Zooming, scaling and drag-highlighting are off. Only a tap selects a point.
		binding.chart.setActivated(false);
		binding.chart.setScaleEnabled(false);
		binding.chart.setClipValuesToContent(false);
		binding.chart.setDrawGridBackground(false);
		binding.chart.setHighlightPerTapEnabled(true);
		binding.chart.setHighlightPerDragEnabled(false);
		binding.chart.setPinchZoom(false);
		binding.chart.setDoubleTapToZoomEnabled(false);
		binding.chart.setDragDecelerationFrictionCoef(0.9f);

		binding.chart.getDescription().setEnabled(false);


		final Legend legend = binding.chart.getLegend();
		legend.setEnabled(true);
		legend.setDrawInside(false);
		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
		legend.setOrientation(Legend.LegendOrientation.VERTICAL);
		legend.setWordWrapEnabled(true);

		// A snapshot of the legend rows computed from the data set. Every tap rebuilds the custom
		// legend as this snapshot plus one row, so only the latest tapped point is listed.
		final LegendEntry[] legendEntries = legend.getEntries();
		binding.chart.animateX(1800, Easing.EasingOption.EaseInCubic);
		binding.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, Highlight h) {
				// Removes the library's own highlight. The tapped point is shown instead through
				// emptySet and the marker.
				binding.chart.highlightValues(null);
				// The first tap adds emptySet to the chart. Later taps only empty its entry list
				// before the new point is added.
				if (emptyEntries.size() == 0) {
					dataSets.add(emptySet);
				} else {
					emptyEntries.clear();
				}

				emptyEntries.add(e);
				final ArrayList<LegendEntry> legendEntriesList = new ArrayList<>(Arrays.asList(legendEntries));
				LegendEntry entry = new LegendEntry() {
				};
				// The entry's data is the DocumentItem attached in getDataSet. The row reads
				// contractor, formatted date and amount.
				entry.label = ((DocumentItem) e.getData()).getContractorName() + " "
						+ DateHelper.formatDate(DateHelper.fromSeconds(((DocumentItem) e.getData()).getDate()))
						+ " "
						+ ((DocumentItem) e.getData()).getAmount();
				entry.formColor = App.instance.getColor(R.color.color_primary);
				legendEntriesList.add(entry);
				// Replaces the legend with the snapshot plus this row.
				legend.setCustom(legendEntriesList.toArray(new LegendEntry[legendEntriesList.size()]));
				// Makes the chart recompute after emptySet or its entry changed.
				binding.chart.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected() {
			}
		});

		final ChartMarkerView mv =
				new ChartMarkerView(getActivity(), days);
		mv.setChartView(binding.chart);
		binding.chart.setMarker(mv);

		binding.chart.invalidate();

		// Ends the loading indicator switched on by FSEvent code 10 once the chart is drawn.
		if (binding.progressLoadingView != null && binding.progressLoadingView.getLoading()) {
			mIsLoading = false;
			binding.progressLoadingView.setLoading(mIsLoading);
		}
	}

	@Subscribe
	public void onDataSetChanged(@SuppressWarnings("UnusedParameters") BooleanEvent event) {
		loadData();
	}

	/**
	 * mIsLoading is cleared first. loadData touches views, so it is posted to the UI thread.
	 */
	@Subscribe
	public void onDocumentsDownloaded(@SuppressWarnings("UnusedParameters") SyncTaskEvent event) {
		mIsLoading = false;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		});
	}

	@Subscribe
	public void onPeriodChanged(@SuppressWarnings("UnusedParameters") PeriodEvent event) {
		loadData();
	}

	@Subscribe
	public void onFSEvent(FSEvent event) {
		if (event != null) {
			// Code 1000007 comes from the filter dialog's Apply button with the grouping flag,
			// defaulting to true. Code 10 switches the loading indicator on from the UI thread.
			switch (event.code) {
				case 1000007:
					groupByVisit = ((Bundle) event.data)
							.getBoolean("ext_is_group_by_visit", true);
					loadData();
					break;
				case 10:
					mIsLoading = true;
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (binding.progressLoadingView != null) {
								binding.progressLoadingView.setLoading(mIsLoading);
							}
						}
					});
					break;
			}
		}
	}

	/**
	 * Walks the list from last to first. On the first step, the last item's date becomes minDate
	 * if minDate is 0 or larger than that date. Each entry gets x = date - minDate, y = amount and
	 * the item as data, and the result is sorted by x. Example: with minDate 650 and dates 700
	 * then 650, the entries are (50, a) and (0, b), sorted to (0, b), (50, a).
	 */
	private ArrayList<Entry> getDataSet(ArrayList<DocumentItem> paymentItems) {
		ArrayList<Entry> values = new ArrayList<>();

		if (paymentItems != null
				&& paymentItems.size() > 0) {
			for (int i = paymentItems.size() - 1; i >= 0; i--) {
				DocumentItem documentItem = paymentItems.get(i);
				if (i == paymentItems.size() - 1) {
					if (minDate == 0 || (minDate > 0 && documentItem.getDate() < minDate)) {
						minDate = documentItem.getDate();
					}
				}
				float value = (float) (documentItem.getDate() - minDate);
				float amount = documentItem.getAmount().floatValue();
				values.add(new Entry(value, amount, documentItem));
			}
		}

		Collections.sort(values, new EntryXComparator());

		return values;
	}

	/**
	 * Returns a label count. For a single-day period: more than 5 points gives 8, 2 to 4 points
	 * give 4, and 0, 1 or exactly 5 points give 0. Otherwise it gives 4 for 2–6, 8–29, 31–179 and
	 * over 180 days, and 1 for exactly 1, 7, 30 or 180 days.
	 */
	public static int calcXAxisGranularity(ArrayList<Entry> values) {
		int days = DateHelper.daysBetween(ReportParams.getPeriodStart(),
				ReportParams.getPeriodEnd());
		int count;
		if (days == 0) {
			if (values.size() > 5) {
				count = 8;
			} else if (values.size() > 1 && values.size() < 5) {
				count = 4;
			} else count = 0;
		} else if (days > 1 && days < 7) {
			count = 4;
		} else if ((days > 7) && (days < 30)) {
			count = 4;
		} else if ((days > 30) && (days < 180)) {
			count = 4;
		} else if (days > 180) {
			count = 4;
		} else
			count = 1;
		return count;
	}
}
