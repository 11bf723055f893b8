/*
 * Runs the encashment list query off the UI thread and hands the resulting cursor to
 * EncashmentsListReportFragment, whose loadData calls forceLoad and whose onLoadFinished shows the
 * rows and sums their amounts. Which of two queries runs depends on the current user's role, and
 * both read the period, trade point and owner filters from the shared static ReportParams. Each
 * row is one encashment joined with its trade point, contractor, address, classification names and
 * visit. A failed query is logged and yields a null cursor, which the fragment treats as an empty
 * list with a zero total.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.encashment;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.EncashmentAgent;
import ru.ixvivex.framework.base.BaseCursorLoader;

/**
 * Лоадер списка оплат по счетам
 */
public final class EncashmentsListReportLoader extends BaseCursorLoader
{

	public EncashmentsListReportLoader(Context context)
	{
		super(context);
	}

	/**
	 * Запрос для фильтра дат
	 *
	 * @return Cursor
	 */
	@Override
	public Cursor loadInBackground()
	{
		Cursor result = null;
		// Users with role ROLE_CR get a query that keeps only rows with a positive amount and
		// derives contract_number through the trade point's contractor; every other role reads the
		// stored e.contract_number and keeps rows of any amount.
		if (App.getCurrentUser().getRoleId() == AppUser.ROLE_CR)
		{
			EncashmentAgent.getInstance();
			// A filter is appended only for a positive trade point id, so 57 gives " AND
			// e.trade_point_id = 57 " and 0 or less adds nothing and lists all trade points.
			final String tradePointFilter = (ReportParams.getTradePointId() > 0) ? " AND e.trade_point_id = " + ReportParams.getTradePointId() + " " : "";
			// With the own filter on and a current user id of 12 this yields " AND e.user_id = 12
			// ", limiting the list to that user's encashments.
			final String userFilter = (ReportParams.isOwnFilter()) ? " AND e.user_id = " + App.getCurrentUser().getId() + " " : "";
			// In demo mode the customer_name column is left out of the select list, so the cursor
			// then has no such column.
			final String singleUserName = !(App.isDemo) ? " (SELECT u.name " +
					" FROM users u " +
					" WHERE u.id = e.user_id ) AS customer_name , " : "";

			try
			{
				// The id is aliased to _id because Android cursor adapters need that column;
				// missing joined values fall back to '' for names, 0 for visit fields, '#000000'
				// for the status colour and -1000 for coordinates.
				result = AppDBHelper.getInstance()
						.rawQuery("SELECT " +
										"\te.id AS _id, " +
										"\te.id AS id, " +
										"\te.trade_point_id trade_point_id, " +
										"\tIFNULL(t.signboard, '') AS t_singboard, " +
										singleUserName +
										"\te.user_role_id AS customer_role, " +
										"\te.amount amount, " +
										"\te.mode AS basis, " +
										"\te.date AS date, " +
										"\te.bill_number AS bill_number, " +
										"\te.contract_zone AS contract_name, " +
										"\t( SELECT ct.number " +
										"\t\tFROM contracts ct " +
										"\t\tINNER JOIN contractors c ON c.id = ct.contractor_id " +
										"\t\tINNER JOIN trade_points t ON t.contractor_id = c.id " +
										"\t\t\tWHERE t.id = e.trade_point_id ) AS contract_number, " +
										"\t(SELECT ct.number  " +
										"\tFROM contracts ct " +
										"\tINNER JOIN orders o ON o.contract_id = ct.id " +
										"\tWHERE o.id = e.order_id ) AS order_contract, " +
										"\tb.date AS bill_date, " +
										"\tc.name AS contractor_name, " +
										"\tta.address AS trade_point_address, " +
										"\tIFNULL(tc.name, '') AS trade_point_category, " +
										"\tIFNULL(v.id, 0) AS visit_id," +
										"    IFNULL(br.name, '') AS business_region," +
										"   IFNULL(sch.name, '') AS sales_channel," +
										"    IFNULL(tpt.name, '') AS trade_point_type," +
										"    IFNULL(tps.name, '') AS trade_point_status," +
										"    IFNULL(tps.color, '#000000') AS trade_point_status_color," +
										"    IFNULL(t.latitude, -1000) AS trade_point_latitude," +
										"   IFNULL(t.longitude, -1000) AS trade_point_longitude, " +
										"\tIFNULL(v.is_template, 0) AS is_visit_template " +
										"FROM encashments e " +
										"LEFT JOIN trade_points t ON t.id = e.trade_point_id " +
										"LEFT JOIN contractors c ON c.id = t.contractor_id " +
										"LEFT JOIN address ta ON ta.id = t.address_id " +
										"LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id " +
										"LEFT JOIN business_regions br ON br.id = t.business_region_id " +
										"LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id " +
										"LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id " +
										"LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id " +
										"LEFT JOIN visits v ON v.id = e.visit_id " +
										"LEFT JOIN bills b ON b.number = e.bill_number " +
										"WHERE e.date >= ? " +
										"\tAND e.date <= ? " +
										"\tAND e.amount > 0 " +
										userFilter +
										tradePointFilter +
										" ORDER BY e.date DESC",
								ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
			} catch (Exception e)
			{
				// The exception is only logged, so the method still returns the null result.
				Log.e(EncashmentAgent.class.getSimpleName(), e.getMessage(), e);
			}
		} else
		{
			EncashmentAgent.getInstance();

			final String tradePointFilter = ReportParams.getTradePointId() > 0 ?
					" AND e.trade_point_id = " + ReportParams.getTradePointId() + " " : "";
			// Same owner filter as the ROLE_CR branch: the current user's id is appended only
			// while ReportParams reports the own filter as on.
			final String userFilter = ReportParams.isOwnFilter()
					? " AND e.user_id = " + App.getCurrentUser().getId() + " " : "";
			// Outside demo mode only rows with a positive id are listed; in demo mode rows of
			// every id are kept.
			final String idFilter = !(App.isDemo) ? " AND e.id > 0  " : "";

			try
			{
				// The period bounds are passed as bound arguments, while the optional filters are
				// joined into the SQL text before ORDER BY, which puts the newest dates first.
				result = AppDBHelper.getInstance()
						.rawQuery("SELECT " +
										"\te.id AS _id, " +
										"\te.id AS id, " +
										"\te.trade_point_id trade_point_id, " +
										"\tIFNULL(t.signboard, '') AS t_singboard, " +
										"\t(SELECT u.name " +
										"\t\tFROM users u " +
										"\t\tLEFT JOIN orders o ON o.user_id = u.id" +
										"\t\tWHERE u.id = e.user_id ) AS customer_name, " +
										"\te.user_role_id AS customer_role, " +
										"\te.amount amount, " +
										"\te.mode AS basis, " +
										"\te.date AS date, " +
										"\te.bill_number AS bill_number, " +
										"\te.contract_zone AS contract_name, " +
										"\te.contract_number AS contract_number, " +
										"\tb.date AS bill_date, " +
										"\tc.name AS contractor_name, " +
										"\tta.address AS trade_point_address, " +
										"\tIFNULL(tc.name, '') AS trade_point_category, " +
										"\tIFNULL(v.id, 0) AS visit_id," +
										"    IFNULL(br.name, '') AS business_region," +
										"   IFNULL(sch.name, '') AS sales_channel," +
										"    IFNULL(tpt.name, '') AS trade_point_type," +
										"    IFNULL(tps.name, '') AS trade_point_status," +
										"    IFNULL(t.latitude, -1000) AS trade_point_latitude," +
										"   IFNULL(t.longitude, -1000) AS trade_point_longitude," +
										"    IFNULL(tps.color, '#000000') AS trade_point_status_color, " +
										"\tIFNULL(v.is_template, 0) AS is_visit_template " +
										"FROM encashments e " +
										"LEFT JOIN trade_points t ON t.id = e.trade_point_id " +
										"LEFT JOIN contractors c ON c.id = t.contractor_id " +
										"LEFT JOIN address ta ON ta.id = t.address_id " +
										"LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id " +
										"LEFT JOIN business_regions br ON br.id = t.business_region_id " +
										"LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id " +
										"LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id " +
										"LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id " +
										"LEFT JOIN visits v ON v.id = e.visit_id " +
										"LEFT JOIN bills b ON b.number = e.bill_number " +
										"LEFT JOIN (SELECT DISTINCT trade_point_id FROM zone2trade_points) z2tp on z2tp.trade_point_id = e.trade_point_id " +
										"\tWHERE e.date >= ? " +
										"\tAND e.date <= ? " +
										idFilter +
										userFilter +
										tradePointFilter +
										" ORDER BY e.date DESC",
								ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
			} catch (Exception e)
			{
				Log.e(EncashmentAgent.class.getSimpleName(), e.getMessage(), e);
			}
		}
		// Null whenever the query threw; otherwise the open cursor, which the fragment passes to
		// its adapter through changeCursor.
		return result;
	}
}
