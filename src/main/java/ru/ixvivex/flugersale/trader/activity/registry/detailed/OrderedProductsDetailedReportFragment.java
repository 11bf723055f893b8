/*
 * Shows the products ordered in the report period with quantity, weight, gross weight and cost,
 * plus totals for cost and both weights. The loader is registered in onAttach, and the adapter and
 * column headers are set in onCreateView. loadData rewrites the amount header with the currency
 * symbol, passes the status filter to the loader and forces a new query. onLoadFinished swaps the
 * cursor into the adapter and derives the totals from it. Sync, filter and period events reload
 * the data, and mIsLoading governs when the loading view is hidden.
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
import java.math.RoundingMode;
import java.text.Format;
import java.text.NumberFormat;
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

public final class OrderedProductsDetailedReportFragment extends DetailsFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Provides currencySymbol for the amount header and the cost total.
     */
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Creating the loader here, before onCreateView, gives loadData a non-null this.loader on
        // its first call.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.adapter = new OrderedProductsAdapter(getActivity());
        this.productBinding.listView.setAdapter(this.adapter);
        // These header views are null-checked because the binding may lack them. tvHeaderAmount is
        // not checked, since loadData dereferences it directly.
        if (this.productBinding.tvHeaderRequest != null) {
            this.productBinding.tvHeaderRequest.setText(getString(R.string.value_pair_comma, new Object[]{getString(R.string.order), getString(R.string.unit_account)}));
        }
        if (this.productBinding.tvHeaderWeight != null) {
            this.productBinding.tvHeaderWeight.setText(getString(R.string.header_weight));
        }
        if (this.productBinding.tvHeaderGrossWeight != null) {
            this.productBinding.tvHeaderGrossWeight.setText(R.string.header_gross_weight);
        }
        loadData();
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.productBinding = null;
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        this.loader = new OrderedProductsDetailedReportLoader(getActivity());
        return this.loader;
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> cursorLoader) {
        this.adapter.changeCursor(null);
    }

    @Override
    public final void loadData() {
        super.loadData();
        // The amount header is reset to amount_currency on every load. It is then reformatted with
        // the currency symbol through StringHelper.setFormattedText.
        this.productBinding.tvHeaderAmount.setText(getString(R.string.amount_currency));
        StringHelper.setFormattedText(this.productBinding.tvHeaderAmount, this.moneyFormatter.currencySymbol);
        this.mParams.putIntegerArrayList("status_ids", new ArrayList(this.mStatusIds));
        this.loader.params = this.mParams;
        this.loader.forceLoad();
    }

    @Subscribe
    public void onDocumentsDownloaded(SyncTaskEvent syncTaskEvent) {
        // This handler clears mIsLoading and reloads on the UI thread only for sync task 3200.
        if (syncTaskEvent.taskId == 3200) {
            this.mIsLoading = false;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    OrderedProductsDetailedReportFragment.this.loadData();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(FSEvent event) {
        // Code 10 sets mIsLoading and shows the spinner, which onLoadFinished then keeps visible
        // until task 3200 arrives.
        if (event.code == 10) {
            this.mIsLoading = true;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    LoadingView loadingView = OrderedProductsDetailedReportFragment.this.productBinding.loadingView;
                    if (loadingView != null) {
                        loadingView.setLoading(true);
                    }
                }
            });
        }
    }

    @Subscribe
    public void onFilterStatusesChanged(ReloadDataEvent reloadDataEvent) {
        reloadDataEvent.getClass();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                OrderedProductsDetailedReportFragment.this.loadData();
            }
        });
    }

    @Subscribe
    public void onPeriodChanged(PeriodEvent periodEvent) {
        loadData();
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        this.adapter.changeCursor(cursor);
        Format numberFormat = NumberFormat.getInstance();
        // The cost total is rounded to two places half up before formatting, e.g. 10.125 becomes
        // 10.13. It is then shown with the default-locale NumberFormat, followed by a space and
        // the currency symbol.
        BigDecimal totalCost = sumCost(this.adapter.getCursor()).setScale(2, RoundingMode.HALF_UP);
        this.productBinding.summary.amountSummary.setText(getString(R.string.simple_value, new Object[]{numberFormat.format(totalCost)}) + " " + this.moneyFormatter.currencySymbol);
        if (this.productBinding.summary.weight != null) {
            // The weight line is the label plus the summed weight with " кг".
            // StringHelper.highlightParts then receives that text, the ": " separator and the
            // black and complementary colours.
            this.productBinding.summary.weight.setText(getString(R.string.value_pair, new Object[]{"Нетто:", sumWeight(this.adapter.getCursor()) + " кг"}));
            StringHelper.highlightParts(this.productBinding.summary.weight, this.productBinding.summary.weight.getText().toString(), ": ", new int[]{App.instance.getColor(R.color.black), App.instance.getColor(R.color.complementary)});
        }
        if (this.productBinding.summary.grossWeight != null) {
            // The gross weight line is built the same way from sumGrossWeight.
            this.productBinding.summary.grossWeight.setText(getString(R.string.value_pair, new Object[]{"Брутто:", sumGrossWeight(this.adapter.getCursor()) + " кг"}));
            StringHelper.highlightParts(this.productBinding.summary.grossWeight, this.productBinding.summary.grossWeight.getText().toString(), ": ", new int[]{App.instance.getColor(R.color.black), App.instance.getColor(R.color.complementary)});
        }
        LoadingView loadingView = this.productBinding.loadingView;
        // The spinner is turned off only when it is showing and mIsLoading is false; with
        // mIsLoading true, the list and totals still refresh.
        if (loadingView != null && loadingView.getLoading() && !this.mIsLoading) {
            this.productBinding.loadingView.setLoading(false);
        }
    }
}
