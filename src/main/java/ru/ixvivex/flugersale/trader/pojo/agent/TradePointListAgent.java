/*
 * Builds the trade point list shown to the user from a Bundle of filters. getTradePointList
 * assembles one large SQL statement from optional fragments: joins that restrict by channel, type,
 * category, status or trade zone, and WHERE clauses for search text, missing GPS, expiring
 * contracts, overdue debt, deliveries and sales channel. It runs the statement once with today's
 * bounds and turns each grouped row into a TradePointListItem. Whether any bill has a trade point
 * decides where debt figures come from, so several fragments switch together on that flag. In demo
 * mode, on API 24 and above, the result is re-sorted in memory.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.future.TradePointSortKey;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.search.SpecialCharacterQueryTerm;

public final class TradePointListAgent {

	/**
	 * Returns one string of status colors joined by ", ", with a single space for a NULL color.
	 * For ids [3, 5] the clause becomes "IN ( 3, 5)". A null or empty list skips the query and
	 * yields "".
	 */
	public static String getStatusColors(List idList) {
		if (idList != null && idList.size() > 0) {
			return AppDBHelper.getInstance().queryString("SELECT "
					+ "	GROUP_CONCAT(IFNULL(color,' '), ', ')"
					+ " FROM tradepoint_statuses"
					+ " WHERE id IN ( " + StringHelper.join(", ", idList) + ")"
					+ " ORDER BY name ASC");
		}
		return "";
	}


	/**
	 * A null bundle skips the query entirely and yields an empty list.
	 */
	public static List<TradePointListItem> getTradePointList(Bundle bundle) {
		List<TradePointListItem> items = new ArrayList<>();
		String sortTradePoints = "";

		if (bundle != null) {
			DBHelper db = AppDBHelper.getInstance();
			List<Integer> channelIds = bundle.getIntegerArrayList("channels_filter_ids");
			List<Integer> typeIds = bundle.getIntegerArrayList("types_filter_ids");
			List<Integer> categoryIds = bundle.getIntegerArrayList("categories_filter_ids");
			List<Integer> statusIds = bundle.getIntegerArrayList("status_filter_ids");
			boolean isContractEe = bundle.getBoolean("is_contract_ee", false);
			boolean isFilterTradeZone = bundle.getBoolean("is_filter_trade_zone", false);
			int traderId = bundle.getInt("trader_id", 0);
			int sort = bundle.getInt("is_filter_sort_trade_points", 0);
			int salesChannel = bundle.getInt("is_filter_sales_channel", 0);
			String address = bundle.getString("tp_name_address", "");

			// True when any bill has a non-zero trade_point_id. This flag switches the bills join,
			// the debt columns and the overdue-debt filter between per-trade-point bills and
			// contractor_debts.
			boolean hasBills = db.queryInt("SELECT COUNT(b.number) FROM bills b"
					+ "	WHERE b.trade_point_id != 0 ") > 0;
			boolean hasChannelIds = channelIds != null && channelIds.size() > 0;
			boolean hasTypeIds = typeIds != null && typeIds.size() > 0;
			boolean hasCategoryIds = categoryIds != null && categoryIds.size() > 0;
			boolean hasStatusIds = statusIds != null && statusIds.size() > 0;

			// endOfDay is taken from the current time before todayBegin is overwritten with the
			// start of the day. Both bounds are in seconds and feed the four query placeholders.
			int todayBegin = DateHelper.nowSeconds();
			int todayEnd = DateHelper.endOfDay(todayBegin);
			todayBegin = DateHelper.startOfDay(todayBegin);

			String configSearch = "";
			if (!TextUtils.isEmpty(address)) {
				// The lowercased, trimmed text is wrapped in * for a GLOB substring match. Because
				// GLOB is case-sensitive, it is compared against lowercased columns. For " Lenina
				// " the pattern is *lenina*, quoted by sqlEscapeString and then passed through
				// SpecialCharacterQueryTerm.
				String param = DatabaseUtils.sqlEscapeString("*"
						+ address.toLowerCase(Locale.getDefault()).trim() + "*");
				param = new SpecialCharacterQueryTerm(param).toString();
				configSearch = " AND (c.name_lower GLOB " + param
						+ " OR LOWER(t.signboard) GLOB " + param
						+ " OR LOWER(t.code_1c) GLOB " + param
						+ " OR a.address_lower GLOB " + param + ") ";
			}

			String condition = "";
			if (bundle.containsKey("is_filter_without_gps")
					&& bundle.getBoolean("is_filter_without_gps")) {
				// These filter on the raw coordinate columns, so rows holding NULL or empty-string
				// coordinates match.
				condition = "   AND (t.latitude IS NULL OR t.latitude = '')"
						+ "    AND (t.longitude IS NULL OR t.longitude = '') ";

			}
			String channelSelectionQuery = "";
			// Each non-empty id list adds an INNER JOIN that keeps only trade points whose lookup
			// row is in the list and not deleted. Filters on several lists combine as AND. For
			// channelIds [2, 7] the join tests "IN (2, 7)".
			if (hasChannelIds) {
				channelSelectionQuery = " INNER JOIN sales_channels trpoch ON trpoch.id = t.sales_channel_id"
						+ " \tAND trpoch.id IN ("
						+ StringHelper.join(", ", channelIds) + ")"
						+ " \tAND trpoch.is_deleted = 0 ";
			}
			String typeSelectionQuery = "";
			if (hasTypeIds) {
				typeSelectionQuery = " INNER JOIN tradepoint_types trpoty ON trpoty.id = t.trade_point_type_id"
						+ " \tAND trpoty.id IN ("
						+ StringHelper.join(", ", typeIds) + ")"
						+ " \tAND trpoty.is_deleted = 0 ";
			}
			String categorySelectionQuery = "";
			if (hasCategoryIds) {
				categorySelectionQuery = " INNER JOIN trade_point_categories trpoc ON trpoc.id = t.trade_point_category_id"
						+ " \tAND trpoc.id IN ("
						+ StringHelper.join(", ", categoryIds) + ")"
						+ " \tAND trpoc.is_deleted = 0 ";
			}

			String statusSelectionQuery = "";
			if (hasStatusIds) {
				statusSelectionQuery = " INNER JOIN tradepoint_statuses trpos ON trpos.id = t.trade_point_status_id"
						+ " \tAND trpos.id IN ("
						+ StringHelper.join(", ", statusIds) + ")"
						+ " \tAND trpos.is_deleted = 0 ";

			}
			//region contract emergency end
			String selectionQuery = "";
			// The cutoff is now plus getCountDaysContractLeft days, in epoch seconds. A trade
			// point passes if it has a non-deleted contract ending on or before the cutoff whose
			// channel list contains the point's channel, or that has no channel list. The clause
			// has no lower bound on end_date.
			if (isContractEe) {
				Calendar contractEEDate = Calendar.getInstance();
				contractEEDate.add(Calendar.DATE, AppSettings.getCountDaysContractLeft());
				selectionQuery = " AND EXISTS ("
						+ " \tSELECT cc.id"
						+ " \tFROM contracts cc"
						+ " \t\tINNER JOIN contractors ctr ON ctr.id = cc.contractor_id"
						+ " \t\tINNER JOIN trade_points tt ON ctr.id = tt.contractor_id"
						+ " \tWHERE tt.id = t.id"
						+ " \t\tAND cc.is_deleted = 0"
						+ " \t\tAND ("
						+ "\t\t\t\tEXISTS("
						+ " \t\t\t\t\tSELECT csc.sales_channel_id"
						+ " \t\t\t\t\tFROM contract_sales_channels csc"
						+ " \t\t\t\t\tWHERE csc.contract_id = cc.id"
						+ " \t\t\t\t\t\tAND csc.sales_channel_id = tt.sales_channel_id"
						+ " \t\t\t\t) OR NOT EXISTS("
						+ " \t\t\t\t\tSELECT csc.contract_id"
						+ " \t\t\t\t\tFROM contract_sales_channels csc"
						+ " \t\t\t\t\tWHERE csc.contract_id = cc.id"
						+ " \t\t\t\t)"
						+ " \t\t)"
						+ " \t\tAND cc.end_date <= " + (int) (contractEEDate.getTimeInMillis() / 1000)
						+ " \t) ";
			}
			//endregion
			//region by trade zones
			String allowSelectedTradePointByAgent = "";
			String orderBy = "";
			// Besides restricting to points listed in sv_trade_zones, this puts tz.priority ahead
			// of the contractor name in ORDER BY. The trailing comma lets the name sort follow it.
			if (isFilterTradeZone) {
				allowSelectedTradePointByAgent = " INNER JOIN sv_trade_zones tz ON tz.trade_point_id = t.id ";
				orderBy = " tz.priority ASC, ";
			}
			//endregion
			//region demo

			String demoCondition = "";
			// Outside demo mode, points under moderation and points with non-positive ids are
			// excluded.
			if (!App.isDemo) {
				demoCondition = " AND t.is_moderation = 0  "
						+ "	AND t.id > 0 ";
			}
			//endregion
			String billsQuery = " LEFT JOIN bills b ON b.contractor_id = cd.contractor_id ";
			if (hasBills) {
				billsQuery = " LEFT JOIN bills b ON t.id = b.trade_point_id ";
			}
			String additionalField = " COUNT(DISTINCT ot.id) AS tasks_count ";
			String agentOrSupervisorQuery = " ";
			String binding2TradePointQuery = "";
			// Only ROLE_CR joins active (status 1) tasks, and additionalField counts their
			// distinct ids. Every other role gets a constant 0, because the default field refers
			// to the ot alias that only this join provides.
			if (App.getCurrentUser().getRoleId() == AppUser.ROLE_CR) {
				agentOrSupervisorQuery = " LEFT JOIN tasks ot ON ot.trade_point_id = t.id"
						+ " 	AND ot.task_status_id = 1 ";
			} else if (traderId > 0) {
				// A positive traderId keeps only trade points linked to that zone in
				// zone2trade_points.
				binding2TradePointQuery = "\tAND EXISTS ("
						+ " \t\tSELECT"
						+ " \t\t\tttt.zone_id"
						+ " \t\tFROM zone2trade_points ttt"
						+ " \t\tWHERE ttt.trade_point_id = t.id"
						+ " \t\t\tAND ttt.zone_id = " + traderId + ") ";
				additionalField = " 0 AS tasks_count ";
			} else {
				additionalField = " 0 AS tasks_count ";
			}
			//region trade points for salesChanel
			String tradePointForSalesChanel = "";
			if (salesChannel != 0) {
				// Compares the trade point's own sales_channel_id, unlike the channel list filter,
				// which joins sales_channels.
				tradePointForSalesChanel = "\tAND t.sales_channel_id = " + salesChannel + " ";
			}
			//endregion
			sortTradePoints = " ASC ";
			// Any non-zero sort flips only the contractor-name order to DESC; the address tiebreak
			// stays ascending. This string is reused later to choose the demo in-memory sort
			// direction.
			if (sort != 0) {
				sortTradePoints = " DESC ";
			}
			//region debt
			String simpleDebtsField = "";
			String simpleDebtsJoin = "";
			// Without per-trade-point bills, debt, overdue debt and overdue date come from
			// contractor_debts, defaulting to 0 when a contractor has no row.
			if (!hasBills) {
				simpleDebtsField = "   IFNULL(cd.sum_debt, 0) AS debt,"
						+ "    IFNULL(cd.sum_overdue_debt, 0) AS overdue_debt,"
						+ "    IFNULL(cd.date_overdue_debt, 0) AS date_overdue_debt, ";
				simpleDebtsJoin = "   LEFT JOIN contractor_debts cd ON c.id = cd.contractor_id ";
			}
			//endregion
			//region billing debt
			String billingDebtsField = "";
			// Расчет задолженности по торговой точке
			if (hasBills) {
				// In bills mode, trade_point_debt and trade_point_overdue_debt come from
				// subqueries over the bills table limited to positive trade_point_id.
				billingDebtsField = ""
						+ "   (SELECT IFNULL(SUM(b.debt), 0)"
						+ "FROM bills b "
						+ "	WHERE b.trade_point_id > 0 "
						+ "	AND t.id IN "
						+ "	(SELECT b.trade_point_id "
						+ "		FROM bills)) AS trade_point_debt,"
						+ "    (SELECT IFNULL(SUM(b.overdue_debt), 0) "
						+ "		FROM bills b "
						+ "		WHERE b.trade_point_id > 0 "
						+ "		AND t.id IN "
						+ "	(SELECT b.trade_point_id "
						+ "		FROM bills)) AS trade_point_overdue_debt, ";
			} else {
				// These subqueries have no FROM clause, so they read b from the outer
				// contractor-joined bills alias.
				billingDebtsField = "   (SELECT IFNULL(SUM(b.debt), 0)"
						+ "		WHERE b.trade_point_id > 0) AS trade_point_debt,"
						+ "    (SELECT IFNULL(SUM(b.overdue_debt), 0)"
						+ "		WHERE b.trade_point_id > 0) AS trade_point_overdue_debt, ";
			}
			//endregion
			//region debt delayed contractors
			String debtDelayedContractor = "";
			// The overdue-debt filter tests the b columns in bills mode and the cd columns
			// otherwise. This matches the source the debt columns came from.
			if (bundle.containsKey("is_filter_with_pdz")
					&& bundle.getBoolean("is_filter_with_pdz")) {
				if (hasBills) {
					debtDelayedContractor = "   AND b.overdue_debt > 0 "
							+ "	AND b.date_overdue_debt != 0 ";
				} else {
					debtDelayedContractor = "   AND cd.sum_overdue_debt > 0 "
							+ " 	AND cd.date_overdue_debt != 0 ";
				}
			}
			//endregion
			//region filter latest deliveries
			String latestDeliveries = "";
			if (bundle.containsKey("is_filter_with_delivery")
					&& bundle.getBoolean("is_filter_with_delivery")) {
				// The sales join is a LEFT JOIN, so a point with no sales has NULL s.id. That
				// fails the comparison and drops the point.
				latestDeliveries = " AND s.id > 0 ";
			}
			//endregion

			String sql = "SELECT "
					+ "\t0 AS _id, "
					+ "\tCOUNT (DISTINCT CASE WHEN s.bill_number IS NOT NULL THEN s.id END) AS deliveries_count, "
					+ "\tIFNULL(t.code_1c, '') as trade_point_code, "
					+ "\tIFNULL(c.name, '') AS contractor_name, "
					+ "\tIFNULL(LOWER(c.name), '') AS lower_contractor_name, "
					+ "\tc.in_stop_list AS in_stop_list,"
					+ "    IFNULL(a.address, '') AS trade_point_address, "
					+ "\tt.id AS trade_point_id, "
					+ "\t(SELECT COUNT(b.number) "
					+ "\tFROM bills b "
					+ "\tWHERE b.trade_point_id != 0) AS debt_type, "
					//Расчет задолженности
					+ simpleDebtsField
					+ billingDebtsField
					+ "   IFNULL(MIN(b.date_overdue_debt), 0) AS trade_point_date_overdue_debt,"
					+ "    IFNULL(c.debt_limit, -100.0 ) AS credit_limit,"
					+ "    IFNULL(tpt.name, '') AS trade_point_type_id,"
					+ "    IFNULL(tps.name, '') AS trade_point_status,"
					+ "    IFNULL(tps.color, '#000000') AS trade_point_status_color,"
					+ "    IFNULL(sch.name, '') AS sales_channel,"
					+ "    IFNULL(sp.`plan`, 0) AS trade_point_plan,"
					+ "    IFNULL(sp.fact, 0) AS trade_point_fact,"
					+ "    IFNULL(sp.percentage, 0) AS trade_point_percentage,"
					+ "    IFNULL(sp.efficiency, 0) AS trade_point_efficiency,"
					+ "    IFNULL(t.latitude, -1000) AS trade_point_latitude,"
					+ "   IFNULL(t.longitude, -1000) AS trade_point_longitude,"
					+ "    IFNULL(t.signboard, '') AS trade_point_signboard,"
					+ "    IFNULL(MAX(vs.date_end), 0) AS date_last_visit, "
					+ "\tIFNULL(MAX(o.date), 0) AS date_last_order,"
					+ "\tt.eguis AS eguis, "
					+ "\tt.alc_sale AS alc_sale,"
					+ "    IFNULL(tc.name, '') AS trade_point_category, "
					//region Визиты
					+ "\tIFNULL(v.id, 0) AS visit_id, "
					+ "\tIFNULL(v.is_template, 0) AS visit_template,"
					+ "    IFNULL(tnv.reason_id, 0) AS not_visited_reason_id, "
					//endregion
					// Данные по контракту
					+ "\tIFNULL(( "
					+ "\t\tSELECT cc.number || '||' || strftime('%d.%m.%Y', datetime(cc.end_date, 'unixepoch', 'localtime'))  "
					+ "\t\tFROM contracts cc "
					+ "\t\t\tINNER JOIN contractors ctr ON ctr.id = cc.contractor_id "
					+ "\t\t\tINNER JOIN trade_points tt ON ctr.id = tt.contractor_id "
					+ "\t\tWHERE tt.id = t.id AND cc.is_deleted = 0 "
					+ "\t\t\tAND ("
					+ "\t\t\t\t\tEXISTS( "
					+ "\t\t\t\t\t\tSELECT csc.sales_channel_id "
					+ "\t\t\t\t\t\tFROM contract_sales_channels csc "
					+ "\t\t\t\t\t\tWHERE csc.contract_id = cc.id AND csc.sales_channel_id = tt.sales_channel_id "
					+ "\t\t\t\t\t) OR NOT EXISTS( "
					+ "\t\t\t\t\t\tSELECT csc.contract_id "
					+ "\t\t\t\t\t\tFROM contract_sales_channels csc "
					+ "\t\t\t\t\t\tWHERE csc.contract_id = cc.id "
					+ "\t\t\t\t\t) "
					+ "\t\t\t) "
					+ "\t\tORDER BY cc.end_date "
					+ "\t\tLIMIT 1 "
					+ "\t), '') AS near_contract_details, "
					// Кол-во установленного оборудования
					+ "\t("
					+ "\t\tSELECT SUM(IFNULL(equipment_count, 0)) "
					+ "\t\tFROM trade_point_equipment tpe "
					+ "\t\tWHERE tpe.trade_point_id = t.id "
					+ "\t\tGROUP BY tpe.trade_point_id "
					+ "\t) AS installed_equipment_count, "

					+ additionalField
					+ "FROM trade_points t "
					+ "\tINNER JOIN contractors c ON c.id = t.contractor_id "
					+ "   INNER JOIN address a ON a.id = t.address_id "
					+ "\tLEFT JOIN visits v ON v.trade_point_id = t.id "
					+ "\t\tAND v.route_trade_point_id = 0 "
					+ "\t\tAND v.date BETWEEN ? AND ? AND v.date = ("
					+ "\t\t\tSELECT MAX(date) "
					+ "\t\t\tFROM visits "
					+ "\t\t\tWHERE trade_point_id = t.id "
					+ "\t\t\t\tAND route_trade_point_id = 0 "
					+ "\t\t) "
					+ allowSelectedTradePointByAgent
					+ simpleDebtsJoin
					+ channelSelectionQuery
					+ typeSelectionQuery
					+ categorySelectionQuery
					+ statusSelectionQuery
					+ billsQuery
					+ "   LEFT JOIN visits vs ON t.id = vs.trade_point_id "
					+ "   LEFT JOIN sales s ON s.trade_point_id = t.id "
					+ "   LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id "
					+ "   LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id "
					+ "   LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id "
					+ "   LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id "
					+ "\tLEFT JOIN sales_plans sp ON t.id = sp.tradepoint_id "

					+ "\tLEFT JOIN trade_point_not_visited tnv ON tnv.route_trade_point_id = 0 "
					+ "\t\tAND tnv.trade_point_id = t.id "
					+ "\t\tAND tnv.date BETWEEN ? AND ? "

					+ "\tLEFT JOIN orders o ON t.id = o.trade_point_id "
					+ agentOrSupervisorQuery
					+ "\tWHERE t.is_deleted = 0 "
					+ demoCondition
					+ binding2TradePointQuery
					+ configSearch
					+ selectionQuery
					+ condition
					+ debtDelayedContractor
					+ latestDeliveries
					+ tradePointForSalesChanel
					+ "GROUP BY t.id ORDER BY "
					+ orderBy
					//Наименование контрагента по
					+ " lower_contractor_name "
					+ sortTradePoints
					+ ", trade_point_address";

			Cursor cursor = null;
			try {
				// The four placeholders are filled in order: the two bounds of the latest-visit
				// join on visits, then the two bounds of the not-visited join. GROUP BY t.id
				// collapses the many joined rows into one per trade point. Defaults such as -1000
				// for missing coordinates and -100.0 for a missing debt limit arrive in the row.
				cursor = db.rawQuery(sql, todayBegin, todayEnd, todayBegin, todayEnd);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						// The same now-plus-days cutoff used by the expiring-contract filter is
						// recomputed for each row. It is passed with the cursor, positioned on the
						// current row, to the item constructor.
						Calendar contractEEDate = Calendar.getInstance();
						contractEEDate.add(Calendar.DATE, AppSettings.getCountDaysContractLeft());
						int contractEE = (int) (contractEEDate.getTimeInMillis() / 1000);
						items.add(new TradePointListItem(cursor, contractEE));
						cursor.moveToNext();
					}
				}
			} catch (Exception ignored) {
			} finally {
				DBHelper.closeCursor(cursor);
			}
		}

		// Demo mode re-sorts by TradePointSortKey, because the streams API needs API 24; below
		// that the SQL order stands. A null bundle leaves sortTradePoints empty, so the reversed
		// branch runs, but on an empty list.
		if (App.isDemo && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (sortTradePoints.equals(" ASC ")) {
				items = items.stream().sorted(Comparator.comparing(new TradePointSortKey())).collect(Collectors.toList());
			} else {
				items = items.stream().sorted(Comparator.comparing(new TradePointSortKey()).reversed()).collect(Collectors.toList());
			}
		}

		return items;
	}
}
