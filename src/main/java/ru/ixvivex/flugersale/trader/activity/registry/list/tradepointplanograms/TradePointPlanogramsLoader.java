/*
 * Builds and runs the query for the list of trade-point planograms whose start_date to end_date
 * range contains the value from DateHelper.endOfDay(DateHelper.nowSeconds()). Each row is one
 * planogram with its trade point's address, contractor name, signboard, type, business region,
 * category and image count. Filters come from the params bundle: a positive "t_id" restricts the
 * list to one trade point, and a non-empty "p_query" adds a pattern match on contractor name or
 * address. When params are null, or the query throws, null is returned and the exception is
 * logged.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPlanogramAgent;
import ru.ixvivex.framework.base.BaseCursorLoader;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.search.SpecialCharacterQueryTerm;

/**
 * Класс - загрузчик списка планограмм торговых точек
 */
public final class TradePointPlanogramsLoader extends BaseCursorLoader {

    /**
     * Конструктор
     *
     * @param context экземпляр {@link Context}
     */
    public TradePointPlanogramsLoader(Context context) {
        super(context);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = null;
        // Without params nothing is queried and the method returns null.
        if (params != null) {
            TradePointPlanogramAgent instance = TradePointPlanogramAgent.getInstance();
            Bundle args = params;
            // The same value is bound to both placeholders, so a planogram is listed when
            // start_date <= value <= end_date; a planogram whose end_date equals the value is
            // still included.
            int currentDate = DateHelper.endOfDay(DateHelper.nowSeconds());
            // These defaults are a blank and an empty fragment, so the concatenation below still
            // gives valid SQL when no filter applies. Each filter fragment starts and ends with a
            // space for the same reason.
            String tradePointQuery = " ";
            String query = "";
            String queryTerm;
            String orderDirection;
            // A missing key gives 0, and 0 or a negative id means no trade-point filter. The id is
            // an int, so concatenating it into the SQL cannot change the statement's shape.
            int tradePointId = args.getInt("t_id");
            if (tradePointId > 0)
                tradePointQuery = " AND trade_point_id = " + tradePointId + " ";
            String queryArg = args.getString("p_query", "");
            if (!TextUtils.isEmpty(queryArg)) {
                query = queryArg;
                // The text is lower-cased and trimmed, wrapped in GLOB wildcards and quoted for
                // SQL: " Paint " becomes '*paint*', which matches any value containing "paint".
                // GLOB is case-sensitive, which is why it is compared against the *_lower columns.
                queryTerm = DatabaseUtils.sqlEscapeString("*" + query.toLowerCase(Locale.getDefault()).trim() + "*");
                SpecialCharacterQueryTerm term = new SpecialCharacterQueryTerm(queryTerm);
                // The same term is tested against both columns, so a hit on either the contractor
                // name or the address keeps the row.
                query = " AND (c.name_lower GLOB " + term.toString() + " OR a.address_lower GLOB " + term.toString() + ") ";
            }
            orderDirection = "ASC";
            try {
                // The images are LEFT JOINed and grouped by planogram id, so COUNT(tpi.id) gives 0
                // for a planogram without images instead of dropping it. The INNER JOINs drop
                // planograms whose trade point, contractor or address row is missing. IFNULL turns
                // an absent type, region or category into an empty string. Rows are sorted by
                // contractor name, then address, then planogram name.
                cursor = AppDBHelper.getInstance().rawQuery(
                        "SELECT "
                                + "\ttpp.id AS _id, "
                                + "\ttpp.name AS name, "
                                + "\ttpp.trade_point_id AS trade_point_id, "
                                + "\ttpp.start_date AS start_date, "
                                + "\ttpp.end_date AS end_date, "
                                + "\ttpp.comment AS comment, "
                                + "\ta.address AS trade_point_address, "
                                + "\tc.name AS trade_point_name, "
                                + "\tt.signboard AS trade_point_signboard, "
                                + "   IFNULL(tpt.name, '') AS trade_point_type, "
                                + "   IFNULL(br.name, '') AS business_region,"
                                + "\tIFNULL(tc.name, '') AS trade_point_category, "
                                + "\tCOUNT(tpi.id) AS photos_count"
                                + " FROM trade_point_planograms tpp"
                                + " LEFT JOIN trade_point_planogram_images tpi ON tpi.trade_point_planogram_id = tpp.id"
                                + " INNER JOIN trade_points t ON t.id = tpp.trade_point_id"
                                + " LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id"
                                + " LEFT JOIN business_regions br ON br.id = t.business_region_id"
                                + " LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id"
                                + " INNER JOIN contractors c ON c.id = t.contractor_id"
                                + " INNER JOIN address a ON a.id = t.address_id"
                                + " WHERE tpp.end_date >= ? "
                                + "    AND tpp.start_date <= ? "
                                + tradePointQuery
                                + query
                                + "GROUP BY tpp.id"
                                + " ORDER BY c.name " + orderDirection + ", a.address " + orderDirection + ", tpp.name " + orderDirection
                        ,
                        currentDate,
                        currentDate
                );
            } catch (Exception e) {
                // On any failure the cursor stays null, and that null is what the method returns.
                Log.e("TradePointPlanogramAgent",
                        "\u041e\u0448\u0438\u0431\u043a\u0430 \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438 \u0441\u043f\u0438\u0441\u043a\u0430 \u043f\u043b\u0430\u043d\u043e\u0433\u0440\u0430\u043c\u043c \u0442\u043e\u0440\u0433\u043e\u0432\u043e\u0439 \u0442\u043e\u0447\u043a\u0438",
                        e);
            }
        }
        return cursor;
    }
}
