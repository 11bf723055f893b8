/*
 * Runs the visits report query in the background and returns its cursor. An optional search
 * condition is built from the "query" entry of params. One SQL statement then groups the period's
 * visits by trade point, counting visits and orders per point with joined names, status,
 * coordinates and category. The result is null when params is null or the query throws.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.visits;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import java.util.Locale;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitsAgent;
import ru.ixvivex.framework.base.BaseCursorLoader;
import ru.ixvivex.framework.search.SpecialCharacterQueryTerm;

public final class VisitsListReportLoader extends BaseCursorLoader {

    /**
     * Инициализация загрузчика данных
     *
     * @param context Контекст
     */
    public VisitsListReportLoader(Context context) {
        super(context);
    }

    /**
     * Загрузка данных
     *
     * @return Курсор со списком визитов по торговым точкам
     */
    @Override
    public Cursor loadInBackground() {
        // params is set by the fragment's loadData; a load before that returns no cursor.
        if (params == null) {
            return null;
        }
        Cursor cursor = null;
        VisitsAgent.getInstance();
        String query;
        if (params.containsKey("query")) {
            query = params.getString("query");
        } else {
            query = "";
        }
        // условие поиска по контрагенту, адресу и вывеске
        String searchCondition;
        // An empty query yields a single space, so the WHERE clause starts straight with the date
        // conditions.
        if (!query.equals("")) {
            // The text is lowercased, trimmed and wrapped as *text* for GLOB; for example " Shop "
            // becomes *shop*, which sqlEscapeString quotes as an SQL literal. Columns are
            // lowercased too because GLOB is case-sensitive.
            String escaped = DatabaseUtils.sqlEscapeString("*" + query.toLowerCase(Locale.getDefault()).trim() + "*");
            String term = new SpecialCharacterQueryTerm(escaped).toString();
            // The trailing AND joins this condition to the date range that follows in the WHERE
            // clause.
            searchCondition = "((LOWER(contractor_name) GLOB " + term + ") OR (LOWER(trade_point_address) GLOB " + term
                    + ") OR (LOWER(signboard) GLOB " + term + ")) AND";
        } else {
            searchCondition = " ";
        }
        try {
            // Four placeholders are bound in order: the first pair limits the visit-count subquery
            // for sum_trade_point_visits, the second pair limits the main WHERE clause, so the
            // period start and end are passed twice.
            cursor = AppDBHelper.getInstance()
                    .rawQuery("SELECT \tv.id AS _id, \tv.trade_point_id AS trade_point_id , \tIFNULL(t.signboard, '') AS t_singboard, \tv.date AS date, \tv.route_trade_point_id AS route_trade_point_id, \tIFNULL(tps.color, '#000000') AS trade_point_status_color,\t(SELECT COUNT(DISTINCT(vis.id))  FROM visits vis WHERE vis.date >= ?  AND vis.date <= ?  AND v.trade_point_id = vis.trade_point_id ) AS sum_trade_point_visits, \t(SELECT COUNT (vs.route_trade_point_id) \t\tFROM visits vs \t\tWHERE vs.route_trade_point_id > 0\t \t\tAND v.trade_point_id = vs.trade_point_id) AS sum_route_trade_point, \t(SELECT COUNT (vs.id) \t\tFROM visits vs \t\tWHERE vs.route_trade_point_id = 0 \t\t\tAND v.trade_point_id = vs.trade_point_id) AS trade_point_without_route, \t(SELECT COUNT(od.id) \t\tFROM orders od \t\tWHERE od.visit_id  IN \t(SELECT DISTINCT id \t\t\tFROM visits visit \t\t\tWHERE visit.trade_point_id = v.trade_point_id \t\t\t\tAND visit.route_trade_point_id > 0) \t\t\t\tAND od.trade_point_id = v.trade_point_id) AS id_in_route, \t(SELECT COUNT(DISTINCT (od.id))  FROM orders od  WHERE od.visit_id IN   (SELECT DISTINCT id       FROM visits visit    )    AND od.trade_point_id = v.trade_point_id \t) AS sum_trade_point_orders, \tCOUNT(DISTINCT (ods.id))  AS trade_point_orders, \tc.name AS contractor_name, \tta.address AS trade_point_address, \tIFNULL(tps.name, '') AS trade_point_status, \tt.signboard AS signboard,    IFNULL(t.latitude, -1000) as trade_point_latitude,    IFNULL(t.longitude, -1000) as trade_point_longitude, \tIFNULL(tpt.name, '') AS trade_point_type, \tIFNULL(tc.name, '') AS trade_point_category, \tIFNULL(sc.name, '') AS sales_channel FROM visits v \tINNER JOIN trade_points t ON t.id = v.trade_point_id \tINNER JOIN contractors c ON c.id = t.contractor_id \tINNER JOIN visits vis ON vis.trade_point_id = v.trade_point_id \tINNER JOIN address ta ON ta.id = t.address_id \tLEFT JOIN orders od ON od.trade_point_id = v.trade_point_id \tLEFT JOIN orders ods ON ods.visit_id = v.id  \t\tAND v.route_trade_point_id > 0\tLEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id \tLEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id \tINNER JOIN sales_channels sc ON sc.id = t.sales_channel_id \tLEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id WHERE "
                            + searchCondition + "  v.date >= ? \tAND v.date <= ? GROUP BY v.trade_point_id ORDER BY v.date DESC ",
                            ReportParams.getPeriodStart(),
                            ReportParams.getPeriodEnd(),
                            ReportParams.getPeriodStart(),
                            ReportParams.getPeriodEnd()
                    );
        } catch (Exception e) {
            // On failure the error is logged and cursor stays null, which is what the method
            // returns.
            Log.e("VisitsAgent", e.getMessage(), e);
        }

        return cursor;
    }
}
