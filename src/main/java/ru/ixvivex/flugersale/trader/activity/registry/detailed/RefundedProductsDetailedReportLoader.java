/*
 * Runs the refund report query off the main thread and returns its cursor, or null. For each
 * product it sums the refunded quantity, the cost as quantity times price, and the net and gross
 * weight. Only refunds dated within the report period are counted, optionally narrowed to the
 * chosen statuses, the report trade point and the current user. The fragment must set params
 * before forceLoad; without params nothing is queried.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentProductAgent;
import ru.ixvivex.framework.base.BaseCursorLoader;

/**
 * Класс загрузчика отчета по возвратам
 */
public final class RefundedProductsDetailedReportLoader extends BaseCursorLoader {

    public RefundedProductsDetailedReportLoader(Context context) {
        super(context);
    }

    @Override
    public final Cursor loadInBackground() {
        Cursor cursor = null;
        // With no params the method returns null and no query runs.
        if (null != params) {
            RefundmentProductAgent.getInstance();
            // A null or empty list from the "status_ids" key means no status condition is added to
            // the query.
            ArrayList<Integer> statusIds = params.getIntegerArrayList("status_ids");
            // запрос
            String sql = "SELECT " +
                    "\tp.id AS _id, " +
                    "\tp.id AS id, " +
                    "\tp.name AS name, " +
                    "\tIFNULL(p.marking, '') AS marking, " +
                    "\trp.refundment_id AS request_id, " +
                    "\tSUM(rp.request) AS request, " +
                    "\tSUM(rp.request * rp.price) AS cost, " +
                    "\tIFNULL(ou.name, '') AS unit_name, " +
                    "\tIFNULL(SUM(rp.request * p.weight), -1) AS weight, " +
                    "\tSUM(IFNULL(p.gross_weight, -1) * rp.request) AS gross_weight " +
                    "FROM refundment_products rp " +
                    "INNER JOIN refundments r ON r.id = rp.refundment_id " +
                    "INNER JOIN products p ON p.id = rp.product_id " +
                    "\tAND p.is_dir = 0 " +
                    "LEFT JOIN order_units ou ON ou.id = p.order_unit_id " +
                    "LEFT JOIN refundment_statuses rs ON rs.id = r.status_id " +
                    "WHERE r.date >= ? " +
                    "\tAND r.date <= ? "
                    + (statusIds != null && statusIds.size() > 0
                    ? FragmentNavigator.appendJoined(statusIds, ", ", new StringBuilder(" AND r.status_id IN ("), ") ") : "")
                    + (ReportParams.getTradePointId() > 0
                    ? FragmentNavigator.appendTradePointId(new StringBuilder(" AND r.trade_point_id = "), " ") : "")
                    + (ReportParams.isOwnFilter()
                    ? FragmentNavigator.appendUserId(new StringBuilder(" AND r.user_id = "), " ") : "")
                    + "GROUP BY rp.product_id ORDER BY p.name ASC";
            // Net weight turns into -1 only when every row of a product has a null weight, since
            // SUM skips nulls. Gross weight uses -1 per row instead, so two rows of quantity 2 and
            // 3 with no gross weight give -5. request_id comes from one of the grouped rows.
            try {
                // The period start and end bind to the two ? placeholders in that order. The
                // status, trade point and user conditions are added as SQL text.
                cursor = AppDBHelper.getInstance().rawQuery(sql, ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
            } catch (Exception e) {
                // Any failure is logged and the method returns null, which the fragment passes to
                // the adapter as an empty list.
                Log.e("RefundmentProductAgent", e.getMessage(), e);
            }
        }
        return cursor;
    }

}
