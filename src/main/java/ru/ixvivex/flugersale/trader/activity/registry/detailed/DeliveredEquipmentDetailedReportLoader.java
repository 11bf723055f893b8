/*
 * Builds and runs, on a background thread, the SQL that totals delivered equipment per item over
 * the report period taken from ReportParams. Equipment sale lines are joined to their sales and to
 * equipment rows with is_dir = 0. They can be narrowed by trade point and by user, then grouped
 * per equipment id and ordered by name.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleEquipmentAgent;
import ru.ixvivex.framework.base.BaseCursorLoader;

public final class DeliveredEquipmentDetailedReportLoader extends BaseCursorLoader {
	/**
	 * Конструктор
	 *
	 * @param context : Контекст
	 */
	public DeliveredEquipmentDetailedReportLoader(Context context) {
		super(context);
	}

	@Override
	public final Cursor loadInBackground() {
		SaleEquipmentAgent.getInstance();
		// A trade point id of zero or less means no trade point condition. Otherwise the clause is
		// finished by FragmentNavigator.appendTradePointId.
		String tradePointFilter = ReportParams.getTradePointId() > 0
				? FragmentNavigator.appendTradePointId(new StringBuilder(" AND s.trade_point_id = "), " ")
				: "";
		// The user condition is added only when isOwnFilter is true, and its value is appended by
		// FragmentNavigator.appendUserId.
		String userFilter = ReportParams.isOwnFilter() ? FragmentNavigator.appendUserId(new StringBuilder(" AND s.user_id = "), " ") : "";
		String query = "SELECT "
				+ "	e.id AS _id, "
				+ "	e.name AS name, "
				+ "	e.marking AS marking, "
				+ "	SUM(ese.amount) AS request "
				+ "FROM equipment_sales_equipment ese "
				+ "INNER JOIN equipment_sales s "
				+ "ON s.id = ese.equipment_sale_id "
				+ "INNER JOIN equipment e "
				+ "ON e.id = ese.equipment_id "
				+ "	AND e.is_dir = 0 "
				+ "WHERE s.date >= ? "
				+ "	AND s.date <= ? "
				+ tradePointFilter
				+ userFilter
				+ "GROUP BY e.id "
				+ "ORDER BY e.name";
		Cursor cursor = null;
		try {
			AppDBHelper db = AppDBHelper.getInstance();
			// The two placeholders take the period start and end, and both bounds are inclusive.
			cursor = db.rawQuery(query, ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
		} catch (Exception ex) {
			// On any failure the error is logged and null is returned, so the adapter receives no
			// cursor.
			Log.e("SaleEquipmentAgent", ex.getMessage(), ex);
		}
		return cursor;
	}
}
