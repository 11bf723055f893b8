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
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.DocumentFragment;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.StringHelper;

public final class RestProductReportFragment extends DocumentFragment {

    /**
     * @sql SELECT
     * tpr.visit_id AS id,
     * v.date AS date,
     * SUM(rp.storage_rest + rp.shelf_rest) AS amount,
     * SUM(rp.storage_rest + rp.shelf_rest) AS requested,
     * IFNULL(c.name, '') AS contractor_name,
     * t.id AS trade_point_id,
     * IFNULL(ta.address, '') AS trade_point_address,
     * IFNULL(tc.name, '') AS trade_point_category,
     * IFNULL(v.id, 0) AS visit_id,
     * IFNULL(tpt.name, '') AS trade_point_type,
     * IFNULL(tps.name, '') AS trade_point_status,
     * IFNULL(tps.color, '#000000') AS trade_point_status_color,
     * IFNULL(br.name, '') AS business_region,
     * IFNULL(sch.name, '') AS sales_channel,
     * IFNULL(t.latitude, -1000) AS trade_point_latitude,
     * IFNULL(t.longitude, -1000) AS trade_point_longitude,
     * IFNULL(v.is_template, 0) AS is_visit_template
     * FROM
     * trade_point_rests tpr
     * LEFT JOIN visits v ON v.id = tpr.visit_id
     * INNER JOIN trade_point_rest_products rp ON rp.rest_id = tpr.visit_id
     * INNER JOIN trade_points t ON t.id = v.trade_point_id
     * LEFT JOIN business_regions br ON br.id = t.business_region_id
     * LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id
     * LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id
     * LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id
     * INNER JOIN address ta ON ta.id = t.address_id
     * INNER JOIN contractors c ON c.id = t.contractor_id
     * LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id
     * WHERE v.date >= ?
     * AND v.date <= ?
     * <?>
     * GROUP BY tpr.visit_id
     * ORDER BY v.date DESC
     */
    @Override
    public final void loadData() {
        // Reloads the whole report from the database on every call; both event handlers below land
        // here, so each period or data change rebuilds every group and child from scratch.
        super.loadData();

        final ArrayList<DocumentItem> documentItems = new ArrayList<>();

        // When a trade point is selected the clause is built from the prefix and a trailing space
        // only; no trade point id is appended, so this branch yields SQL ending in
        // "v.trade_point_id = " and the query then reaches the catch below, leaving the list
        // empty.
        final String filter = ReportParams.getTradePointId() > 0
                ? FragmentNavigator.appendTradePointId(new StringBuilder("   AND v.trade_point_id = "), " ")
                : " ";

        // The filter is spliced between the date bounds and GROUP BY, so it must begin with AND
        // and end with a space. Both amount and requested sum storage plus shelf rests over every
        // product row of the visit, so a visit with rests of 3+2 and 5+0 shows 10 in both columns.
        final String sql = FragmentNavigator.concatStrings("SELECT "
                        + "\ttpr.visit_id AS id, "
                        + "\tv.date AS date, "
                        + "\tSUM(rp.storage_rest + rp.shelf_rest) AS amount, "
                        + "\tSUM(rp.storage_rest + rp.shelf_rest) AS requested, "
                        + "\tIFNULL(c.name, '') AS contractor_name, "
                        + "\tt.id AS trade_point_id, "
                        + "   IFNULL(ta.address, '') AS trade_point_address, "
                        + "\tIFNULL(tc.name, '') AS trade_point_category, "
                        + "\tIFNULL(v.id, 0) AS visit_id, "
                        + "   IFNULL(tpt.name, '') AS trade_point_type, "
                        + "   IFNULL(tps.name, '') AS trade_point_status, "
                        + "   IFNULL(tps.color, '#000000') AS trade_point_status_color, "
                        + "   IFNULL(br.name, '') AS business_region,"
                        + "   IFNULL(sch.name, '') AS sales_channel, "
                        + "   IFNULL(t.latitude, -1000) AS trade_point_latitude,"
                        + "   IFNULL(t.longitude, -1000) AS trade_point_longitude, "
                        + "\tIFNULL(v.is_template, 0) AS is_visit_template "
                        + "FROM trade_point_rests tpr "
                        + "LEFT JOIN visits v ON v.id = tpr.visit_id "
                        + "INNER JOIN trade_point_rest_products rp ON rp.rest_id = tpr.visit_id "
                        + "INNER JOIN trade_points t ON t.id = v.trade_point_id "
                        + "LEFT JOIN business_regions br ON br.id = t.business_region_id "
                        + "LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id "
                        + "LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id "
                        + "LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id "
                        + "INNER JOIN address ta ON ta.id = t.address_id "
                        + "INNER JOIN contractors c ON c.id = t.contractor_id "
                        + "LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id "
                        + "WHERE v.date >= ? "
                        + "\tAND v.date <= ? ",
                filter,
                "GROUP BY tpr.visit_id "
                        + "ORDER BY v.date DESC");

        // Any query or row-mapping failure is only logged; the list then shows whatever rows were
        // read before the failure, possibly none, and the cursor is still closed in finally.
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance()
                    .rawQuery(sql, ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
            // An empty or null cursor leaves the list empty, and the adapter and summary are still
            // refreshed below, so old rows are cleared.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    final DocumentItem item = new DocumentItem(cursor);
                    documentItems.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }

        // Groups and children come from two separate queries over the same period and filter; the
        // adapter pairs them, and a product row carries its visit in request_id.
        aggregatedReportAdapter.setData(documentItems, getRequestedItems());
        /* Update list */
        aggregatedReportAdapter.notifyDataSetChanged();

        /* Summary */
        if (productBinding.summary.weight != null) {
            // The summary line is split at ": " so the label and the value get different colours;
            // the label text must keep that separator for highlightParts to find.
            productBinding.summary.weight.setText(getString(R.string.value_pair, "Нетто:", formatTotalRequested(documentItems) + " кг"));
            StringHelper.highlightParts(productBinding.summary.weight,
                    productBinding.summary.weight.getText().toString(),
                    ": ", new int[]{App.instance.getColor(R.color.black), App.instance.getColor(R.color.complementary)});
        }
        // Loading indicators are hidden only after the list and summary are filled, including when
        // the query failed.
        if (productBinding.summary.grossWeight != null) {
            productBinding.summary.grossWeight.setVisibility(View.GONE);
        }
        if (productBinding.loadingView != null) {
            productBinding.loadingView.setLoading(false);
        }
    }

    /**
     * @sql SELECT
     * p.id AS id,
     * p.name AS name,
     * p.brand AS brand,
     * p.barcode AS barcode,
     * IFNULL(p.marking, '') AS marking,
     * rp.rest_id AS request_id,
     * rp.shelf_rest AS request,
     * rp.storage_rest AS price,
     * IFNULL(ou.name, '') AS unit_name
     * FROM trade_point_rest_products rp
     * INNER JOIN trade_point_rests tpr ON tpr.visit_id = rp.rest_id
     * INNER JOIN products p ON p.id = rp.product_id
     * AND p.is_dir = 0
     * LEFT JOIN visits v ON v.id = tpr.visit_id
     * LEFT JOIN order_units ou ON ou.id = p.order_unit_id
     * WHERE v.date >= ?
     * AND v.date <= ?
     * <?>
     * GROUP BY rp.rest_id, rp.product_id
     * ORDER BY p.name ASC
     */
    private ArrayList<RequestedItem> getRequestedItems() {
        // Product rows are grouped by visit and product, so each product appears once per visit,
        // with the shelf and storage rests of a single row picked by SQLite, not a
        // sum. Items whose product is a directory (is_dir = 1) are dropped by the join.
        final ArrayList<RequestedItem> items = new ArrayList<>();

        final String filter = ReportParams.getTradePointId() > 0
                ? FragmentNavigator.appendTradePointId(new StringBuilder("   AND v.trade_point_id = "), " ")
                : " ";

        final String sql = FragmentNavigator.concatStrings("SELECT "
                        + "\tp.id AS id, "
                        + "\tp.name AS name, "
                        + "\tp.brand AS brand, "
                        + "\tp.barcode AS barcode, "
                        + "\tIFNULL(p.marking, '') AS marking, "
                        + "\trp.rest_id AS request_id, "
                        + "\trp.shelf_rest AS request, "
                        + "\trp.storage_rest AS price, "
                        + "\tIFNULL(ou.name, '') AS unit_name "
                        + "FROM trade_point_rest_products rp "
                        + "INNER JOIN trade_point_rests tpr ON tpr.visit_id = rp.rest_id "
                        + "INNER JOIN products p ON p.id = rp.product_id "
                        + "\tAND p.is_dir = 0 "
                        + "LEFT JOIN visits v ON v.id = tpr.visit_id "
                        + "LEFT JOIN order_units ou ON ou.id = p.order_unit_id "
                        + "WHERE v.date >= ? "
                        + "\tAND v.date <= ? ",
                filter,
                "GROUP BY rp.rest_id, rp.product_id "
                        + "ORDER BY p.name ASC");

        // Errors are logged and an empty or partial list is returned, never null, so the caller
        // can always pass it to the adapter.
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance()
                    .rawQuery(sql, ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    final RequestedItem item = new RequestedItem(cursor);
                    items.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return items;
    }

    /* View and other stuff */

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is recreated with each view, since the binding and list belong to that view.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        /* Initialize adapter */
        aggregatedReportAdapter = new RestProductAdapter(getActivity());

        /* Set adapter */
        productBinding.expandableList.setAdapter(aggregatedReportAdapter);

        return view;
    }

    @Override
    public final void onDestroyView() {
        // The binding is cleared after the parent tears the view down; loadData and the view code
        // use it without a null check on the binding itself.
        super.onDestroyView();

        /* Cleanup binding object */
        productBinding = null;
    }

    /* Event handlers */
    @Subscribe
    public void onDataSetChanged(BooleanEvent event) {
        // Any boolean data-change event reloads the report, whatever its value.
        loadData();
    }

    @Subscribe
    public void onPeriodChanged(PeriodEvent event) {
        // A period change reloads with the new bounds read from ReportParams.
        loadData();
    }
}
