/*
 * Loads, off the main thread, the list of sale documents for the report period held in
 * ReportParams, one DocumentItem per sale, newest first. The list can be narrowed to one trade
 * point and, with the own-documents filter, to the current user. A single SQL query joins trade
 * point, contractor, state and order data and computes per-sale totals and route statistics in
 * subqueries. Any exception is logged and the list read so far is returned. The cursor is closed
 * in every case.
 */
package ru.ixvivex.flugersale.trader.activity.delivery;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.task.photo.FragmentNavigator;
import app.sql.PhotoDownloadConsumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.base.BaseListLoader;

public final class DeliveryListLoader extends BaseListLoader {
	public DeliveryListLoader(Context context) {
		super(context);
	}

	@Override
	public final Object loadInBackground() {
		SaleProductAgent agent = SaleProductAgent.getInstance();
		List<DocumentItem> list = new ArrayList<>();
		String tradePointFilter = "";
		// Trade point id passed through the loader's params Bundle under "t_id". It is 0 when the
		// key is absent.
		int paramTradePointId = params.getInt("t_id", 0);
		long tradePointId = ReportParams.getTradePointId();
		// The report's trade point takes priority, and the "t_id" param is used only when the
		// report value is 0 or below. Neither clause adds a "?" placeholder, so args is not
		// extended here.
		if (tradePointId > 0) {
			tradePointFilter = FragmentNavigator.appendTradePointId(new StringBuilder(" AND s.trade_point_id = "), " ");
		} else if (paramTradePointId > 0) {
			tradePointFilter = PhotoDownloadConsumer.concatIntWithSuffix(paramTradePointId, " AND s.trade_point_id = ", " ");
		}
		// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList that can grow
		// when the user argument is added.
		List<Object> args = new ArrayList<>(Arrays.asList(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(), ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(), ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(), ReportParams.getPeriodStart(), ReportParams.getPeriodEnd()));
		if (ReportParams.isOwnFilter()) {
			// This clause follows the main WHERE in the query text, so its "?" comes after the
			// last start/end pair, which matches the order of args.
			tradePointFilter = tradePointFilter + " AND s.user_id = ? ";
			args.add(App.getCurrentUser().getId());
		}
		int visitId = params.getInt("v_id", 0);
		// IFNULL sets a missing state to 1 and a missing requested weight to -1. The amount is the
		// line total after the sale discount. For example, lines of 2 at 100 and 3 at 50 with
		// discount 0.1 give (200 + 150) * 0.9 = 315. The inner join on sale_products drops sales
		// with no lines, and GROUP BY s.id yields one row per sale.
		String query = FragmentNavigator.concatStrings(
				"SELECT \ts.id AS id, \ts.date AS date, \tIFNULL(s.state_id, 1) AS state_id, \ts.visit_id AS visit_id, " +
						"\tIFNULL(sst.delivery_state, '') AS delivery_state, \tIFNULL(sst.name, '') AS state_name, " +
						"\tIFNULL(sst.color, '#000000') AS status_color,    IFNULL(SUM(sg.amount * p.weight), -1) AS requested, " +
						"\tSUM(sg.amount * sg.price) * (1 - s.discount) AS amount, \tIFNULL(c.name, '') AS contractor_name, " +
						"\tt.id AS trade_point_id, \tIFNULL(t.signboard, '') AS t_singboard, " +
						"\t(SELECT u.name \t\tFROM users u \t\tWHERE u.id = s.user_id ) AS customer_name, " +
						"\t(SELECT DISTINCT (u.role_id) \t\tFROM users u \t\tWHERE u.id = s.user_id ) AS customer_role, " +
						"   IFNULL(ta.address, '') AS trade_point_address, \tIFNULL(s.bill_number, '') AS bill_number, " +
						"   IFNULL(tpt.name, '') AS trade_point_type,    IFNULL(tps.name, '') AS trade_point_status, " +
						"   IFNULL(tps.color, '#000000') AS trade_point_status_color,    IFNULL(br.name, '') AS business_region, " +
						"  IFNULL(sch.name, '') AS sales_channel, " +
						"\t(SELECT COUNT(DISTINCT (ss.id))\tFROM sales ss \tWHERE ss.trade_point_id = t.id\tAND ss.date >= ? AND ss.date <= ?) AS sum_trade_point_sales, " +
						"   (SELECT SUM(sp.amount*sp.price)\t\tFROM  sale_products sp \t\tWHERE sp.sale_id IN " +
						"\t(SELECT sl.id \t\tFROM sales sl\t\tWHERE sl.order_id IN " +
						"\t(SELECT DISTINCT id \t\t\tFROM orders ord\t\t\tWHERE ord.trade_point_id = vs.trade_point_id\t\t\t\tAND vs.route_trade_point_id > 0)" +
						"\t\t\t\tAND sl.trade_point_id = vs.trade_point_id\t\t\t\tAND sl.user_id = au.id " +
						"\t\t\t\tAND sl.date >= ? AND sl.date <= ?)) as amount_sales_in_route, " +
						"\t(SELECT COUNT(sls.id)  \t\tFROM sales sls \t\tWHERE sls.order_id IN " +
						"\t(SELECT DISTINCT id     FROM orders ord      WHERE ord.visit_id IN  " +
						"\t(SELECT DISTINCT id \t\t\tFROM visits visit \t\t\tWHERE visit.trade_point_id = vs.trade_point_id " +
						"\t\t\t\tAND visit.route_trade_point_id > 0) " +
						"\t\t\t\tAND sls.trade_point_id = vs.trade_point_id\t\t\t\tAND sls.user_id = au.id " +
						"\t\t\t\tAND sls.date >= ? AND sls.date <= ?)) AS id_in_route, " +
						"  (SELECT SUM(op.request * op.price)     FROM order_products op " +
						"    INNER JOIN orders o ON op.order_id = o.id     WHERE o.id = s.order_id) AS trade_point_orders_amount, " +
						"\tIFNULL(tc.name, '') AS trade_point_category FROM sales s " +
						"INNER JOIN sale_products sg ON sg.sale_id = s.id INNER JOIN products p ON p.id = sg.product_id " +
						"INNER JOIN trade_points t ON t.id = s.trade_point_id LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id " +
						"LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id LEFT JOIN sales_states sst ON sst.id = s.state_id " +
						"LEFT JOIN orders od ON od.id = s.order_id LEFT JOIN visits vs ON vs.id = od.visit_id " +
						"INNER JOIN address ta ON ta.id = t.address_id LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id " +
						"INNER JOIN contractors c ON c.id = t.contractor_id LEFT JOIN business_regions br ON br.id = t.business_region_id " +
						"LEFT JOIN app_user au ON au.id = s.user_id LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id " +
						"WHERE s.date >= ? \tAND s.date <= ? ",
				tradePointFilter, "GROUP BY s.id ORDER BY s.date DESC");

		Cursor cursor = null;
		try {
			// The query has eight "?" placeholders, which are four start/end pairs: the
			// sum_trade_point_sales, amount_sales_in_route and id_in_route subqueries and the main
			// WHERE, and a ninth for the user with the own-documents filter. The argument order
			// must match the placeholder order.
			cursor = AppDBHelper.getInstance().rawQuery(query, args.toArray());
			// An empty result leaves the list empty.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					DocumentItem item = new DocumentItem(cursor);
					list.add(item);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			// Items read before the failure stay in the returned list.
			Log.e("SaleProductAgent", e.getMessage(), e);
		} finally {
			DBHelper.closeCursor(cursor);
		}
		return list;
	}
}
