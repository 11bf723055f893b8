/*
 * Shows the refund report, a list of refunded products grouped per product, with money, net and
 * gross totals below it. onAttach starts loader 0, and onCreateLoader keeps that loader in the
 * shared loader field. onCreateView builds the headers and the adapter, then calls loadData, which
 * puts the status filter into mParams, hands mParams to the loader and forces a query.
 * onLoadFinished swaps the new cursor into the adapter and recomputes the totals from it. Otto
 * subscriptions reload the data on period, status-filter and sync events, and use mIsLoading to
 * decide when the loading indicator may stop.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.DetailsFragment;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Фрагмент отчета по возвратам товаров
 */
public final class RefundedProductsDetailedReportFragment
		extends DetailsFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Formats the amount total with its currency and supplies the currency symbol for the amount
	 * header.
	 */
	public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// initLoader calls onCreateLoader at once when no loader with id 0 exists, so loader is
		// already set when onCreateView calls loadData.
		LoaderManager.getInstance(this).initLoader(0, null, this);
	}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Заголовок количества: возврат, единица учета
        TextView txtUnitAccount = productBinding.tvHeaderRequest;
        if (null != txtUnitAccount) {
        	String refundment = getString(R.string.refundment);
            String unitAccount = getString(R.string.unit_account);
            // The quantity header joins the refund label and the unit label with the
            // value_pair_comma pattern.
            String unitAccountValues = getString(R.string.value_pair_comma, new Object[]{refundment, unitAccount});
        	txtUnitAccount.setText(unitAccountValues);
        }
        // Заголовок нетто
        TextView txtWeight = productBinding.tvHeaderWeight;
        if (null != txtWeight) {
            txtWeight.setText(R.string.header_weight);
        }
        // Заголовок брутто
        TextView txtGrossWeight = productBinding.tvHeaderGrossWeight;
        if (null != txtGrossWeight) {
            txtGrossWeight.setText(R.string.header_gross_weight);
        }

        // список
        adapter = new RefundedProductsAdapter(requireActivity());
        productBinding.listView.setAdapter(adapter);
        // Loading here fills the list as soon as the view exists, without waiting for any event.
        loadData();

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the binding after the view hierarchy is destroyed.
        productBinding = null;
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
    	// Kept in the field so that loadData can set params on it and call forceLoad.
    	loader = new RefundedProductsDetailedReportLoader(requireActivity());
    	return loader;
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> cursorLoader) {
		// changeCursor closes the previous cursor, so the adapter holds no reference to data the
		// loader is discarding.
		adapter.changeCursor(null);
    }

	@Override
    public final void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
        // замена курсора
        adapter.changeCursor(data);

        // Сумма
        BigDecimal sum = DetailsFragment.sumCost(adapter.getCursor());
        // The amount total is the sum of the cursor's cost column, formatted with the currency
        // symbol.
        TextView txtSum = productBinding.summary.amountSummary;
        txtSum.setText(moneyFormatter.format(sum));
        // Итого нетто
        TextView txtWeight = productBinding.summary.weight;
        if (null != txtWeight) {
            String net = "Нетто:";
			// The totals are given in kilograms; rows without a known weight (-1) are left out.
			String weight = DetailsFragment.sumWeight(adapter.getCursor()) + " кг";
			String netWeight = getString(R.string.value_pair, new Object[]{net, weight});
            txtWeight.setText(netWeight);
            // The text is read back from the view, and highlightParts splits it at ": " to colour
            // the label black and the value in the complementary colour.
            StringHelper.highlightParts(txtWeight, txtWeight.getText().toString(),
					": ", new int[]{App.instance.getColor(R.color.black),
							App.instance.getColor(R.color.complementary)});
        }
        // Итого брутто
        TextView txtGrossWeight = productBinding.summary.grossWeight;
        if (null != txtGrossWeight) {
            String gross = "Брутто:";
			// The gross total is built the same way as the net total, from the gross_weight
			// column.
			String weight = DetailsFragment.sumGrossWeight(adapter.getCursor()) + " кг";
			String grossWeight = getString(R.string.value_pair, new Object[]{gross, weight});
            txtGrossWeight.setText(grossWeight);
            StringHelper.highlightParts(txtGrossWeight, txtGrossWeight.getText().toString(),
					": ", new int[]{App.instance.getColor(R.color.black),
							App.instance.getColor(R.color.complementary)});
        }

        // остановим анимацию, если стоит
        LoadingView loadingView = productBinding.loadingView;
        // The indicator stops only while it is running and no sync is flagged. mIsLoading is set
        // by event code 10 and cleared by task 3204, so a load that finishes during a sync keeps
        // the indicator spinning.
        if ((loadingView != null) && loadingView.getLoading() && !mIsLoading) {
            loadingView.setLoading(false);
        }
    }

	@Override
    public final void loadData() {
        super.loadData();
        // The header text is set first, then StringHelper.setFormattedText formats the currency
        // symbol into it.
        productBinding.tvHeaderAmount.setText(getString(R.string.amount_currency));
        StringHelper.setFormattedText(productBinding.tvHeaderAmount, moneyFormatter.currencySymbol);
        // The status ids are copied into a new list under the "status_ids" key, which the loader
        // reads to build its IN filter.
        mParams.putIntegerArrayList("status_ids",
                new ArrayList<>(mStatusIds));
		// Params must be set before forceLoad, because loadInBackground reads them and returns
		// null when they are absent.
		loader.params = mParams;
		loader.forceLoad();
    }

    @Subscribe
    public void onEvent(FSEvent event) {
        switch (event.code) {
            // Code 10 marks a sync in progress. The indicator is switched on through runOnUiThread
            // because the event may be posted off the main thread.
            case 10: {
				mIsLoading = true;
                requireActivity().runOnUiThread(() -> {
                    LoadingView loadingView = productBinding.loadingView;
                    if (null != loadingView) {
                        loadingView.setLoading(true);
                    }
                });
            }
        }
    }

	@Subscribe
    public void onDocumentsDownloaded(SyncTaskEvent event) {
        switch (event.taskId) {
            // When sync task 3204 finishes, the flag is cleared before the reload, so the next
            // onLoadFinished may stop the indicator.
            case 3204: {
				mIsLoading = false;
                requireActivity().runOnUiThread(this::loadData);
            }
        }
    }

	@Subscribe
    public void onPeriodChanged(PeriodEvent event) {
		// Runs loadData on the thread that posted the event, unlike the other handlers, which
		// switch to the UI thread.
		loadData();
    }

	@Subscribe
    public void onFilterStatusesChanged(ReloadDataEvent event) {
        // A change of the status filter reloads on the UI thread, so loadData picks up the current
        // mStatusIds.
        requireActivity().runOnUiThread(this::loadData);
    }

}
