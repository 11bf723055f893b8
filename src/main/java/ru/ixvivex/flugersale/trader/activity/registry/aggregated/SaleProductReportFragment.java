/*
 * Shows a sale-products report in an expandable list. On view creation and on bus events,
 * refreshData calls loadData, takes the documents from SaleProductAgent and queries the sold
 * product rows for the report period. It passes both lists to a SaleProductAdapter and then fills
 * the summary views. ReportParams supplies the filters: the period bounds are bound as query
 * arguments, while the trade point and own-user conditions are appended as SQL only when they are
 * enabled. FSEvent code 10 turns the loading indicator on, and SyncTaskEvent 3202 clears the
 * loading flag and reloads, which hides the indicator. Every view update first checks
 * productBinding, which onDestroyView sets to null.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.DocumentFragment;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Фрагмент, отображающий список отчетов
 */
public final class SaleProductReportFragment extends DocumentFragment {


    /**
     * Метод создает представление фрагмента и подключает адаптер
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                    final Bundle savedInstanceState) {
        // The base class builds the view first; productBinding is not assigned in this class, yet
        // the setAdapter call below dereferences it.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is stored in the inherited base-typed field, so a cast is needed to set its
        // formatter before the first load.
        aggregatedReportAdapter =
            new SaleProductAdapter(requireActivity());
        ((SaleProductAdapter) aggregatedReportAdapter).
            moneyFormatter = new DefaultMoneyFormatter();
        productBinding.expandableList.setAdapter(aggregatedReportAdapter);
        // The first load runs as soon as the adapter is attached, so the list is filled without
        // waiting for a bus event.
        refreshData();
        return view;

    }

    /**
     * Метод очищает память
     */
    @Override
    public void onDestroyView() {
        // productBinding is cleared after the base teardown so the view tree is not held once the
        // view is gone; an event handler that runs after this point skips the views.
        super.onDestroyView();
        productBinding = null;
    }

    /**
     * This formatter belongs to the fragment and is used only for the summary amount; the adapter
     * gets its own instance in onCreateView.
     */
    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

    /**
     * Метод обновляет присоединенный список
     */
    public void refreshData() {
        // loadData runs before the documents are read from SaleProductAgent, so its result is what
        // the adapter receives.
        loadData();
        ArrayList documents =
            SaleProductAgent.getInstance().getDocuments();
        SaleProductAgent.getInstance();
        // Holds one RequestedItem per result row; it stays empty when the query fails or returns
        // no rows.
        ArrayList<RequestedItem> requestedItems = new ArrayList<>();
        // Product rows with is_dir = 0 are inner-joined to their sale. Prices, units and packages
        // are left-joined, so a missing one yields '' or -1 for price_without_vat. Grouping by
        // sg.id gives one row per sale_products row even when a left join matches several rows.
        // Both date bounds are inclusive, and rows are ordered newest first.
        String query =
            "SELECT \t" +
                "s.trade_point_id AS trade_point_id, \t" +
                "g.id AS id, \t" +
                "g.name AS name, \t" +
                "g.brand AS brand, \t" +
                "g.barcode AS barcode, \t" +
                "IFNULL(g.rating, '') AS" + " rating, \t" +
                "IFNULL(g.manufacturer, '') AS manufacturer, " +
                "\t" +
                "IFNULL(g.vat, '') AS vat, " +
                "\t" +
                "IFNULL(g.marking, '') AS " +
                "marking, \t" +
                "sg.sale_id AS request_id," +
                " \t" +
                "sg.amount AS request, \t" +
                "sg.package_count AS " +
                "p_unit_count, \t" +
                "sg.package_id AS " +
                "p_unit_id, \t" +
                "sg.price AS price, " +
                "\t" +
                "IFNULL(pp.price_without_vat, -1) AS " +
                "price_without_vat, \t" +
                "IFNULL(opu.name, '') AS p_unit_name, \t" +
                "IFNULL(ou.name, '') AS unit_name FROM " +
                "sale_products sg INNER JOIN sales s ON " +
                "s.id = sg.sale_id LEFT JOIN app_user au " +
                "ON au.id = s.user_id INNER JOIN products" +
                " g ON g.id = sg.product_id \tAND g.is_dir" +
                " = 0 LEFT JOIN product_prices pp ON pp.product_id " +
                "= g.id LEFT JOIN order_units ou ON ou.id = g.order_unit_id " +
                "LEFT JOIN order_package_units opu ON opu.id = sg.package_id " +
                "LEFT JOIN order_packages op ON op.order_package_unit_id = sg.package_id " +
                "\t" +
                "AND op.product_id = sg.product_id WHERE s.date >= ? \t" +
                "AND s.date <= ? "
                + (ReportParams.getTradePointId() > 0
                    ? FragmentNavigator.appendTradePointId(new StringBuilder(" AND s.trade_point_id = "), " ")
                    : "")
                + (ReportParams.isOwnFilter()
                    ? FragmentNavigator.appendUserId(new StringBuilder(" AND s.user_id = "), " ")
                    : "")
                + "GROUP BY sg.id, sg.sale_id, sg.product_id, sg.storage_id," +
                " sg.package_id ORDER BY s.date DESC";
        Cursor cursor = null;
        try {
            // The two arguments fill the two ? placeholders in order: period start, then period
            // end.
            cursor = AppDBHelper.getInstance().rawQuery(query,
                ReportParams.getPeriodStart(),
                ReportParams.getPeriodEnd());
            // A null or empty cursor leaves requestedItems empty; the adapter is still updated
            // below.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    requestedItems.add(new RequestedItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // A failure is only logged, and the rows collected before it are still shown.
            Log.e("SaleProductAgent", e.getMessage(), e);
        } finally {
            // The cursor is closed in the finally block on both the success and the failure path,
            // even when it is still null.
            DBHelper.closeCursor(cursor);
        }

        // The adapter is updated even after the view is gone; only the summary block below depends
        // on the binding.
        aggregatedReportAdapter.setData(documents,
            requestedItems);
        this.aggregatedReportAdapter.notifyDataSetChanged();
        // Bus events can arrive after onDestroyView has set the binding to null, so the summary is
        // skipped then.
        if (productBinding == null) {
            return;
        }
        if (productBinding.summary.amountSummary != null)
            productBinding.summary.amountSummary.setText(
                moneyFormatter.format(sumAmounts(documents)));
        if (productBinding.summary.weight != null) {
            // The result reads like "Нетто: <total> кг". highlightParts receives that text, the ":
            // " separator and two colours, black and complementary, for the parts.
            productBinding.summary.weight.setText(getString(R.string.value_pair,
                new Object[]
                        {"Нетто:", formatTotalRequested(documents) + " "
                            + "кг"}));
            StringHelper.highlightParts(productBinding.summary.weight,
                productBinding.summary.weight.getText().toString(), ": ",
                new int[]{App.instance.getColor(R.color.black),
                    App.instance.getColor(R.color.complementary)});
        }
        // Gross weight is hidden, so this report shows net weight only.
        if (productBinding.summary.grossWeight != null)
            productBinding.summary.grossWeight.setVisibility(View.GONE);
        // The indicator is switched off only if it is currently loading, which ends the state set
        // by the FSEvent code 10 handler.
        if (productBinding.loadingView != null
            && productBinding.loadingView.getLoading()) {
            productBinding.loadingView.setLoading(false);
        }
    }


    /**
     * Метод вызывается, когда изменился период.
     *
     * @param event Событие
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onPeriodChanged(final PeriodEvent event) {
        // Unlike the ReloadDataEvent handler, this reload runs directly on the thread that
        // delivers the event.
        refreshData();
    }

    /**
     * Метод вызывается, когда получили событие ReloadDataEvent.
     *
     * @param event Событие
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onFilterStatusesChanged(final ReloadDataEvent event) {
        // The reload is posted to the UI thread because it updates views. requireActivity throws
        // if the fragment is no longer attached.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }

        });
    }

    /**
     * Метод вызывается, когда получили событие FSEvent.
     *
     * @param event Событие, код 10 включает индикатор загрузки
     */
    @Subscribe
    public void onEvent(final FSEvent event) {
        // Only code 10 is handled here. The flag is set at once, while the indicator is switched
        // on later on the UI thread.
        if (event.code == 10) {
            mIsLoading = true;
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (productBinding != null && productBinding.loadingView != null)
                        productBinding.loadingView.setLoading(true);
                }
            });
        }
    }

    /**
     * Метод вызывается, когда получили событие изменения набора данных
     *
     * @param event Событие
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onDataSetChanged(final BooleanEvent event) {
        refreshData();
    }

    /**
     * Метод вызывается, когда получили событие задачи синхронизации
     *
     * @param event Событие
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onDocumentsDownloaded(final SyncTaskEvent event) {
        // Only sync task 3202 ends loading for this report. refreshData then hides the indicator.
        if (event.taskId == 3202) {
            mIsLoading = false;
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }

            });
        }
    }


}
