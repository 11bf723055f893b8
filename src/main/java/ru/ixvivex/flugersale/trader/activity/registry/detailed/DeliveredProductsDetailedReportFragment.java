/*
 * Shows the detailed report of delivered products for the chosen period.
 * DeliveredProductsDetailedReportLoader queries per-product totals, DeliveredProductsAdapter lists
 * them, and the footer shows total cost along with net and gross weight totals. The loader is
 * created through initLoader in onAttach, so it exists when onCreateView calls loadData, which
 * copies mParams into it and forces a load. Period changes and the end of sync task 3202 reload
 * the list. Event code 10 marks a sync as running and shows the loading indicator, which
 * onLoadFinished hides only after the sync has ended.
 */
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

public final class DeliveredProductsDetailedReportFragment extends DetailsFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	public final DefaultMoneyFormatter moneyFormatter;  // Средство форматирования денежных величин

	public DeliveredProductsDetailedReportFragment() {
		moneyFormatter = new DefaultMoneyFormatter();
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// If loader 0 does not exist yet, initLoader calls onCreateLoader right away, which fills
		// the loader field before onCreateView runs.
		LoaderManager.getInstance(this).initLoader(0, null, this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Header views are null-checked because the layout in use may not contain them.
		if (productBinding.tvHeaderRequest != null) {
			productBinding.tvHeaderRequest.setText(getString(R.string.value_pair_comma, new Object[]{getString(R.string.sales_deliver), getString(R.string.unit_account)}));
		}
		if (productBinding.tvHeaderWeight != null) {
			productBinding.tvHeaderWeight.setText(getString(R.string.header_weight));
		}
		if (productBinding.tvHeaderGrossWeight != null) {
			productBinding.tvHeaderGrossWeight.setText(R.string.header_gross_weight);
		}
		// The adapter and list are set up before loadData, so the first result has a place to go.
		adapter = new DeliveredProductsAdapter(requireActivity());
		productBinding.listView.setAdapter(adapter);
		loadData();
		return view;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		productBinding = null;
	}

	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
		loader = new DeliveredProductsDetailedReportLoader(requireActivity());
		return loader;
	}

	@Override
	public final void onLoaderReset(Loader<Cursor> cursorLoader) {
		adapter.changeCursor(null);
	}

	@Override
	public final void loadData() {
		super.loadData();
		// The header is reset on every reload. Its text and the current currency symbol are then
		// passed to StringHelper.setFormattedText.
		productBinding.tvHeaderAmount.setText(getString(R.string.amount_currency));
		StringHelper.setFormattedText(productBinding.tvHeaderAmount, moneyFormatter.currencySymbol);
		loader.params = mParams;
		// forceLoad runs the query again even when a cached result exists, so the new mParams take
		// effect.
		loader.forceLoad();
	}

	@Override
	public final void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
		// changeCursor closes the previous cursor. All footer totals below are computed from the
		// new cursor.
		adapter.changeCursor(data);
		BigDecimal totalCost = DetailsFragment.sumCost(adapter.getCursor());
		productBinding.summary.amountSummary.setText(moneyFormatter.format(totalCost));
		if (productBinding.summary.weight != null) {
			// Builds the net total line. For example, a sum of 12.5 gives the pair "Нетто:" and
			// "12.5 кг" for the value_pair format. highlightParts then gets that text, the ": "
			// separator, and two colors.
			productBinding.summary.weight.setText(getString(R.string.value_pair, new Object[]{"Нетто:", sumWeight(adapter.getCursor()) + " кг"}));
			StringHelper.highlightParts(productBinding.summary.weight, productBinding.summary.weight.getText().toString(),
					": ", new int[]{App.instance.getColor(R.color.black), App.instance.getColor(R.color.complementary)});
		}
		if (productBinding.summary.grossWeight != null) {
			// Gross total line, built the same way as the net line.
			productBinding.summary.grossWeight.setText(getString(R.string.value_pair, new Object[]{"Брутто:", sumGrossWeight(adapter.getCursor()) + " кг"}));
			StringHelper.highlightParts(productBinding.summary.grossWeight, productBinding.summary.grossWeight.getText().toString(),
					": ", new int[]{App.instance.getColor(R.color.black), App.instance.getColor(R.color.complementary)});
		}
		// The indicator is hidden only when no sync is running. Event 10 sets mIsLoading, and the
		// 3202 event clears it and reloads, so that reload's finish hides the indicator.
		if (productBinding.loadingView != null && productBinding.loadingView.getLoading()
				&& !mIsLoading) {
			productBinding.loadingView.setLoading(false);
		}
	}

	@Subscribe
	public void onPeriodChanged(PeriodEvent event) {
		loadData(); // Перезагрузка списка
	}

	@Subscribe
	public void onEvent(FSEvent event) {
		switch (event.code) {
			case 10: // начало загрузки документов
				// Set before the UI change is posted, so a load that finishes in between keeps the
				// indicator visible.
				mIsLoading = true;
				requireActivity().runOnUiThread(() -> {
					if (productBinding.loadingView != null) {
						productBinding.loadingView.setLoading(true);
					}
				});
		}
	}

	@Subscribe
	public void onDocumentsDownloaded(SyncTaskEvent event) {
		switch (event.taskId) {
			case 3202:
				// Cleared before the reload so that the reload's onLoadFinished can hide the
				// indicator.
				mIsLoading = false;
				requireActivity().runOnUiThread(this::loadData);
		}
	}
}
