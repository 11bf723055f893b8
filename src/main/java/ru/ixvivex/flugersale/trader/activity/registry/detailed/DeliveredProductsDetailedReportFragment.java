package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.squareup.otto.Subscribe;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.DetailsFragment;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Delivered-products report tab with a total cost and net and gross weight footers.
 */
public final class DeliveredProductsDetailedReportFragment extends DetailsFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	public final DefaultMoneyFormatter moneyFormatter;  // Средство форматирования денежных величин

	public DeliveredProductsDetailedReportFragment() {
		moneyFormatter = new DefaultMoneyFormatter();
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		LoaderManager.getInstance(this).c(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Header views are null-checked because not every layout variant has them.
		if (productBinding.tvRequestLabel != null) {
			productBinding.tvRequestLabel.setText(r(new Object[]{q(R.string.sales_deliver), q(R.string.unit_account)}, R.string.value_pair_comma));
		}
		if (productBinding.tvWeightLabel != null) {
			productBinding.tvWeightLabel.setText(q(R.string.header_weight));
		}
		if (productBinding.tvGrossWeightLabel != null) {
			productBinding.tvGrossWeightLabel.setText(R.string.header_gross_weight);
		}
		adapter = new DeliveredProductsAdapter(i());
		productBinding.lv.setAdapter(adapter);
		loadData();
		return view;
	}

	@Override
	public final void H() {
		super.H();
		productBinding = null;
	}

	@Override
	public final Loader<Cursor> a() {
		loader = new DeliveredProductsDetailedReportLoader(i());
		return loader;
	}

	@Override
	public final void b() {
		adapter.a(null);
	}

	@Override
	public final void loadData() {
		super.loadData();
		productBinding.tvSumLabel.setText(q(R.string.amount_currency));
		// Puts the currency symbol into the sum column label.
		StringHelper.setFormattedText(productBinding.tvSumLabel, moneyFormatter.currencySymbol);
		loader.params = mParams;
		loader.d();
	}

	@Override
	public final void c(Object result) {
		Cursor data = (Cursor) result;
		adapter.a(data);
		// The footer total is the sum of the cost column over the new cursor.
		BigDecimal totalCost = DetailsFragment.sumCost(adapter.c);
		productBinding.summaryPanel.tvSum.setText(moneyFormatter.format(totalCost));
		if (productBinding.summaryPanel.tvWeight != null) {
			productBinding.summaryPanel.tvWeight.setText(r(new Object[]{"Нетто:", sumWeight(adapter.c) + " кг"}, R.string.value_pair));
			// Colors the text before and after ": " differently, so the label must keep that
			// separator.
			StringHelper.highlightParts(productBinding.summaryPanel.tvWeight, productBinding.summaryPanel.tvWeight.getText().toString(),
					": ", new int[]{App.instance.getColor(R.color.black), App.instance.getColor(R.color.complementary)});
		}
		if (productBinding.summaryPanel.tvGrossWeight != null) {
			productBinding.summaryPanel.tvGrossWeight.setText(r(new Object[]{"Брутто:", sumGrossWeight(adapter.c) + " кг"}, R.string.value_pair));
			StringHelper.highlightParts(productBinding.summaryPanel.tvGrossWeight, productBinding.summaryPanel.tvGrossWeight.getText().toString(),
					": ", new int[]{App.instance.getColor(R.color.black), App.instance.getColor(R.color.complementary)});
		}
		// The indicator stays on while a document sync is still running.
		if (productBinding.loadingView != null && productBinding.loadingView.getLoading()
				&& !mIsLoading) {
			productBinding.loadingView.setLoading(false);
		}
	}

	@Subscribe
	public void onPeriodChanged(PeriodEvent PeriodEvent) {
		loadData(); // Перезагрузка списка
	}

	@Subscribe
	public void onEvent(FSEvent event) {
		switch (event.code) {
			case 10: // начало загрузки документов
				// The flag is set on the bus thread and only the view change goes to the UI
				// thread.
				mIsLoading = true;
				i().runOnUiThread(() -> {
					if (productBinding.loadingView != null) {
						productBinding.loadingView.setLoading(true);
					}
				});
		}
	}

	@Subscribe
	public void onDocumentsDownloaded(SyncTaskEvent event) {
		switch (event.taskId) {
			// Task 3202 is the product sync; reloading after it shows the downloaded sales.
			case 3202:
				mIsLoading = false;
				i().runOnUiThread(this::loadData);
		}
	}
}
