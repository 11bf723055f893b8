/*
 * Builds period summaries (counts, sums, and the same figures limited to visits whose
 * route_trade_point_id is above zero) from the local database for visits, orders, equipment
 * orders, sales, equipment sales, refunds, equipment refunds and encashments. Every load method
 * reads the shared static ReportParams for the period bounds, the selected trade point and the
 * own-records flag, so those must be set before any load call. Each method builds one SQL
 * statement of independent scalar subqueries, binds the period start and end once per subquery and
 * once for the outer query, and hands the resulting cursor to RegistryItem. Any exception is
 * logged and turns the result into null. saveReportParams writes only the two period bounds to a
 * Paper book.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.util.Log;

import io.paperdb.Paper;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.entity.RegistryItem;

/**
 * Has no fields; each call recomputes its result from ReportParams and the tables, so the same
 * call can give different totals after either changes.
 */
public final class RegistryAgent {

    /** Сохраняет в БД параметры фильтра отчетов */
    public static void saveReportParams() {
        // Only the period bounds are stored here; the trade point id and the own-records flag are
        // not written. Paper.book opens the named book and write stores the value under its key,
        // replacing any earlier value for that key.
        Paper.book("doc_registry_report_params").write("period_start", ReportParams.getPeriodStart());
        // Both bounds go into the same book, so whoever reads them back must open
        // "doc_registry_report_params" for either key.
        Paper.book("doc_registry_report_params").write("period_end", ReportParams.getPeriodEnd());
    }

    /**
     * Counts visits and orders in the period and sums order value as request*price over
     * order_products, each overall and for in-route visits (route_trade_point_id > 0). Returns the
     * RegistryItem built from the grouped result, or null if the query or the RegistryItem
     * constructor throws.
     */
    public static RegistryItem loadVisitRegistry() {
        // Stays null unless both the query and the RegistryItem constructor succeed, which is how
        // callers see a failure.
        RegistryItem doc = null;
        // Empty by default, so splicing it into the SQL adds no condition and all trade points are
        // counted.
        String filterTradePoint = "";

        // Only ids above zero narrow the report; 0 or a negative id means every trade point.
        if (ReportParams.getTradePointId() > 0) {
            // Example: id 12 gives " AND v.trade_point_id = 12 ". The fragment names alias v, so
            // every place it is spliced needs a visits table aliased v in scope; each subquery
            // here declares its own visits v for that.
            filterTradePoint = " AND v.trade_point_id = " + ReportParams.getTradePointId() + " ";
        }

        // Every output column is a scalar subquery with its own aliases, so none depends on the
        // outer row. In total_orders_in_route the date bounds sit inside the visits subquery and
        // refer to the enclosing orders od row. The outer SELECT has no WHERE, so the last filter
        // and date pair extend the ON condition of the app_user join. GROUP BY total_visits groups
        // on a value equal for every outer row, so at most one row returns, with t.id from one of
        // the grouped rows.
        String query = "SELECT"
                + "	t.id AS trade_point_id, "
                + "	(SELECT COUNT(DISTINCT(v.id)) "
                + "	 	FROM visits v "
                + "	LEFT JOIN orders od ON od.visit_id = v.id"
                + "		WHERE v.date >= ? "
                + "		AND v.date <= ?"
                + filterTradePoint
                + "		 ) AS total_visits ,     "
                + "(SELECT SUM(og.request*og.price) "
                + "		FROM order_products og "
                + "		INNER JOIN orders od ON od.id = og.order_id "
                + "		INNER JOIN visits v ON v.id = od.visit_id "
                + "			WHERE og.order_id IN "
                + "			(SELECT DISTINCT id "
                + "			FROM orders od"
                + "			WHERE od.date >= ? "
                + "			AND od.date <= ? )"
                + filterTradePoint
                + ") AS orders_amount , "
                + "	(SELECT COUNT(DISTINCT(od.id)) "
                + "	 	FROM orders od "
                + "		INNER JOIN visits v ON v.id = od.visit_id"
                + "		WHERE od.date >= ? "
                + "		AND od.date <= ? "
                + filterTradePoint
                + "		AND od.visit_id IN   "
                + "			(SELECT DISTINCT id       "
                + "			FROM visits v    "
                + "		) ) AS total_orders , "
                + "	(SELECT COUNT(DISTINCT(od.id)) "
                + "		FROM orders od "
                + "		WHERE od.visit_id IN ( "
                + "			SELECT DISTINCT id "
                + "				FROM visits v "
                + "				WHERE v.route_trade_point_id > 0 "
                + "		AND od.date >= ? "
                + "		AND od.date <= ? "
                + filterTradePoint
                + "	)) AS total_orders_in_route ,     "
                + "(SELECT SUM(og.request*og.price) "
                + "		FROM order_products og"
                + "				WHERE og.order_id IN ( "
                + "					SELECT od.id  "
                + "						FROM orders od "
                + "						WHERE od.visit_id IN "
                + "						(SELECT DISTINCT id "
                + "							FROM visits v "
                + "							WHERE v.route_trade_point_id > 0"
                + filterTradePoint
                + "							) AND od.date >= ? "
                + "							AND od.date <= ?)) AS orders_amount_in_route , "
                + "	(SELECT COUNT(DISTINCT(v.id)) "
                + "		FROM visits v "
                + "	LEFT JOIN orders od ON od.visit_id = v.id"
                + "		WHERE v.route_trade_point_id > 0 "
                + "		AND v.date >= ? "
                + "		AND v.date <= ? "
                + filterTradePoint
                + "	) AS total_visits_in_route "
                + "	FROM visits v "
                + "	INNER JOIN trade_points t ON t.id = v.trade_point_id "
                + "	LEFT JOIN orders ods ON ods.visit_id = v.id "
                + "	LEFT JOIN orders od ON od.trade_point_id = v.trade_point_id"
                + "	LEFT JOIN app_user au ON au.id = od.user_id " + filterTradePoint
                + "	AND v.date >= ? "
                + "	AND v.date <= ? "
                + "	GROUP BY total_visits ";

        // Declared before the try so the finally block can reach it; it is still null if the query
        // call throws.
        Cursor cursor = null;
        try {
            // The fourteen arguments fill the fourteen ? placeholders in the order they appear:
            // seven start/end pairs, six for the subqueries and the last for the outer query.
            // Adding or moving a date condition in the SQL needs the same change here, or bounds
            // bind to the wrong placeholders.
            cursor = AppDBHelper.getInstance().rawQuery(query,
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd());

            // The cursor is closed in finally straight after this, so RegistryItem has to read all
            // it needs inside its constructor.
            doc = new RegistryItem(cursor);
        } catch (Exception e) {
            // The failure is logged under the tag "Logger" and swallowed; doc then remains null.
            Log.e("Logger", e.getMessage(), e);
        } finally {
            // Runs on success and failure alike, handing the cursor to DBHelper.closeCursor before
            // the result is returned.
            DBHelper.closeCursor(cursor);
        }
        return doc;
    }

    /**
     * Order summary for the period: count of orders and total request*price of their
     * order_products, overall and for orders whose visit is in-route. Unlike the visit report it
     * can also keep only the current user's orders.
     */
    public static RegistryItem loadOrderRegistry() {
        RegistryItem doc = null;
        String filterTradePoint = "";
        // Both fragments begin with AND, so they only make sense appended after an existing
        // condition.
        String filterUser = "";

        if (ReportParams.getTradePointId() > 0) {
            // The fragment names alias o; every subquery aliases its orders table o, so the filter
            // narrows that subquery's own rows.
            filterTradePoint = " AND o.trade_point_id = " + ReportParams.getTradePointId() + " ";
        }
        // When the own filter is on, only orders whose user_id equals App.getCurrentUser().getId() are
        // counted. That id is concatenated into the SQL the same way as the trade point id.
        if (ReportParams.isOwnFilter()) {
            filterUser = " AND o.user_id = " + App.getCurrentUser().getId() + " ";
        }

        // In-route here means the order's visit_id is a visits row with route_trade_point_id > 0.
        // The outer FROM inner-joins each order to order_products, products and trade_points, so
        // an outer row exists only for an order with a product line that resolves to a product and
        // a trade point; with none, the cursor is empty. The trailing filters and date pair extend
        // the ON condition of LEFT JOIN visits, and GROUP BY total_orders collapses all rows into
        // one.
        String query = "SELECT"
                + "	t.id AS trade_point_id, "
                + "	(SELECT COUNT(DISTINCT(o.id)) "
                + "	 	FROM orders o "
                + "		WHERE o.date >= ? "
                + "		AND o.date <= ?"
                + filterUser
                + filterTradePoint
                + "		 ) AS total_orders ,     "
                + "(SELECT SUM(og.request*og.price) "
                + "		FROM order_products og"
                + "		WHERE og.order_id IN ( "
                + "			SELECT DISTINCT id "
                + "				FROM orders o "
                + "				WHERE o.date >= ? "
                + "				AND o.date <= ?"
                + filterUser
                + filterTradePoint
                + "		)) AS orders_amount , "
                + "    (SELECT SUM(og.request*og.price) "
                + "		FROM order_products og"
                + "		WHERE og.order_id IN ( "
                + "			SELECT  o.id "
                + "				FROM orders o "
                + "				WHERE o.visit_id IN ( "
                + "					SELECT DISTINCT id  "
                + "						FROM visits visit "
                + "						WHERE visit.route_trade_point_id > 0) "
                + "				AND o.date >= ? "
                + "				AND o.date <= ?"
                + filterUser
                + filterTradePoint
                + "		)) AS orders_amount_in_route , "
                + "	(SELECT COUNT(DISTINCT(o.id)) "
                + "		FROM orders o "
                + "		WHERE o.visit_id IN ( "
                + "			SELECT DISTINCT id "
                + "				FROM visits visit "
                + "				WHERE visit.route_trade_point_id > 0) "
                + "		AND o.date >= ? "
                + "		AND o.date <= ? "
                + filterUser
                + filterTradePoint
                + "	) AS total_orders_in_route "
                + "	FROM orders o "
                + "	INNER JOIN order_products og ON og.order_id = o.id  "
                + "	INNER JOIN products p ON p.id = og.product_id "
                + "	LEFT JOIN order_statuses os ON os.id = o.status_id "
                + "	INNER JOIN trade_points t ON t.id = o.trade_point_id "
                + "	LEFT JOIN app_user au ON au.id = o.user_id "
                + "	LEFT JOIN visits v ON v.id = o.visit_id  " + filterTradePoint + filterUser
                + "	AND o.date >= ? "
                + "	AND o.date <= ? "
                + "	GROUP BY total_orders ";

        // Same cursor handling as the visit report: null before the query, closed in finally.
        Cursor cursor = null;
        try {
            // Ten arguments for ten placeholders: a start/end pair for each of the four
            // subqueries, then one for the outer query.
            cursor = AppDBHelper.getInstance().rawQuery(query,
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd());

            // Built before the cursor is closed, so the constructor must finish reading it here.
            doc = new RegistryItem(cursor);
        } catch (Exception e) {
            // On failure the method returns null instead of throwing.
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return doc;
    }

    /**
     * Equipment orders: the same four totals as the order report, but the amounts are SUM(request)
     * over equipment_orders_equipment, a quantity with no price factor.
     */
    public static RegistryItem loadEquipmentOrderRegistry() {
        RegistryItem doc = null;
        // Holds the trade point condition as a WHERE clause for the outer query, while
        // filterTradePoint carries the same condition as an AND fragment for the subqueries.
        String filterId = "";
        String filterTradePoint = "";
        String filterUser = "";

        if (ReportParams.getTradePointId() > 0) {
            filterTradePoint = " AND o.trade_point_id = " + ReportParams.getTradePointId() + " ";
            // Example: id 7 gives " WHERE o.trade_point_id = 7 ", so the filterUser and date
            // conditions that follow it in the outer query belong to that WHERE. With no trade
            // point chosen, filterId is empty and those same ANDs extend the ON condition of LEFT
            // JOIN visits instead.
            filterId = " WHERE o.trade_point_id = " + ReportParams.getTradePointId() + " ";
        }
        // Checked independently of the trade point, so both filters can apply at once;
        // App.getCurrentUser is called only when this flag is set.
        if (ReportParams.isOwnFilter()) {
            filterUser = " AND o.user_id = " + App.getCurrentUser().getId() + " ";
        }

        // filterUser and filterTradePoint refer to "o", so every subquery aliases its
        // equipment_orders table as "o" too. Inside a subquery, "o" then resolves to that
        // subquery's own row, not the outer query's.
        String query = "SELECT"
                + "	t.id AS trade_point_id, "
                + "	(SELECT COUNT(DISTINCT(o.id)) "
                + "	 	FROM equipment_orders o "
                + "		WHERE o.date >= ? "
                + "		AND o.date <= ?"
                + filterUser
                + filterTradePoint
                + " ) AS total_orders ,    "
                + "(SELECT SUM(ors.request) "
                + "		FROM equipment_orders_equipment ors"
                + "		WHERE ors.equipment_order_id IN ( "
                + "			SELECT DISTINCT id "
                + "				FROM equipment_orders o "
                + "				WHERE o.date >= ? "
                + "				AND o.date <= ? "
                + filterUser
                + filterTradePoint
                + ")) AS orders_amount , "
                + "    (SELECT SUM(ogs.request) "
                + "		FROM equipment_orders_equipment ogs "
                + "		WHERE equipment_order_id IN "
                + "			(SELECT  o.id "
                + "				FROM equipment_orders o "
                + "				WHERE o.visit_id IN ( "
                + "					SELECT DISTINCT id  "
                + "						FROM visits visit "
                + "						WHERE visit.route_trade_point_id > 0) "
                + "				AND o.date >= ? "
                + "				AND o.date <= ?"
                + filterUser
                + filterTradePoint
                + ")) AS orders_amount_in_route , "
                + "	(SELECT COUNT(DISTINCT(o.id)) "
                + "		FROM equipment_orders o "
                + "		WHERE o.visit_id IN ("
                + "			SELECT DISTINCT id "
                + "			FROM visits visit "
                + "			WHERE visit.route_trade_point_id > 0) "
                + "		AND o.date >= ? "
                + "		AND o.date <= ? "
                + filterUser
                + filterTradePoint
                + ") AS total_orders_in_route "
                + "	FROM equipment_orders o "
                + "	INNER JOIN equipment_orders_equipment og ON og.equipment_order_id = o.id  "
                + "	LEFT JOIN order_statuses os ON os.id = o.status_id "
                + "	INNER JOIN trade_points t ON t.id = o.trade_point_id "
                + "	LEFT JOIN app_user au ON au.id = o.user_id "
                + "	LEFT JOIN visits v ON v.id = o.visit_id  " + filterId + filterUser
                + "	AND o.date >= ? "
                + "	AND o.date <= ? "
                + "	GROUP BY total_orders ";

        // Null until rawQuery returns, so the finally block may receive null.
        Cursor cursor = null;
        try {
            // Placeholder order matches the order report: five start/end pairs, the outer query's
            // pair last.
            cursor = AppDBHelper.getInstance().rawQuery(query,
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd());

            // The single grouped row, if any, becomes the report; an empty cursor is passed on as
            // it is.
            doc = new RegistryItem(cursor);
        } catch (Exception e) {
            // Logged and swallowed; the method then returns null.
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return doc;
    }

    /**
     * Sales summary: count of sales and SUM(amount*price) over sale_products, overall and for
     * sales whose order_id points to an order taken on an in-route visit. No trade_point_id column
     * is selected, unlike the visit and order reports.
     */
    public static RegistryItem loadSaleRegistry() {
        RegistryItem doc = null;
        String filterTradePoint = "";
        String filterUser = "";

        if (ReportParams.getTradePointId() > 0) {
            // Alias s; each subquery names its sales table s so the fragment narrows those rows.
            filterTradePoint = " AND s.trade_point_id = " + ReportParams.getTradePointId() + " ";
        }
        if (ReportParams.isOwnFilter()) {
            // Same current-user restriction as in the order reports, applied to sales.user_id.
            filterUser = " AND s.user_id = " + App.getCurrentUser().getId() + " ";
        }

        // In total_sales_in_route the closing parentheses put the date bounds and filters inside
        // the orders subquery, where s refers to the enclosing sales row. HAVING total_sales > 0
        // drops the single group when no sale falls in the period, so the cursor is empty rather
        // than holding a zero count. Example: sales exist only outside the period, total_sales is
        // 0, and no row comes back.
        String query = "SELECT"
                + "	(SELECT COUNT(DISTINCT(s.id)) "
                + "	 	FROM sales s "
                + "		WHERE s.date >= ? "
                + "		AND s.date <= ?"
                + filterUser
                + filterTradePoint
                + ") AS total_sales ,    "
                + "(SELECT SUM(sp.amount*sp.price) "
                + "		FROM sale_products sp"
                + "		WHERE sp.sale_id IN "
                + "			(SELECT s.id "
                + "				FROM sales s "
                + "				WHERE s.date >= ? "
                + "				AND s.date <= ?"
                + filterUser
                + filterTradePoint
                + ")) AS sales_amount ,    "
                + "(SELECT SUM(sp.amount*sp.price) "
                + "		FROM sale_products sp"
                + "		WHERE sp.sale_id IN "
                + "			(SELECT  s.id "
                + "				FROM sales s "
                + "				WHERE s.order_id IN "
                + "					(SELECT DISTINCT id  "
                + "						FROM orders ord "
                + "						WHERE ord.visit_id IN"
                + "							(SELECT id "
                + "								FROM visits visit "
                + "								WHERE visit.route_trade_point_id > 0)) "
                + "				AND s.date >= ? "
                + "				AND s.date <= ?"
                + filterUser
                + filterTradePoint
                + ")) AS sales_amount_in_route , "
                + "	(SELECT COUNT(DISTINCT(s.id)) "
                + "		FROM sales s "
                + "		WHERE s.order_id IN"
                + "			(SELECT DISTINCT id "
                + "				FROM orders ord      "
                + "			WHERE ord.visit_id IN  "
                + "					(SELECT DISTINCT id "
                + "						FROM visits visit "
                + "						WHERE visit.route_trade_point_id > 0)"
                + "		AND s.date >= ? "
                + "		AND s.date <= ? "
                + filterUser
                + filterTradePoint
                + ")) AS total_sales_in_route "
                + "	FROM sales s "
                + "	INNER JOIN sale_products sg ON sg.sale_id = s.id  "
                + "	INNER JOIN products p ON p.id = sg.product_id "
                + "	LEFT JOIN orders od ON od.id = s.order_id  "
                + "	INNER JOIN trade_points t ON t.id = s.trade_point_id "
                + "	LEFT JOIN app_user au ON au.id = s.user_id "
                + "	LEFT JOIN visits vs ON vs.id = od.visit_id " + filterTradePoint + filterUser
                + "	AND s.date >= ? "
                + "	AND s.date <= ?"
                + "	GROUP BY total_sales"
                + "	HAVING total_sales > 0 ";

        // Null until the query returns; the finally block must cope with that.
        Cursor cursor = null;
        try {
            // Ten arguments bound in order of appearance: one start/end pair per subquery, then
            // the outer pair.
            cursor = AppDBHelper.getInstance().rawQuery(query,
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd());

            // May receive an empty cursor here, because the HAVING clause can drop the only group.
            doc = new RegistryItem(cursor);
        } catch (Exception e) {
            // Any failure, including one inside RegistryItem, ends as a logged error and a null
            // result.
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return doc;
    }

    /**
     * Equipment sales: same shape as the sales report, but amounts are SUM(amount) over
     * equipment_sales_equipment, and in-route sales are those whose order_id is an
     * equipment_orders row on an in-route visit. With no HAVING clause, a period without sales can
     * still give a row with total_sales 0 when outer rows exist.
     */
    public static RegistryItem loadEquipmentSaleRegistry() {
        RegistryItem doc = null;
        String filterTradePoint = "";
        String filterUser = "";

        if (ReportParams.getTradePointId() > 0) {
            // Alias s, matched by every equipment_sales subquery.
            filterTradePoint = " AND s.trade_point_id = " + ReportParams.getTradePointId() + " ";
        }
        if (ReportParams.isOwnFilter()) {
            // Uses the same current-user id source as the other reports.
            filterUser = " AND s.user_id = " + App.getCurrentUser().getId() + " ";
        }

        // The filters refer to alias "s", so every subquery aliases its own equipment_sales table
        // as "s" too, and the filters narrow that table.
        String query = "SELECT"
                + "	(SELECT COUNT(DISTINCT(s.id)) "
                + "	 	FROM equipment_sales s "
                + "		WHERE s.date >= ? "
                + "		AND s.date <= ?"
                + filterUser
                + filterTradePoint
                + " ) AS total_sales ,    "
                + "(SELECT SUM(esq.amount) "
                + "		FROM equipment_sales_equipment esq"
                + "		WHERE esq.equipment_sale_id IN "
                + "			(SELECT s.id "
                + "				FROM equipment_sales s "
                + "				WHERE s.date >= ? "
                + "				AND s.date <= ?"
                + filterUser
                + filterTradePoint
                + ")) AS sales_amount ,    "
                + "(SELECT SUM(esq.amount) "
                + "		FROM equipment_sales_equipment esq"
                + "		WHERE esq.equipment_sale_id IN "
                + "			(SELECT  s.id "
                + "				FROM equipment_sales s "
                + "				WHERE s.order_id IN "
                + "					(SELECT DISTINCT id  "
                + "						FROM equipment_orders ord "
                + "						WHERE ord.visit_id IN"
                + "							(SELECT id "
                + "								FROM visits visit "
                + "								WHERE visit.route_trade_point_id > 0)) "
                + "				AND s.date >= ? "
                + "				AND s.date <= ?"
                + filterUser
                + filterTradePoint
                + ")) AS sales_amount_in_route , "
                + "	(SELECT COUNT(DISTINCT(s.id)) "
                + "		FROM equipment_sales s "
                + "		WHERE s.order_id IN"
                + "			(SELECT DISTINCT id "
                + "				FROM equipment_orders ord      "
                + "			WHERE ord.visit_id IN  "
                + "					(SELECT DISTINCT id "
                + "						FROM visits visit "
                + "						WHERE visit.route_trade_point_id > 0)"
                + "		AND s.date >= ? "
                + "		AND s.date <= ? "
                + filterUser
                + filterTradePoint
                + ")) AS total_sales_in_route "
                + "	FROM equipment_sales s "
                + "	INNER JOIN equipment_sales_equipment ese ON ese.equipment_sale_id = s.id  "
                + "	LEFT JOIN equipment_orders eo ON eo.id = s.order_id  "
                + "	INNER JOIN trade_points t ON t.id = s.trade_point_id "
                + "	LEFT JOIN app_user au ON au.id = s.user_id "
                + "	LEFT JOIN visits vs ON vs.id = eo.visit_id " + filterTradePoint + filterUser
                + "	AND s.date >= ? "
                + "	AND s.date <= ?"
                + "	GROUP BY total_sales ";

        // Null until rawQuery returns.
        Cursor cursor = null;
        try {
            // Ten placeholders, bound as five start/end pairs in the order they appear in the SQL.
            cursor = AppDBHelper.getInstance().rawQuery(query,
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd());

            // Built while the cursor is still open; the finally block closes it right after.
            doc = new RegistryItem(cursor);
        } catch (Exception e) {
            // Logged under "Logger"; the method returns null.
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return doc;
    }

    /**
     * Refund summary: count of refundments and SUM(request*price) over refundment_products,
     * overall and for refunds linked to an in-route visit. It groups by r.user_id rather than by a
     * total column.
     */
    public static RegistryItem loadRefundRegistry() {
        RegistryItem doc = null;
        String filterTradePoint = "";
        String filterUser = "";

        if (ReportParams.getTradePointId() > 0) {
            // Alias r, used by every refundments subquery and by the outer query.
            filterTradePoint = " AND r.trade_point_id = " + ReportParams.getTradePointId() + " ";
        }
        if (ReportParams.isOwnFilter()) {
            // Applied to refundments.user_id with the current user's id.
            filterUser = " AND r.user_id = " + App.getCurrentUser().getId() + " ";
        }

        // Here the outer date pair comes before the filters in the LEFT JOIN visits ON condition;
        // its placeholders are still the last two. GROUP BY r.user_id yields one row per distinct
        // user among the joined refunds, and since the subqueries ignore the outer row, each row
        // repeats the same totals. Example: refunds by users 3 and 5 give two rows with equal
        // totals and possibly different trade_point_id values.
        String query = "SELECT"
                + "	t.id AS trade_point_id, "
                + "	(SELECT COUNT(DISTINCT(r.id)) "
                + "		FROM refundments r "
                + "		WHERE r.date >= ? "
                + "		AND r.date <= ? "
                + filterTradePoint
                + filterUser
                + ") AS total_refunds ,    "
                + "(SELECT SUM(rp.request*rp.price) "
                + "		FROM refundment_products rp"
                + "		WHERE rp.refundment_id IN ("
                + "			SELECT DISTINCT id "
                + "				FROM refundments r "
                + "				WHERE r.date >= ? "
                + "				AND r.date <= ?"
                + filterTradePoint
                + filterUser
                + ")) AS refunds_amount , "
                + "    (SELECT SUM(rp.request*rp.price) "
                + "		FROM refundment_products rp"
                + "		WHERE rp.refundment_id IN ( "
                + "			SELECT  r.id "
                + "				FROM refundments r "
                + "				WHERE r.visit_id IN ( "
                + "					SELECT DISTINCT id  "
                + "					FROM visits visit "
                + "					WHERE visit.route_trade_point_id > 0) "
                + "				AND r.date >= ? "
                + "				AND r.date <= ? "
                + filterUser
                + filterTradePoint
                + ")) AS refunds_amount_in_route , "
                + "	(SELECT COUNT(DISTINCT(r.id)) "
                + "		FROM refundments r "
                + "		WHERE r.visit_id IN ("
                + "			SELECT DISTINCT id "
                + "				FROM visits visit "
                + "				WHERE visit.route_trade_point_id > 0) "
                + "		AND r.date >= ? "
                + "		AND r.date <= ?"
                + filterUser
                + filterTradePoint
                + ") AS total_refunds_in_route "
                + "	FROM refundments r "
                + "	INNER JOIN refundment_products rp ON rp.refundment_id = r.id "
                + "	INNER JOIN products p ON p.id = rp.product_id"
                + "	LEFT JOIN refundment_statuses rs ON rs.id = r.status_id "
                + "	INNER JOIN trade_points t ON t.id = r.trade_point_id "
                + "	LEFT JOIN app_user au ON au.id = r.user_id "
                + "	LEFT JOIN visits v ON v.id = r.visit_id "
                + "	AND r.date >= ? AND r.date <= ? " + filterTradePoint + filterUser
                + " 	GROUP BY r.user_id ";

        // Null until the query returns; it may stay null into finally.
        Cursor cursor = null;
        try {
            // Ten arguments; the final pair binds to the two placeholders in the outer ON
            // condition.
            cursor = AppDBHelper.getInstance().rawQuery(query,
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd());

            // The cursor here can hold several rows, one per grouped user.
            doc = new RegistryItem(cursor);
        } catch (Exception e) {
            // On any exception the method returns null.
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return doc;
    }

    /**
     * Equipment refunds: count and SUM(request) over equipment_refundments_equipment, overall and
     * for refunds on an in-route visit. The two overall totals also require the refund's trade
     * point to have is_deleted = 0; the two in-route totals do not.
     */
    public static RegistryItem loadEquipmentRefundRegistry() {
        RegistryItem doc = null;
        String filterTradePoint = "";
        String filterUser = "";
        String filterEquipment = "";

        if (ReportParams.getTradePointId() > 0) {
            // Alias er, used by each equipment_refundments subquery and by the outer query.
            filterTradePoint = " AND er.trade_point_id = " + ReportParams.getTradePointId() + " ";
        }
        if (ReportParams.isOwnFilter()) {
            filterUser = " AND er.user_id = " + App.getCurrentUser().getId() + " ";
        }

        // Outside demo mode, adds equipment_orders_equipment_id != 0 on the joined refund line.
        // The fragment names alias ere, which exists only in the outer FROM, so it is spliced only
        // there and the subquery totals never see it.
        if (!App.isDemo) {
            filterEquipment = " AND ere.equipment_orders_equipment_id != 0  ";
        }

        // Inside the is_deleted subqueries, t is a separate trade_points scan from the outer t
        // joined on er.trade_point_id. The outer filters and date pair extend the ON condition of
        // LEFT JOIN visits. GROUP BY total_refunds returns at most one row.
        String query = "SELECT"
                + "	t.id AS trade_point_id, "
                + "	(SELECT COUNT(DISTINCT(er.id)) "
                + "	 	FROM equipment_refundments er "
                + "		WHERE er.date >= ? "
                + "		AND er.date <= ? "
                + "		AND er.trade_point_id IN "
                + "		(SELECT t.id "
                + "			FROM trade_points t "
                + "			WHERE t.is_deleted = 0 )"
                + filterUser
                + filterTradePoint
                + ") AS total_refunds ,     "
                + "	(SELECT SUM(rp.request) "
                + "			FROM equipment_refundments_equipment rp"
                + "			WHERE rp.equipment_refundment_id IN ( "
                + "				SELECT DISTINCT id "
                + "					FROM equipment_refundments er "
                + "					WHERE er.date >= ? "
                + "					AND er.date <= ? "
                + "					AND er.trade_point_id IN "
                + "					(SELECT t.id "
                + "						FROM trade_points t "
                + "						WHERE t.is_deleted = 0 )"
                + filterUser
                + filterTradePoint
                + ")) AS refunds_amount ,     "
                + "	(SELECT SUM(rp.request) "
                + "			FROM equipment_refundments_equipment rp"
                + "			WHERE rp.equipment_refundment_id IN ("
                + "				SELECT  er.id "
                + "					FROM equipment_refundments er "
                + "					WHERE er.visit_id IN ( "
                + "						SELECT DISTINCT id  "
                + "							FROM visits visit "
                + "							WHERE visit.route_trade_point_id > 0) "
                + "					AND er.date >= ? "
                + "					AND er.date <= ?"
                + filterUser
                + filterTradePoint
                + " )) AS refunds_amount_in_route , "
                + "	(SELECT COUNT(DISTINCT(er.id)) "
                + "		FROM equipment_refundments er "
                + "		WHERE er.visit_id IN ("
                + "			SELECT DISTINCT id "
                + "				FROM visits visit "
                + "				WHERE visit.route_trade_point_id > 0) "
                + "		AND er.date >= ? "
                + "		AND er.date <= ?"
                + filterUser
                + filterTradePoint
                + ") AS total_refunds_in_route "
                + "	FROM equipment_refundments er "
                + "	INNER JOIN equipment_refundments_equipment ere ON ere.equipment_refundment_id = er.id "
                + "	INNER JOIN trade_points t ON t.id = er.trade_point_id "
                + "	LEFT JOIN app_user au ON au.id = er.user_id "
                + "	LEFT JOIN visits v ON v.id = er.visit_id "
                + "	AND er.date >= ? AND er.date <= ?" + filterEquipment + filterTradePoint + filterUser
                + " 	GROUP BY total_refunds ";

        // Null until rawQuery returns.
        Cursor cursor = null;
        try {
            // Ten arguments, one start/end pair per subquery and the outer pair last;
            // filterEquipment adds no placeholder.
            cursor = AppDBHelper.getInstance().rawQuery(query,
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd());

            // RegistryItem reads the single grouped row before the cursor is closed.
            doc = new RegistryItem(cursor);
        } catch (Exception e) {
            // Logged and swallowed; the method returns null.
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return doc;
    }

    /**
     * Encashments: count and SUM(e.amount) taken straight from encashments, overall and for those
     * tied to an in-route visit. Every subquery keeps only rows with amount > 0, so zero and
     * negative amounts never enter a count or a sum.
     */
    public static RegistryItem loadEncashmentRegistry() {
        RegistryItem doc = null;
        String filterTradePoint = "";
        String filterUser = "";

        if (ReportParams.getTradePointId() > 0) {
            // Alias e, used by every encashments subquery and the outer query.
            filterTradePoint = " AND e.trade_point_id = " + ReportParams.getTradePointId() + " ";
        }
        if (ReportParams.isOwnFilter()) {
            // Restricts to encashments.user_id of the current user.
            filterUser = " AND e.user_id = " + App.getCurrentUser().getId() + " ";
        }

        // No item table is involved, so the sums need no join. Example: encashments of 500 and 0
        // in the period give total_encashments 1 and encashments_amount 500. The outer filters,
        // date pair and amount > 0 extend the ON condition of LEFT JOIN visits, and GROUP BY
        // total_encashments returns at most one row.
        String query = "SELECT"
                + "	t.id AS trade_point_id, "
                + "	(SELECT COUNT(DISTINCT(e.id)) "
                + "	 	FROM encashments e "
                + "		WHERE e.date >= ? "
                + "		AND e.date <= ?"
                + "		AND e.amount > 0"
                + filterUser
                + filterTradePoint
                + "		 ) AS total_encashments ,     "
                + "(SELECT SUM(e.amount) "
                + "		FROM encashments e"
                + "			WHERE e.date >= ? "
                + "			AND e.date <= ?"
                + "			AND e.amount > 0"
                + filterUser
                + filterTradePoint
                + ") AS encashments_amount ,     "
                + "(SELECT SUM(e.amount) "
                + "		FROM encashments e"
                + "				WHERE e.visit_id IN ( "
                + "					SELECT DISTINCT id  "
                + "						FROM visits visit "
                + "						WHERE visit.route_trade_point_id > 0) "
                + "				AND e.date >= ? "
                + "				AND e.date <= ?"
                + "				AND e.amount > 0"
                + filterUser
                + filterTradePoint
                + ") AS encashment_amount_in_route , "
                + "	(SELECT COUNT(DISTINCT(e.id)) "
                + "		FROM encashments e "
                + "		WHERE e.visit_id IN ( "
                + "			SELECT DISTINCT id "
                + "				FROM visits visit "
                + "				WHERE visit.route_trade_point_id > 0) "
                + "		AND e.date >= ? "
                + "		AND e.date <= ? "
                + "		AND e.amount > 0"
                + filterUser
                + filterTradePoint
                + "	) AS total_encashments_in_route "
                + "	FROM encashments e "
                + "	INNER JOIN trade_points t ON t.id = e.trade_point_id "
                + "	LEFT JOIN app_user au ON au.id = e.user_id "
                + "	LEFT JOIN visits v ON v.id = e.visit_id  "
                + filterTradePoint + filterUser
                + "	AND e.date >= ? "
                + "	AND e.date <= ?"
                + "	AND e.amount > 0 "
                + "	GROUP BY total_encashments ";

        // Null until the query returns.
        Cursor cursor = null;
        try {
            // Ten arguments: a start/end pair for each of the four subqueries, then the outer
            // pair.
            cursor = AppDBHelper.getInstance().rawQuery(query,
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd());

            // The constructor must finish reading before finally closes the cursor.
            doc = new RegistryItem(cursor);
        } catch (Exception e) {
            // On failure nothing is rethrown; the caller gets null.
            Log.e("Logger", e.getMessage(), e);
        } finally {
            // Releases the cursor on both paths before returning.
            DBHelper.closeCursor(cursor);
        }
        return doc;
    }
}
