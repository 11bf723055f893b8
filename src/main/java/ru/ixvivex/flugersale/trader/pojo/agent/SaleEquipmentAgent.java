/*
 * Reads equipment-sale records from the app database for a selection list and for the aggregated
 * report. loadEquipmentSales turns the sale lines of one piece of equipment at one trade point
 * into spinner items with a formatted description. getRequestedItems and getSales read the period,
 * trade point and own-user filter from ReportParams and map rows to report entities. All three
 * bind values through ? parameters and close their cursor in finally, and after an error they
 * return whatever was read so far. Every method is static, so the singleton from getInstance
 * carries no state.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class SaleEquipmentAgent {

	/**
	 * Returns the single instance, created when Holder is first initialized; it has no fields.
	 */
	public static SaleEquipmentAgent getInstance() {
		return Holder.instance;
	}

	/**
	 * Returns one DefaultSpinnerItem per sale line, keyed by the line id, or an empty list. The
	 * first ? is the trade point, placed in the join condition, and the second is the equipment
	 * id, so the arguments must stay in the order tradePointId, equipmentId. Sales whose code is
	 * NULL or empty are left out.
	 */
	public static ArrayList loadEquipmentSales(Context context, int tradePointId, int equipmentId) {
		Cursor cursor = null;
		ArrayList collection = new ArrayList<>();

		String query = "SELECT \t" +
				"ese.id AS id, " +
				"   es.code AS code, " +
				"	es.date AS date, " +
				"   st.name AS storage, " +
				"	ese.amount AS amount" +
				" FROM equipment_sales_equipment ese" +
				" INNER JOIN equipment_sales es ON es.id = ese.equipment_sale_id" +
				"    AND es.trade_point_id = ?" +
				" LEFT JOIN storages st ON st.id = ese.storage_id" +
				" WHERE ese.equipment_id = ?" +
				"    AND LENGTH(IFNULL(es.code, '')) > 0" +
				" GROUP BY ese.id, ese.equipment_sale_id, ese.equipment_id, ese.storage_id ";

		try {
			cursor = AppDBHelper.getInstance().rawQuery(query, tradePointId, equipmentId);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					int id = DBHelper.readInt("id", cursor);
					String code = DBHelper.readString("code", cursor);
					int date = DBHelper.readInt("date", cursor);
					String storage = DBHelper.readString("storage", cursor);
					String amount = DBHelper.readString("amount", cursor);
					// The date is stored in seconds and converted before formatting. The resource
					// string receives code, date, amount and storage in that order, so its
					// placeholders must follow that order.
					String description = context.getString(R.string.refundment_equipment_document_base,
							code,
							DateHelper.formatDate(DateHelper.fromSeconds(date)),
							amount,
							storage);
					DefaultSpinnerItem defaultSpinnerItem = new DefaultSpinnerItem(id, description);
					collection.add(defaultSpinnerItem);
					cursor.moveToNext();
				}
			}
		} catch (Exception exception) {
			// On failure the error is written to the app log, and the items built so far are still
			// returned.
			Logger.getInstance().writeLog(new LogItem(exception));
		} finally {
			DBHelper.closeCursor(cursor);
		}

		return collection;
	}

	/**
	 * The lines of the equipment_sales documents of the report period (ReportParams: period, trade point,
	 * own filter), one per document and item, for the aggregated report.
	 */
	public static ArrayList<RequestedItem> getRequestedItems() {
		ArrayList<RequestedItem> items = new ArrayList<>();
		// The arguments must follow the order of the ? marks: period start, period end, then the
		// trade point and user id only when those filters are on. Example: trade point 12 with the
		// own filter gives [start, end, 12, userId].
		ArrayList<Object> args = new ArrayList<>();
		args.add(ReportParams.getPeriodStart());
		args.add(ReportParams.getPeriodEnd());
		StringBuilder filter = new StringBuilder();
		// A trade point id of 0 or less means all trade points.
		if (ReportParams.getTradePointId() > 0) {
			filter.append(" AND s.trade_point_id = ?");
			args.add(ReportParams.getTradePointId());
		}
		if (ReportParams.isOwnFilter()) {
			filter.append(" AND s.user_id = ?");
			args.add(App.getCurrentUser().getId());
		}
		Cursor cursor = null;
		try {
			// Both date bounds are inclusive. Grouping by sale and equipment adds up the amounts
			// of repeated lines for the same item in one document. The join drops equipment rows
			// flagged is_dir.
			cursor = AppDBHelper.getInstance().rawQuery("SELECT it.id AS id, it.name AS name, it.brand AS brand, it.barcode AS barcode,"
					+ " IFNULL(it.marking, '') AS marking, l.equipment_sale_id AS request_id, SUM(l.amount) AS request,"
					+ " IFNULL(ou.name, '') AS unit_name FROM equipment_sales_equipment l"
					+ " INNER JOIN equipment_sales s ON s.id = l.equipment_sale_id"
					+ " INNER JOIN equipment it ON it.id = l.equipment_id AND it.is_dir = 0"
					+ " LEFT JOIN order_units ou ON ou.id = it.order_unit_id"
					+ " WHERE s.date >= ? AND s.date <= ?" + filter
					+ " GROUP BY l.equipment_sale_id, l.equipment_id ORDER BY it.name ASC", args.toArray());
			if (cursor != null && cursor.getCount() > 0) {
				do {
					items.add(new RequestedItem(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Errors go to the Android log, and the method returns the items read so far.
			Log.e("SaleEquipmentAgent", e.getMessage(), e);
		} finally {
			DBHelper.closeCursor(cursor);
		}
		return items;
	}

	/**
	 * The equipment sales of the report period (ReportParams: period, trade point, own filter),
	 * latest first, with their pieces and trade point data, for the aggregated report.
	 */
	public static ArrayList<DocumentItem> getSales() {
		ArrayList<DocumentItem> items = new ArrayList<>();
		// Built the same way as in getRequestedItems, so the bound values follow the same order.
		ArrayList<Object> args = new ArrayList<>();
		args.add(ReportParams.getPeriodStart());
		args.add(ReportParams.getPeriodEnd());
		StringBuilder filter = new StringBuilder();
		if (ReportParams.getTradePointId() > 0) {
			filter.append(" AND s.trade_point_id = ?");
			args.add(ReportParams.getTradePointId());
		}
		if (ReportParams.isOwnFilter()) {
			filter.append(" AND s.user_id = ?");
			args.add(App.getCurrentUser().getId());
		}
		Cursor cursor = null;
		try {
			// The INNER JOIN with the lines drops sales that have no lines, and GROUP BY s.id
			// collapses the rest to one row per sale, with SUM(l.amount) as its total. Missing
			// names default to empty strings, coordinates to -1000 and the status color to
			// #000000.
			cursor = AppDBHelper.getInstance().rawQuery("SELECT s.id AS id, s.date AS date, s.code AS code, SUM(l.amount) AS amount,"
					+ " IFNULL(c.name, '') AS contractor_name, t.id AS trade_point_id, IFNULL(t.signboard, '') AS t_singboard,"
					+ " IFNULL((SELECT u.name FROM users u WHERE u.id = s.user_id), '') AS customer_name,"
					+ " IFNULL(ta.address, '') AS trade_point_address, IFNULL(tc.name, '') AS trade_point_category,"
					+ " IFNULL(tpt.name, '') AS trade_point_type, IFNULL(tps.name, '') AS trade_point_status,"
					+ " IFNULL(tps.color, '#000000') AS trade_point_status_color, IFNULL(sch.name, '') AS sales_channel,"
					+ " IFNULL(br.name, '') AS business_region, IFNULL(t.latitude, -1000) AS trade_point_latitude,"
					+ " IFNULL(t.longitude, -1000) AS trade_point_longitude"
					+ " FROM equipment_sales s INNER JOIN equipment_sales_equipment l ON l.equipment_sale_id = s.id"
					+ " INNER JOIN trade_points t ON t.id = s.trade_point_id"
					+ " LEFT JOIN contractors c ON c.id = t.contractor_id LEFT JOIN address ta ON ta.id = t.address_id"
					+ " LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id"
					+ " LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id"
					+ " LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id"
					+ " LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id"
					+ " LEFT JOIN business_regions br ON br.id = t.business_region_id"
					+ " WHERE s.date >= ? AND s.date <= ?" + filter + " GROUP BY s.id ORDER BY s.date DESC", args.toArray());
			if (cursor != null && cursor.getCount() > 0) {
				do {
					items.add(new DocumentItem(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("SaleEquipmentAgent", e.getMessage(), e);
		} finally {
			DBHelper.closeCursor(cursor);
		}
		return items;
	}

	/**
	 * Holder idiom: the JVM initializes this nested class, and so the instance, on the first
	 * access to Holder.
	 */
	public static class Holder {
		public static final SaleEquipmentAgent instance = new SaleEquipmentAgent();
	}
}
