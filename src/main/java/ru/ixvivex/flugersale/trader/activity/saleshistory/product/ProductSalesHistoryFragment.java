/*
 * Shows one product's sales history for a period. setArguments copies the product, order and trade
 * point ids into fields. onCreateView fills the header and the list adapter and picks the period.
 * loadData hands the ids to ProductSalesHistoryLoader in a Bundle, and onLoadFinished passes the
 * rows to ProductSalesHistoryItemAdapter and sums them into the footer totals. The period start
 * and end are kept in the shared ReportParams, so a recreated fragment reads them back. loadData
 * uses the loader field that onCreateLoader sets, so the loader registered in onAttach must exist
 * before loadData runs.
 */
package ru.ixvivex.flugersale.trader.activity.saleshistory.product;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.math.BigDecimal;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentProductSalesHistoryBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.helper.PeriodHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.saleshistory.ProductSalesHistoryListItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.StringHelper;

public final class ProductSalesHistoryFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<ProductSalesHistoryListItem>> {
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
    public FragmentProductSalesHistoryBinding binding;
    /**
     * Set in onCreateLoader and stays null until then. loadData writes its params and forces a
     * load.
     */
    public ProductSalesHistoryLoader loader;
    @State
    int mProductId;
    @State
    int mOrderId;
    @State
    int mTradePointId;
    public ProductSalesHistoryItemAdapter adapter;
    public boolean showOnlyWithSales;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentProductSalesHistoryBinding.inflate(getLayoutInflater());
        // This restore must come before the query below, because the product name is looked up
        // with mProductId.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        // Looks up the product's display name, with mProductId bound as the only argument.
        binding.tvCatalogName.setText(AppDBHelper.getInstance().queryString("" +
                "SELECT    name " +
                "FROM products " +
                "WHERE id = ?", mProductId));
        binding.tvPeriod.setText(getString(R.string.unit_days_val, String.valueOf(AppSettings.getDocRegistryStorePeriod())));
        // The days text is filled in, but this view and the header stay hidden. The period that
        // shows is written to tvPeriodDetails below.
        binding.tvPeriod.setVisibility(View.GONE);
        binding.llSalesHistoryHeader.setVisibility(View.GONE);

        StringHelper.setFormattedText(binding.tvHeaderValue, AppSettings.getCurrencySymbol());
        StringHelper.setFormattedText(binding.tvOrderDeliveredColumn, AppSettings.getCurrencySymbol());
        FragmentActivity activity = getActivity();

        adapter = new ProductSalesHistoryItemAdapter();
        // The adapter gets its own formatter instance, separate from the one used for the footer
        // totals.
        adapter.moneyFormatter = new DefaultMoneyFormatter();
        adapter.attachActivity(activity);
        adapter.activity = activity;
        adapter.inflater = LayoutInflater.from(activity);
        binding.lvObject.setEmptyView(binding.tvEmpty);
        binding.lvObject.setAdapter(adapter);

        // Only a fresh start computes the period. On recreation the values already in ReportParams
        // are shown again, so the range does not move with the clock.
        if (savedInstanceState == null) {
            String intervalString = AppSettings.findSetting("encashment.encashment_store_period").getValue();
            int interval;
            try {
                // A null or non-numeric setting makes parseInt throw NumberFormatException, and
                // the 14-day default is used instead.
                interval = Integer.parseInt(intervalString);
            } catch (NumberFormatException e) {
                interval = 14;
            }
            // Converts days to seconds: 14 days gives 14 * 86400 = 1,209,600, so dateStart falls
            // two weeks before now. The int product overflows above 24,855 days.
            final int intervalSeconds = interval * 86400;
            int dateEnd = DateHelper.nowSeconds();
            int dateStart = dateEnd - intervalSeconds;
            PeriodHelper.setPeriodText(dateStart, dateEnd, binding.tvPeriodDetails);
            // Stored here so that the else branch can read the same range back after recreation.
            ReportParams.setPeriodStart(dateStart);
            ReportParams.setPeriodEnd(dateEnd);
        } else {
            int dateStart = ReportParams.getPeriodStart();
            int dateEnd = ReportParams.getPeriodEnd();
            PeriodHelper.setPeriodText(dateStart, dateEnd, binding.tvPeriodDetails);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so that the fragment does not keep the destroyed view hierarchy alive.
        binding = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses loader id 0 with no args. If a loader with that id already exists, LoaderManager
        // reuses it and does not call onCreateLoader again.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public Loader<List<ProductSalesHistoryListItem>> onCreateLoader(int id, Bundle args) {
        loader = new ProductSalesHistoryLoader(getActivity());
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<List<ProductSalesHistoryListItem>> loader) {
        // Empties the list when the loader's data is released.
        adapter.setItems(null);
    }

    @Override
    public void onLoadFinished(Loader<List<ProductSalesHistoryListItem>> loader, List<ProductSalesHistoryListItem> data) {
        adapter.setItems(data);
        // The column header shows only when there is at least one row.
        if (data == null || data.isEmpty()) {
            binding.llSalesHistoryListHeader.setVisibility(View.GONE);
        } else {
            binding.llSalesHistoryListHeader.setVisibility(View.VISIBLE);
        }
        // The totals start at zero, so a null or empty result shows zeros in every footer field.
        BigDecimal rModel = BigDecimal.ZERO;
        BigDecimal unitsModel = BigDecimal.ZERO;
        BigDecimal paymentsModel = BigDecimal.ZERO;
        BigDecimal paymentsFact = BigDecimal.ZERO;
        String packageName = "";
        if (data != null && !data.isEmpty()) {
            for (ProductSalesHistoryListItem node : data) {
                paymentsModel = paymentsModel.add(node.getSumWithDiscount());
                rModel = rModel.add(node.getRequest());
                unitsModel = unitsModel.add(node.getAmount());
                paymentsFact = paymentsFact.add(node.getDeliveredSum());
                // Each row overwrites packageName, so the label comes from the last row. Because
                // the loader sorts by date descending, that row is the oldest order.
                packageName = node.getPackageName();
            }
        }
        // For example, rows with requests of 5 and 3 show a total request of 8 in the weight
        // format.
        binding.tvTotalRequest.setText(getString(R.string.default_weight_symbol_formatted, Formatter.formatWithSpaces(rModel)));
        binding.tvTotalRequest.setTextColor(App.instance.getColor(R.color.order_history_status_non_delivered));
        binding.tvTotalDelivered.setText(getString(R.string.value_pair, Formatter.formatWithSpaces(unitsModel), packageName));
        binding.tvTotalDelivered.setTextColor(App.instance.getColor(R.color.order_history_status_non_delivered));
        binding.tvTotalPrice.setText(moneyFormatter.format(paymentsModel));
        binding.tvTotalDeliveredSum.setText(moneyFormatter.format(paymentsFact));
    }

    @Override
    public void loadData() {
        // The loader reads c_id, t_id and showOnlyWithSales from this Bundle.
        mParams.putInt("c_id", mProductId);
        mParams.putInt("o_id", mOrderId);
        mParams.putBoolean("showOnlyWithSales", showOnlyWithSales);
        mParams.putInt("t_id", mTradePointId);
        loader.params = mParams;
        // forceLoad starts a new background load even when an earlier result exists. The result
        // arrives in onLoadFinished.
        loader.forceLoad();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // A missing key falls back to 0. A trade point id of 0 makes the loader skip its trade
            // point filter.
            mProductId = args.getInt("c_id", 0);
            mOrderId = args.getInt("order_id", 0);
            mTradePointId = args.getInt("t_id", 0);
            showOnlyWithSales = args.getBoolean("showOnlyWithSales", false);
        }
    }
}
