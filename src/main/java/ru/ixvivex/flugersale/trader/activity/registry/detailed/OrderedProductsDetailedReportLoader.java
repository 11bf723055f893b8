/*
 * Runs the query behind the ordered-products report on the loader's background thread. It returns
 * one row per product with summed quantity, discounted cost, unit name, and weight and gross
 * weight totals. Status, trade point and own-user conditions are built as optional " AND ..."
 * fragments and appended after the date range. The period bounds fill the two placeholders.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.framework.base.BaseCursorLoader;

public final class OrderedProductsDetailedReportLoader extends BaseCursorLoader {
    public OrderedProductsDetailedReportLoader(Context context) {
        super(context);
    }

    @Override
    public final Cursor loadInBackground() {
        String statusFilter;
        // A null params bundle ends the load with a null cursor before any SQL is built.
        if (this.params == null) {
            return null;
        }
        OrderProductAgent instance = OrderProductAgent.getInstance();
        instance.getClass();
        ArrayList statusIds = this.params.getIntegerArrayList("status_ids");
        String tradePointFilter = "";
        // With no status ids, orders of any status are included.
        if (statusIds == null || statusIds.size() <= 0) {
            statusFilter = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(" AND o.status_id IN (");
            statusFilter = FragmentNavigator.appendJoined(statusIds, ", ", sb, ") ");
        }
        if (ReportParams.getTradePointId() > 0) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(" AND o.trade_point_id = ");
            tradePointFilter = FragmentNavigator.appendTradePointId(sb2, " ");
        }
        String userFilter = "";
        if (ReportParams.isOwnFilter()) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(" AND o.user_id = ");
            userFilter = FragmentNavigator.appendUserId(sb3, " ");
        }
        StringBuilder fromClause = new StringBuilder(" FROM order_products og ");
        fromClause.append("INNER JOIN orders o ON o.id = og.order_id ");
        fromClause.append("INNER JOIN products g ON g.id = og.product_id ");
        fromClause.append("	AND g.is_dir = 0 ");
        // Left join on order_units keeps products without a unit.
        fromClause.append("LEFT JOIN order_units ou ON ou.id = g.order_unit_id ");
        fromClause.append("LEFT JOIN order_statuses os ON os.id = o.status_id ");
        fromClause.append("WHERE o.date >= ? ");
        fromClause.append("	AND o.date <= ? ");
        // The separating spaces keep adjacent optional clauses apart even when one of them is
        // empty.
        fromClause.append(tradePointFilter);
        fromClause.append(" ");
        fromClause.append(statusFilter);
        fromClause.append(" ");
        fromClause.append(userFilter);
        // Grouping by og.product_id gives each product one row with all its matching order lines
        // summed.
        fromClause.append("GROUP BY og.product_id ORDER BY g.name");
        // Cost multiplies each line by one minus the three order discounts, e.g. request 3, price
        // 100 and discounts 0.05, 0.02 and 0.03 give 3 × 100 × 0.90 = 270. A product with no
        // weight counts as -1 per unit, so 4 such units add -4 to the weight sum.
        StringBuilder query = new StringBuilder("SELECT \tg.id AS _id, \tg.name AS name, \tg.marking AS marking, \tSUM(og.request) AS request, \tSUM(og.request * og.price * (1 - o.sum_discount - o.payment_type_discount - o.contract_discount)) AS cost, \tIFNULL(ou.name, '') AS unit_name, \tSUM(IFNULL(g.weight, -1) * og.request) AS weight, \tSUM(IFNULL(g.gross_weight, -1) * og.request) AS gross_weight");
        query.append(fromClause.toString());
        String sql = query.toString();
        try {
            return AppDBHelper.getInstance().rawQuery(sql, ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
        } catch (Exception e) {
            Log.e("OrderProductAgent", e.getMessage(), e);
            return null;
        }
    }
}
