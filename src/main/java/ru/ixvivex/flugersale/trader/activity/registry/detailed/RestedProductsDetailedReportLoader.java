/*
 * Runs the stock-rest query off the main thread and returns its cursor, or null on failure. It
 * groups the rest rows of visits dated within the report period by product, optionally limited to
 * the report trade point. Params are not checked; the period and the trade point are read from
 * ReportParams.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.framework.base.BaseCursorLoader;

/**
 * Загрузчик отчета по остаткам товаров
 */
public final class RestedProductsDetailedReportLoader extends BaseCursorLoader {

    public RestedProductsDetailedReportLoader(Context context) {
        super(context);
    }

    @Override
    public final Cursor loadInBackground() {
		// Shelf and storage rest are taken from one row of each product group, while the weights
		// sum over all of its rows. Rests of (2 shelf, 1 storage) and (4, 0) at weight 0.5 give
		// weight 3.5; with no weight they give -7.
		Cursor cursor = null;

		// запрос
		String sql = "SELECT " +
			"\tp.id AS _id, " +
			"\tp.id AS id, " +
			"\tp.name AS name, " +
			"\tIFNULL(p.marking, '') AS marking, " +
			"\trp.rest_id AS request_id, " +
			"\trp.shelf_rest AS request, " +
			"\trp.storage_rest AS price, " +
			"\tIFNULL(ou.name, '') AS unit_name, " +
			"\tSUM(IFNULL(p.weight, -1) * (rp.shelf_rest + rp.storage_rest)) AS weight, " +
			"\tSUM(IFNULL(p.gross_weight, -1) * (rp.shelf_rest + rp.storage_rest)) AS gross_weight " +
			"FROM trade_point_rest_products rp " +
			"INNER JOIN visits v " +
			"ON v.id = rp.rest_id " +
			"INNER JOIN trade_point_rests tpr " +
			"ON tpr.visit_id = rp.rest_id " +
			"INNER JOIN products p " +
			"ON p.id = rp.product_id " +
			"\tAND p.is_dir = 0 " +
			"LEFT JOIN order_units ou " +
			"ON ou.id = p.order_unit_id " +
			"WHERE v.date >= ? " +
			"\tAND v.date <= ? " +
			(ReportParams.getTradePointId() > 0
					? FragmentNavigator.appendTradePointId(new StringBuilder("   AND v.trade_point_id = "), " ")
					: " ")
			+
			"GROUP BY rp.product_id " +
			"ORDER BY p.name ASC";
        try {
            // The period bounds fill the two ? placeholders. The blank else branch keeps a space
            // before GROUP BY.
            cursor = AppDBHelper.getInstance().rawQuery(sql, ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
        } catch (Exception e) {
            // A failing query is logged and the method returns null.
            Log.e("Logger", e.getMessage(), e);
        }

		return cursor;
    }

}
