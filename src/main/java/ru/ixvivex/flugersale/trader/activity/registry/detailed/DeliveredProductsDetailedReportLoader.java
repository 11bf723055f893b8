/*
 * Runs the per-product delivery query for the report period on a background thread and returns its
 * cursor. Sale lines are joined to their sales and to products with is_dir = 0, with an outer join
 * to order units for the unit name. They can be filtered by trade point and by user, then grouped
 * per product and ordered by name. Cost applies each sale's discount per line: an amount of 3 at
 * price 100 with discount 0.1 gives 3 × 100 × 0.9 = 270, and lines from several sales add up.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleProductAgent;
import ru.ixvivex.framework.base.BaseCursorLoader;

public final class DeliveredProductsDetailedReportLoader extends BaseCursorLoader {
	/**
	 * Конструктор
	 *
	 * @param context : Контекст
	 */
	public DeliveredProductsDetailedReportLoader(Context context) {
		super(context);
	}

	@Override
	public final Cursor loadInBackground() {
		SaleProductAgent.getInstance();
		// A trade point id of zero or less adds no condition. Otherwise
		// FragmentNavigator.appendTradePointId finishes the clause.
		String tradePointFilter = ReportParams.getTradePointId() > 0
				? FragmentNavigator.appendTradePointId(new StringBuilder(" AND s.trade_point_id = "), " ")
				: "";
		// The user condition is present only when isOwnFilter is true, and its value is appended
		// by FragmentNavigator.appendUserId.
		String userFilter = ReportParams.isOwnFilter() ? FragmentNavigator.appendUserId(new StringBuilder(" AND s.user_id = "), " ") : "";
		// A missing weight counts as -1, so a product without weight gives -amount, which the
		// footer totals skip. The left join on order_units keeps products without a
		// unit.
		String query = "SELECT "
				+ "	g.id AS _id, "
				+ "	g.name AS name, "
				+ "	g.marking AS marking, "
				+ "	SUM(sg.amount) AS request, "
				+ "	SUM(sg.amount * sg.price * (1 - s.discount)) AS cost, "
				+ "	IFNULL(ou.name, '') AS unit_name, "
				+ "	SUM(IFNULL(g.weight, -1) * sg.amount) AS weight, "
				+ "	SUM(IFNULL(g.gross_weight, -1) * sg.amount) AS gross_weight "
				+ "FROM sale_products sg "
				+ "INNER JOIN sales s "
				+ "ON s.id = sg.sale_id "
				+ "INNER JOIN products g "
				+ "ON g.id = sg.product_id "
				+ "	AND g.is_dir = 0 "
				+ "LEFT JOIN order_units ou "
				+ "ON ou.id = g.order_unit_id "
				+ "WHERE s.date >= ? "
				+ "	AND s.date <= ? "
				+ tradePointFilter
				+ userFilter
				+ "GROUP BY sg.product_id "
				+ "ORDER BY g.name";
		Cursor cursor = null;
		try {
			AppDBHelper db = AppDBHelper.getInstance();
			// The placeholders take the period start and end, and both bounds are inclusive.
			cursor = db.rawQuery(query, ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
		} catch (Exception ex) {
			// Errors are logged and null is returned, so the fragment's adapter receives no
			// cursor.
			Log.e("SaleProductAgent", ex.getMessage(), ex);
		}
		return cursor;
	}
}
