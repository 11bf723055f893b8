/*
 * Shows the sales plan report per trade point. refreshData reads every trade point with its
 * contractor, address, lookup names and sales plan values, then drops the points whose plan and
 * fact are both zero. It then reads all sales plan items, each keyed by its plan's trade point id,
 * and hands both lists to SalesPlanAdapter. Neither query takes arguments, so every reload reads
 * the same full set regardless of the event that triggered it. Data reloads on view creation, on
 * each resume and on bus events. FSEvent code 10 shows the loading indicator, and SyncTaskEvent
 * 3200 clears the loading flag.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.trader.activity.registry.DocumentFragment;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;

/**
 * Фрагмент, отображающий список отчетов
 */
public final class SalesPlanReportFragment extends DocumentFragment {
    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                  final Bundle savedInstanceState) {
        // The base class inflates the view and binds salesPlanBinding, which the setAdapter call
        // below needs.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is created and its formatter assigned before refreshData, because the
        // adapter's view methods dereference the formatter.
        aggregatedReportAdapter =
            new SalesPlanAdapter(requireActivity());
        ((SalesPlanAdapter) aggregatedReportAdapter).
            moneyFormatter = new DefaultMoneyFormatter();
        salesPlanBinding.expandableList.setAdapter(aggregatedReportAdapter);

        // onResume also reloads, so on first display this load and the onResume load both run.
        refreshData();
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Метод очищает память
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // salesPlanBinding is cleared after the base teardown; the loading handler checks it for
        // null.
        salesPlanBinding = null;
    }

    /**
     * Метод обновляет присоединенный список
     */
    public void refreshData() {
        ArrayList<DocumentItem> documents =
            new ArrayList<>();

        //Загружаем основные поля
        Cursor tradePointsCursor = null;
        try {
            // The inner joins leave out trade points without a contractor or address. The left
            // joins substitute '' for names, 0 for plan values and '#000000' for the status
            // colour. A trade point with several sales_plans rows appears once per plan.
            tradePointsCursor = AppDBHelper.getInstance().rawQuery(
                "SELECT " +
                    "\tIFNULL(c.name, '') AS contractor_name, " +
                    "   IFNULL(a.address, '') AS trade_point_address, " +
                    "   IFNULL(sp.`plan`, 0) AS trade_point_plan, " +
                    "   IFNULL(sp.fact, 0) AS trade_point_fact, " +
                    "   IFNULL(sp.percentage, 0) AS trade_point_percentage, " +
                    "   IFNULL(sp.efficiency, 0) AS trade_point_efficiency, " +
                    "   IFNULL(tc.name, '') AS trade_point_category, " +
                    "   IFNULL(br.name, '') AS business_region, " +
                    "  IFNULL(tpt.name, '') AS trade_point_type, " +
                    "   IFNULL(tps.name, '') AS trade_point_status, " +
                    "   IFNULL(tps.color, '#000000') AS trade_point_status_color, " +
                    "   IFNULL(sch.name, '') AS sales_channel, " +
                    "   IFNULL(t.id, '') AS id" +
                    " FROM trade_points t " +
                    "\tINNER JOIN contractors c ON c.id = t.contractor_id " +
                    "   INNER JOIN address a ON a.id = t.address_id " +
                    "   LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id " +
                    " \tLEFT JOIN business_regions br ON br.id = t.business_region_id " +
                    "   LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id " +
                    "   LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id " +
                    "   LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id " +
                    "\tLEFT JOIN sales_plans sp ON t.id = sp.tradepoint_id ");
            // A null or empty cursor leaves documents empty.
            if (tradePointsCursor != null) {
                if (tradePointsCursor.getCount() > 0) {
                    tradePointsCursor.moveToFirst();
                    while (!tradePointsCursor.isAfterLast()) {
                        documents.add(new DocumentItem
                            (tradePointsCursor));
                        tradePointsCursor.moveToNext();
                    }
                    // Убираем торговые точки без плана и факта
                    for (int i = documents.size() - 1; i >= 0; i--) {
                        // The loop walks from the last index down so that remove(i) never shifts
                        // an index still to be visited. For example, a point with plan 0 and fact
                        // 0 is removed, while one with plan 0 and fact 12.5 is kept.
                        if (documents.get(i).getPlan() == 0.0
                            && documents.get(i).getFact() == 0.0) {
                            documents.remove(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // Exceptions are neither logged nor rethrown; documents keeps whatever was added
            // before the failure, and the cursor is closed on both paths.
            DBHelper.closeCursor(tradePointsCursor);
        }

        Cursor cursor = null;
        ArrayList<RequestedItem> requestedItems =
            new ArrayList<>();
        try {
            // Every item of an existing plan is read, with the plan's trade point id exposed as
            // request_id. Items of trade points removed above are still loaded.
            cursor = AppDBHelper.getInstance().rawQuery(
                "SELECT spi.* " +
                    ", sp.tradepoint_id AS request_id " +
                    " FROM sales_plans_items spi" +
                    " LEFT JOIN sales_plans sp ON sp.id = spi.sales_plan_id" +
                    " WHERE spi.sales_plan_id IN " +
                    "(SELECT id FROM sales_plans sp)");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    requestedItems.add(new RequestedItem
                        (cursor));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        // Both lists replace the adapter's data together, followed by a single notify.
        aggregatedReportAdapter.setData(documents,
            requestedItems);
        aggregatedReportAdapter.notifyDataSetChanged();
    }

    /**
     * Метод вызывается, когда изменился период
     *
     * @param event Событие
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onPeriodChanged(final PeriodEvent event) {
        // The reload runs on the thread that delivers the event, not posted to the UI thread.
        refreshData();
    }

    /**
     * Метод вызывается, когда получили событие ReloadDataEvent
     *
     * @param event Событие
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onFilterStatusesChanged(final ReloadDataEvent event) {
        // The reload is posted to the UI thread because it updates the adapter. requireActivity
        // throws if the fragment is detached.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }

        });
    }

    /**
     * Метод вызывается, когда получили событие FSEvent
     *
     * @param event Событие, код 10 включает индикатор загрузки
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onEvent(final FSEvent event) {
        // The flag is set at once, and the indicator is switched on later on the UI thread only
        // while the binding exists.
        if (event.code == 10) {
            mIsLoading = true;
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (salesPlanBinding != null && salesPlanBinding.loadingView != null)
                        salesPlanBinding.loadingView.setLoading(true);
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
     * Only sync task 3200 clears mIsLoading for this report, after which the list is reloaded on
     * the UI thread.
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void onDocumentsDownloaded(final SyncTaskEvent event) {
        if (event.taskId == 3200) {
            mIsLoading = false;
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }

            });
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu is cleared after the base preparation, so this screen shows no option items.
        menu.clear();
    }
}
