/*
 * Builds and runs SQLite queries over the route tables for the trader screens. getTradePointList
 * turns a Bundle of optional filter keys into JOIN and WHERE fragments, joins them around one
 * fixed aggregate SELECT over route_trade_points, and maps each cursor row to a
 * TradePointListItem. In demo mode the result is then sorted again in memory. buildOverlayQuery
 * only returns SQL text for map overlays, choosing route points in a date range by whether they
 * have visits, orders and not-visited records. Both inline their int arguments into the SQL as
 * literals; the name search is the only text from the bundle, and it is escaped first.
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
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.search.SpecialCharacterQueryTerm;

public final class RouteListAgent {
	/**
	 * Returns one TradePointListItem per trade point on the selected route, ordered by route
	 * priority. When bundle is null no query runs and the list is empty. Each filter is optional:
	 * a missing Bundle key leaves its fragment as an empty string, so it drops out of the joined
	 * SQL. Query exceptions are caught and ignored, so the list holds whatever rows were read
	 * before the error.
	 */
	public static List getTradePointList(Bundle bundle) {
		Cursor cursor = null;
		List tradePointsCollection = new ArrayList<>();
		// Declared outside the bundle block because the demo sort at the end compares it with "
		// ASC ". It never reaches the SQL, which always orders by rt.priority ASC.
		String sortCondition = "";

		if (null != bundle) {
			String filterConditions = "";
			String groupCondition = "GROUP BY t.id ";
			String filterByNameAddressCondition = "";
			String filterByContractCondition = "";
			String filterByGPSCondition = "";
			String filterBySalesChannelCondition = "";
			String filterByContractorDebtCondition = "";
			String filterByDeliveryCondition = "";
			String filterByChannelsCondition;
			String filterByTypesCondition;
			String filterByCategoriesCondition;
			String filterByStatusesCondition;
			String moderationCondition = "";
			String dateCondition = "";
			// By default bills join by trade point; the isBillsEmpty branch below switches this to
			// a join by contractor.
			String bills = " LEFT JOIN bills b ON t.id = b.trade_point_id ";
			ArrayList<Integer> channels = bundle.getIntegerArrayList("channels_filter_ids");
			ArrayList<Integer> types = bundle.getIntegerArrayList("types_filter_ids");
			ArrayList<Integer> categories = bundle.getIntegerArrayList("categories_filter_ids");
			ArrayList<Integer> statuses = bundle.getIntegerArrayList("status_filter_ids");
			String nameAddr = bundle.getString("tp_name_address", "");
			int salesChannelId = bundle.getInt("is_filter_sales_channel", 0);
			int sort = bundle.getInt("is_filter_sort_trade_points", 0);
			// A null or empty id list means no filter of that kind, and the fragment stays empty.
			boolean isChannels = (channels != null && channels.size() > 0);
			boolean isTypes = (types != null && types.size() > 0);
			boolean isCategories = (categories != null && categories.size() > 0);
			boolean isStatuses = (statuses != null && statuses.size() > 0);
			// Counts bills bound to a trade point. Zero means no bill carries a trade point, and
			// that switches the bills join further down.
			boolean isBillsEmpty = (AppDBHelper.getInstance().queryInt("SELECT COUNT(b.number) FROM bills b	WHERE b.trade_point_id != 0 ") <= 0);
			if (!TextUtils.isEmpty(nameAddr)) {
				// Lower-cased before trimming, then wrapped in GLOB wildcards. GLOB is
				// case-sensitive in SQLite, so the text is compared with lowered columns. Example:
				// " Kiosk " becomes *kiosk*, which sqlEscapeString turns into the quoted literal
				// '*kiosk*' before it is inlined four times.
				String filterName = "*" + nameAddr.toLowerCase(Locale.getDefault()).trim() + "*";
				filterName = DatabaseUtils.sqlEscapeString(filterName) ;
				filterName = new SpecialCharacterQueryTerm(filterName).toString();
				filterByNameAddressCondition = " AND (c.name_lower GLOB "+filterName +
					" OR LOWER(t.signboard) GLOB "+filterName +
					" OR LOWER(t.code_1c) GLOB "+filterName +
					" OR a.address_lower GLOB "+filterName +
					") ";
			}
			// The nested if has no braces, so the GPS filter applies only when the key is present
			// and set to true.
			if (bundle.containsKey("is_filter_without_gps"))
			if (bundle.getBoolean("is_filter_without_gps")){
				// These filter on the raw coordinate columns, so rows holding NULL or empty-string
				// coordinates match.
				filterByGPSCondition = "   AND (t.latitude IS NULL OR t.latitude = '')    AND (t.longitude IS NULL OR t.longitude = '') ";
			}

			if (isChannels) {
				StringBuilder channelsIds = new StringBuilder();
				for (int id : channels) {
					channelsIds.append(", ").append(id);
				}
				// Each id was prefixed with ", ", so dropping the first two characters leaves a
				// plain list. For [3, 7] the builder holds ", 3, 7" and becomes "3, 7" for the IN
				// clause. The list is non-empty here, so substring(2) stays in range.
				channelsIds = new StringBuilder(channelsIds.substring(2, channelsIds.length()));
				// Written as an INNER JOIN instead of a WHERE term, so trade points whose sales
				// channel is not listed or is deleted drop out of the result.
				filterByChannelsCondition = " INNER JOIN sales_channels trpoch ON trpoch.id = t.sales_channel_id " +
						"	AND trpoch.id IN (" + channelsIds + ")" +
						" 	AND trpoch.is_deleted = 0 ";
			} else{
				filterByChannelsCondition="";
			}

			if (bundle.containsKey("is_filter_with_pdz"))
			if (bundle.getBoolean("is_filter_with_pdz")){
				// cd is the contractor_debts LEFT JOIN. A point with no debt row has a NULL sum,
				// the comparison is not true, and the point is excluded.
				filterByContractorDebtCondition = "   AND cd.sum_overdue_debt > 0 ";
			}

			if (bundle.getBoolean("is_filter_with_delivery")) {
				// Points with at least one sale, as the trade point list's delivery filter keeps.
				filterByDeliveryCondition = "   AND EXISTS (SELECT s.id FROM sales s WHERE s.trade_point_id = t.id AND s.id > 0) ";
			}

			// 0 means no single sales-channel filter. This is separate from the multi-select
			// channels join above, and both can apply together.
			if (0 != salesChannelId) {
				filterBySalesChannelCondition = "	AND t.sales_channel_id = " + salesChannelId + " ";
			}

			// Only 0 means ascending; any other value means descending. Only the demo in-memory
			// sort uses this direction.
			sortCondition = sort == 0 ? " ASC " : " DESC ";
			if (isTypes) {
				StringBuilder typesIds = new StringBuilder();
				for (int id : types) {
					typesIds.append(", ").append(id);
				}
				typesIds = new StringBuilder(typesIds.substring(2, typesIds.length()));
				// Uses the same comma-list and INNER JOIN pattern as the channels filter, keeping
				// only the chosen trade point types that are not deleted.
				filterByTypesCondition = " INNER JOIN tradepoint_types trpoty ON trpoty.id = t.trade_point_type_id " +
						"	AND trpoty.id IN (" + typesIds + ")" +
						" 	AND trpoty.is_deleted = 0 ";
			}else{
				filterByTypesCondition="";
			}

			if (isBillsEmpty) {
				// Joins bills through the contractor debt row instead, so the bill-based debt
				// columns come from contractor-level bills. When cd is NULL, no bill joins.
				bills = " LEFT JOIN bills b ON b.contractor_id = cd.contractor_id ";
			}

			if (isCategories) {
				StringBuilder categoriesIds = new StringBuilder();
				for (int id : categories) {
					categoriesIds.append(", ").append(id);
				}
				categoriesIds = new StringBuilder(categoriesIds.substring(2, categoriesIds.length()));
				// Uses the same comma-list and INNER JOIN pattern, limited to the chosen
				// categories that are not deleted.
				filterByCategoriesCondition = " INNER JOIN trade_point_categories trpoc ON trpoc.id = t.trade_point_category_id " +
						"	AND trpoc.id IN (" + categoriesIds + ")" +
						" 	AND trpoc.is_deleted = 0 ";
			}else {
				filterByCategoriesCondition="";
			}

			if (isStatuses) {
				StringBuilder statusesIds = new StringBuilder();
				for (int id : statuses) {
					statusesIds.append(", ").append(id);
				}
				statusesIds = new StringBuilder(statusesIds.substring(2, statusesIds.length()));
				// Uses the same comma-list and INNER JOIN pattern, limited to the chosen statuses
				// that are not deleted.
				filterByStatusesCondition = " INNER JOIN tradepoint_statuses trpos ON trpos.id = t.trade_point_status_id " +
						"	AND trpos.id IN (" + statusesIds + ")" +
						" 	AND trpos.is_deleted = 0 ";
			}else {
				filterByStatusesCondition="";
			}

			if (!App.isDemo) {
				// Outside demo mode, points still marked for moderation are hidden.
				moderationCondition = " AND t.is_moderation = 0  ";
			}

			// An explicit route id takes precedence and selects that route whatever its date or
			// status.
			if (bundle.containsKey("r_id")) {
				int routeId = bundle.getInt("r_id");
				dateCondition = " r.id = " + routeId + " ";
			} else {
				// Without a route id, the route is chosen by day. The year-month and day values
				// become a timestamp in seconds, and only approved routes dated between
				// DateHelper's start and end of that day match. Missing keys default to 0.
				int year = bundle.getInt("r_ym", 0);
				int day = bundle.getInt("r_d", 0);
				long date = DateHelper.dateFromYearMonthDay(year, day);
				int routeDate = DateHelper.toSeconds(date);
				dateCondition = " r.date BETWEEN " +
						DateHelper.startOfDay(routeDate) + " AND " +
						DateHelper.endOfDay(routeDate) + "  AND r.status = 'approved' ";
			}

			boolean isContrEndingCheck = bundle.getBoolean("is_contract_ee",false);
			if(isContrEndingCheck) {
				// The cut-off is now plus the configured number of days, in epoch seconds; 30 days
				// gives now + 2592000. A point passes when any non-deleted contract of its
				// contractor ends by then, including contracts already expired. The contract must
				// be linked to the point's sales channel or have no channel links at all.
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DAY_OF_MONTH, AppSettings.getCountDaysContractLeft());
				filterByContractCondition += " AND EXISTS ( " +
						"	SELECT cc.id " +
						"	FROM contracts cc " +
						"		INNER JOIN contractors ctr ON ctr.id = cc.contractor_id " +
						"		INNER JOIN trade_points tt ON ctr.id = tt.contractor_id " +
						"	WHERE tt.id = t.id " +
						"		AND cc.is_deleted = 0 " +
						"		AND (" +
						"				EXISTS( " +
						"					SELECT csc.sales_channel_id " +
						"					FROM contract_sales_channels csc " +
						"					WHERE csc.contract_id = cc.id " +
						"						AND csc.sales_channel_id = tt.sales_channel_id " +
						"				) OR NOT EXISTS( " +
						"					SELECT csc.contract_id " +
						"					FROM contract_sales_channels csc " +
						"					WHERE csc.contract_id = cc.id " +
						"				) " +
						"		) " +
						"		AND cc.end_date <= " +
						(int) (calendar.getTimeInMillis() / 1000) +
						" 	) ";
			}

			// Several one-to-many joins (bills, visits, orders, tasks) multiply rows before GROUP
			// BY t.id collapses them, so the bill sums can count duplicates; tasks are counted DISTINCT. The
			// MIN and MAX aggregates are not affected. Placeholder defaults such as -100.0 and
			// -1000 are what the list item receives for nulls.
			String query =
				"SELECT "+
				"	rt.id AS _id,"+
				"	IFNULL(t.code_1c, '') as trade_point_code, "+
				"   IFNULL(c.name, '') AS contractor_name, "+
				"   IFNULL(a.address, '') AS trade_point_address, "+
				"   IFNULL(br.name, '') AS business_region, "+
				"  t.id AS trade_point_id, "+
				"	(SELECT COUNT(b.number) FROM bills b WHERE b.trade_point_id != 0) AS debt_type, "+
				"	c.in_stop_list AS in_stop_list, "+
				"	rt.priority AS priority, "+
				"	r.is_available AS is_available, "+
				"	IFNULL(v.id, 0) AS visit_id, "+
				"	IFNULL(v.is_template, 0) AS visit_template, "+
				"   IFNULL(cd.sum_debt, 0) AS debt, "+
				"   IFNULL(cd.sum_overdue_debt, 0) AS overdue_debt, "+
				"   IFNULL(cd.date_overdue_debt, 0) AS date_overdue_debt, "+
				"   IFNULL(MIN(b.date_overdue_debt), 0) AS trade_point_date_overdue_debt, "+
				"   (SELECT IFNULL(SUM(b.debt), 0)" +
				"		WHERE b.trade_point_id > 0" +
				") AS trade_point_debt, "+
				"   (SELECT IFNULL(SUM(b.overdue_debt), 0)"+
				"		WHERE b.trade_point_id > 0" +
				") AS trade_point_overdue_debt, "+
				"   IFNULL(c.debt_limit, -100.0 ) AS credit_limit, "+
				"   IFNULL(sp.`plan`, 0) AS trade_point_plan, "+
				"   IFNULL(sp.fact, 0) AS trade_point_fact, "+
				"   IFNULL(sp.percentage, 0) AS trade_point_percentage, "+
				"   IFNULL(sp.efficiency, 0) AS trade_point_efficiency, "+
				"   IFNULL(tpt.name, '') AS trade_point_type_id, "+
				"   IFNULL(tps.name, '') AS trade_point_status, "+
				"   IFNULL(tps.color, '#000000') AS trade_point_status_color, "+
				"   IFNULL(sch.name, '') AS sales_channel, "+
				"   IFNULL(t.latitude, -1000) as trade_point_latitude, "+
				"   IFNULL(t.longitude, -1000) as trade_point_longitude, "+
				"   IFNULL(t.signboard, '') AS trade_point_signboard, "+
				"   IFNULL(MAX(vs.date_end), 0) AS date_last_visit, "+
				"	IFNULL(MAX(o.date), 0) AS date_last_order,"+
				"	t.eguis AS eguis, "+
				"	t.alc_sale AS alc_sale, "+
				"   IFNULL(tnv.reason_id, 0) AS not_visited_reason_id, "+
				"   IFNULL(tc.name, '') AS trade_point_category, "+
				"	IFNULL(( "+
				"		SELECT cc.number || '||' || strftime('%d.%m.%Y', datetime(cc.end_date, 'unixepoch', 'localtime'))  " +
				"		FROM contracts cc "+
				"			INNER JOIN contractors ctr ON ctr.id = cc.contractor_id "+
				"			INNER JOIN trade_points tt ON ctr.id = tt.contractor_id "+
				"		WHERE tt.id = t.id AND cc.is_deleted = 0 "+
				"			AND ("+
				"					EXISTS( "+
				"						SELECT csc.sales_channel_id "+
				"						FROM contract_sales_channels csc "+
				"						WHERE csc.contract_id = cc.id AND csc.sales_channel_id = tt.sales_channel_id "+
				"					) OR NOT EXISTS( "+
				"						SELECT csc.contract_id "+
				"						FROM contract_sales_channels csc "+
				"						WHERE csc.contract_id = cc.id "+
				"					) "+
				"			) "+
				"		ORDER BY cc.end_date "+
				"		LIMIT 1 "+
				"	), '') AS near_contract_details, "+
				"	("+
				"		SELECT SUM(IFNULL(equipment_count, 0)) "+
				"		FROM trade_point_equipment tpe "+
				"		WHERE tpe.trade_point_id = t.id "+
				"		GROUP BY tpe.trade_point_id "+
				"	) AS installed_equipment_count, "+
				"	COUNT(DISTINCT ot.id) AS tasks_count "+
				"FROM route_trade_points rt ";

			// dateCondition has no leading AND, so it must stay first after WHERE. Every other
			// WHERE fragment either starts with AND or is empty. GROUP BY and ORDER BY must come
			// last.
			query = query + filterByChannelsCondition +
					filterByTypesCondition +
					filterByCategoriesCondition +
					filterByStatusesCondition +
					"	INNER JOIN route_list r ON r.id = rt.route_list_id " +
					"   INNER JOIN trade_points t ON t.id = rt.trade_point_id " +
					"   INNER JOIN contractors c ON c.id = t.contractor_id " +
					"   INNER JOIN address a ON a.id = t.address_id " +
					"	LEFT JOIN visits v ON v.route_trade_point_id = rt.id " +
					"   LEFT JOIN trade_point_not_visited tnv ON tnv.route_trade_point_id = rt.id " +
					"   LEFT JOIN contractor_debts cd ON cd.contractor_id = c.id " +
					bills +
					"   LEFT JOIN visits vs ON t.id = vs.trade_point_id " +
					"   LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id " +
					"   LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id " +
					"   LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id " +
					"   LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id " +
					"	LEFT JOIN sales_plans sp ON t.id = sp.tradepoint_id " +
					"	LEFT JOIN tasks ot ON ot.trade_point_id = t.id " +
					"		AND ot.task_status_id = 1  " +
					"	LEFT JOIN business_regions br ON br.id = t.business_region_id " +
					"	LEFT JOIN orders o ON t.id = o.trade_point_id"+
					" WHERE " + dateCondition + filterByNameAddressCondition + filterByContractCondition + filterByGPSCondition + filterByContractorDebtCondition + filterByDeliveryCondition + filterBySalesChannelCondition + moderationCondition + groupCondition + "ORDER BY rt.priority ASC ";
					// filterConditions starts empty, so the SQL that runs is just the assembled
					// query.
					filterConditions = filterConditions + query;
		String sql_query = filterConditions;

		try {
			cursor = AppDBHelper.getInstance().rawQuery(sql_query);
			// An empty result leaves the list empty. Otherwise rows are read in query order, which
			// is by route priority.
			if ((cursor != null) && (cursor.getCount() > 0)) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// The contract cut-off (now plus the configured days, in seconds) is computed
					// again for every row. It is passed to the item together with the cursor
					// positioned on that row.
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.DAY_OF_MONTH,AppSettings.getCountDaysContractLeft());
					int contractEndDate = (int) (calendar.getTimeInMillis()/1000);
					TradePointListItem tradePoint = new TradePointListItem(cursor,contractEndDate);
					tradePointsCollection.add(tradePoint);
					cursor.moveToNext();
				}
			}
		} catch (Exception ignored) {
		} finally {
			// Runs after success and after a caught exception alike, so the cursor is closed in
			// both cases.
			DBHelper.closeCursor(cursor);
		}
		}
		// In demo mode the list is sorted in memory by the selected order
		if(App.isDemo) {
			// The stream API needs Android N or later. On older versions the list keeps its SQL
			// order, even in demo mode.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				if (sortCondition.equals(" ASC ")) {
					// The ascending branch first drops items that are equal by equals(), then
					// sorts by the key that TradePointSortKey extracts. The descending branch uses
					// the reversed comparator and has no distinct step.
					return (List) tradePointsCollection.stream()
							.distinct()
							.sorted(Comparator.comparing(new TradePointSortKey()))
							.collect(Collectors.toList());
				} else {
					return (List) tradePointsCollection.stream()
							.sorted(Comparator.comparing(new TradePointSortKey()).reversed())
							.collect(Collectors.toList());
				}
			}
		}

		// Outside demo mode, or in demo mode below Android N, the list comes back in the order the
		// SQL produced.
		return tradePointsCollection;
	}

	/**
	 * Only returns SQL text; the caller runs it. dateFrom and dateTo bound route, visit, order and
	 * not-visited dates, both ends included, and are inlined as numbers. Each flag picks EXISTS or
	 * NOT EXISTS, so all three conditions always apply. For example, (true, false, false) keeps
	 * route points of non-deleted trade points that have a visit in range but no order and no
	 * not-visited record in range.
	 */
	public static String buildOverlayQuery(int dateFrom,
	                                       int dateTo,
	                                       boolean hasVisit,
	                                       boolean hasOrder,
	                                       boolean hasAudit) {
		// The title uses the contractor name when the contractor-as-title setting is on, otherwise
		// the signboard, and the route priority is added to it. The order test is met by any
		// in-range order of the trade point that has a product line. That test is tied to the
		// trade point, unlike the visit and not-visited tests, which are tied to the route point.
		return
				"SELECT "+
				( !AppSettings.isUseContractorAsTradePointTitle() ? "t.signboard" : "c.name" ) + //trade point signboard or contractor name
				" || ' (Приоритет: ' || rt.priority || ')'" +
				"AS overlay_title, " +
				"	a.address AS overlay_description, " + //address
				"	t.latitude AS latitude, "+
				"	t.longitude AS longitude "+
				"FROM route_trade_points rt "+
				"INNER JOIN route_list r ON r.id = rt.route_list_id "+
				"INNER JOIN trade_points t ON t.id = rt.trade_point_id "+
				"INNER JOIN contractors c ON c.id = t.contractor_id "+
				"INNER JOIN address a ON a.id = t.address_id "+
				"WHERE t.is_deleted = 0 "+
				"	AND r.date >= "+dateFrom+" "+
				"	AND r.date <= "+dateTo+" " +
				"	AND "+(hasVisit ? " " : " NOT " ) +" EXISTS " +
				"		(SELECT v.id"+
				" FROM visits v"+
				" WHERE v.route_trade_point_id = rt.id "+
				"			AND v.date >= " + dateFrom + " " +
				"			AND v.date <= " + dateTo + "" +
				")"+
				"	AND "+(hasOrder ? " " : " NOT " ) +" EXISTS "+
				"		(" +
				"            SELECT op.product_id" +
				"            FROM order_products op" +
				"            INNER JOIN orders o ON o.trade_point_id = rt.trade_point_id" +
				"            WHERE op.order_id = o.id"+
				" 		        AND o.date >= " + dateFrom + " "+
				" 		        AND o.date <= " + dateTo + ""+
				"        )" +
				" 	AND "+(hasAudit ? " " : " NOT " ) +" EXISTS "+
				"		(" +
				"            SELECT tpnv.id" +
				"            FROM trade_point_not_visited tpnv" +
				"            WHERE tpnv.route_trade_point_id = rt.id "+
				"              AND tpnv.trade_point_id = rt.trade_point_id"+
				" 		        AND tpnv.date >= " + dateFrom + " "+
				" 		        AND tpnv.date <= " + dateTo + ""+
				"        )" +
				" ORDER BY rt.priority ASC";
	}
}
