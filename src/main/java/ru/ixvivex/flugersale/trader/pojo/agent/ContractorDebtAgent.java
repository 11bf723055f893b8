/*
 * Reads contractor debt figures from the local SQLite database. loadDebtItems reads filter flags
 * and search text from a Bundle and the trade point and own-zone settings from ReportParams. It
 * runs one of three bill-aggregating queries and wraps each row in a DocumentItem. getDebtItem
 * reads one contractor's totals from contractor_debts into a ContractorDebtItem. populateItem
 * fills an item from a cursor already positioned on a row with the contractor debt columns. Both
 * query methods log any exception, close their cursor in finally and return what they had built.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;
import java.util.Vector;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.entity.debt.ContractorDebtItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.search.SpecialCharacterQueryTerm;

/**
 * Holds no data fields; all query methods are static, and the shared instance comes from Holder.
 */
public final class ContractorDebtAgent {

    /**
     * Log tag used when either query method catches an exception.
     */
    final static String TAG = "ContractorDebtAgent";

    /**
     * Reads the cursor's current row without moving it, so the caller must position it first; the
     * overdue date column holds epoch seconds and is converted by DateHelper.fromSeconds. The same
     * item is returned so the call can be chained.
     */
    public static ContractorDebtItem populateItem(Cursor c, ContractorDebtItem item) {
        item.setContractorId(DBHelper.readInt("contractor_id", c));
        item.setContractorName(DBHelper.readString("contractor_name", c));
        item.setContractorNameLower(DBHelper.readString("contractor_name_lower", c));
        item.setDebtSum(DBHelper.readDouble("sum_debt", c));
        item.setOverdueDebtSum(DBHelper.readDouble("sum_overdue_debt", c));
        item.setOverdueDebtDate(DateHelper.fromSeconds(
                DBHelper.readInt("date_overdue_debt", c)
        ));
        return item;
    }

    /**
     * Holder is initialised by the JVM on first access, so the instance is created lazily and only
     * once.
     */
    public static ContractorDebtAgent getInstance() {
        return Holder.instance;
    }

    /**
     * A null Bundle skips all queries and returns an empty Vector; otherwise the rows are returned
     * in the order of the contractor's lowercase name.
     */
    public static Vector loadDebtItems(Bundle args) {
        Vector vector = new Vector();
        if (args != null) {
            // Each missing flag counts as false, so by default no overdue-day range is applied.
            boolean isOverdueDateLow = args.getBoolean("is_overdue_date_low", false);
            boolean isOverdueDateMid = args.getBoolean("is_overdue_date_mid", false);
            boolean isOverdueDateHigh = args.getBoolean("is_overdue_date_high", false);
            // Missing search text defaults to empty, which skips the search clause below.
            String tradePointName = args.getString("tp_name_contractor", "");
            StringBuilder value = new StringBuilder();
            // This clause is only concatenated into the query used when the trade point id is
            // negative; the other two branches ignore the search text.
            if (!TextUtils.isEmpty(tradePointName)) {
                value.append(" AND (")
                        .append("c.name_lower GLOB ");
                // The text is lowercased and trimmed, then wrapped in GLOB wildcards for a
                // substring match, so " Shop" becomes *shop*. sqlEscapeString then quotes it as a
                // SQL literal and doubles any single quotes.
                String sqlEscape = DatabaseUtils.sqlEscapeString("*".concat(tradePointName.toLowerCase(Locale.getDefault()).trim()).concat("*"));
                String sqlQueryTerm = new SpecialCharacterQueryTerm(sqlEscape).toString();
                // One term is matched against the lowercase contractor name, the lowercased
                // signboard and the lowercase address, joined by OR in parentheses so it ANDs with
                // the other filters; GLOB is case-sensitive, hence the lowercase columns.
                value.append(sqlQueryTerm)
                        .append(" OR LOWER(t.signboard) GLOB ")
                        .append(sqlQueryTerm)
                        .append(" OR ta.address_lower GLOB ")
                        .append(sqlQueryTerm)
                        .append(") ");
            }
            String queryIsBillFound = " SELECT COUNT(b.number) FROM bills b";
            queryIsBillFound += "\tWHERE b.trade_point_id != 0 ";
            // Checks whether any bill is linked to a trade point; this decides how the own-zone
            // restriction is built below.
            boolean isBillFound = AppDBHelper.getInstance().queryInt(queryIsBillFound) > 0;
            String isOverdueDateLowQuery = "";
            String isOverdueDateMidQuery = "";
            String isOverdueDateHighQuery = "";


            // pdz is the whole number of days since a bill's overdue date. The chosen ranges are
            // low 1–5, mid 6–15 and high 16 or more, and they are concatenated with AND, so a row
            // must satisfy every range that is selected.
            if (isOverdueDateLow) {
                isOverdueDateLowQuery = " AND pdz >= 1   AND pdz < 6  ";

            }
            if (isOverdueDateMid) {
                isOverdueDateMidQuery = " AND pdz >= 6  AND pdz < 16  ";

            }
            if (isOverdueDateHigh) {
                isOverdueDateHighQuery = " AND pdz >= 16  ";
            }
            String isCurrUserOwn = "";
            String currUserQuery = "";
            // With bills linked to trade points, the own filter goes through trade_points and
            // zone2trade_points to the current user's zone; otherwise it joins bill_zones. Both
            // strings are used only by the query for trade point id 0.
            if (isBillFound) {
                if (ReportParams.isOwnFilter()) {
                    currUserQuery = " LEFT JOIN trade_points t ON t.id = b.trade_point_id " +
                            " LEFT JOIN zone2trade_points z2p ON z2p.trade_point_id = t.id " +
                            " WHERE z2p.zone_id = " + App.getCurrentUser().getZoneId();
                }
            } else {
                if (ReportParams.isOwnFilter()) {
                    isCurrUserOwn = " INNER join bill_zones bz ON bz.bill_number = b.number ";
                }
            }
            // Declared outside the try so the finally block can close it on every path.
            Cursor c = null;
            try {
                // A positive id selects that one trade point, 0 selects contractors by their bills
                // alone, and a negative id selects all trade points referenced by bills, with the
                // search text applied.
                if (ReportParams.getTradePointId() > 0) {
                    // Joins the contractor to the given non-new, non-deleted trade point and its
                    // address and sums debt and overdue debt per contractor. pdz divides the
                    // seconds between now and the overdue date by 86400, so a date 864000 seconds
                    // ago gives 10. MIN is the only min/max aggregate, so SQLite takes pdz and the
                    // other bare columns from the bill with the earliest overdue date.
                    c = AppDBHelper.getInstance().rawQuery("SELECT " +
                            "\tt.id AS  id, " +
                            "\tt.id AS trade_point_id, " +
                            "\tIFNULL(c.name, '') AS contractor_name, " +
                            "\tc.debt_limit AS credit_limit, " +
                            "   c.id AS contractor_id, " +
                            "\t'' AS t_singboard, " +
                            "\t'' AS trade_point_category, " +
                            "  \tSUM (b.debt) AS debt, " +
                            "  \tSUM (b.overdue_debt) AS o_debt, " +
                            "   IFNULL(ta.address, '') AS trade_point_address, " +
                            "   IFNULL(br.name, '') AS business_region, " +
                            "  IFNULL(tps.name, '') AS trade_point_status, " +
                            "   IFNULL(tpt.name, '') AS trade_point_type, " +
                            "\tIFNULL(tc.name, '') AS trade_point_category, " +
                            "   IFNULL(sch.name, '') AS sales_channel, " +
                            "   ((SELECT strftime('%s', 'now')) - b.date_overdue_debt) / (24*60*60) as pdz, " +
                            "  \tb.date AS o_d_from, " +
                            "   IFNULL(MIN(b.date_overdue_debt), 0) AS closest_overdue_debt_date " +
                            " FROM contractors c " +
                            " INNER JOIN trade_points t ON c.id = t.contractor_id " +
                            "\tAND t.is_new = 0 " +
                            "\tAND t.is_deleted = 0 " +
                            " INNER JOIN address ta ON ta.id = t.address_id " +
                            " LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id " +
                            " INNER JOIN bills b ON b.contractor_id = c.id " +
                            " LEFT JOIN business_regions br ON br.id = t.business_region_id " +
                            " LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id " +
                            " LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id " +
                            " LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id " +
                            "   WHERE" +
                            "        t.id = " +
                            ReportParams.getTradePointId() +
                            " " +
                            isOverdueDateLowQuery +
                            isOverdueDateMidQuery +
                            isOverdueDateHighQuery +
                            " GROUP BY c.id " +
                            " ORDER BY c.name_lower");
                } else if (ReportParams.getTradePointId() == 0) {   // без торговой точки
                    // Uses only contractors and bills plus the optional own-zone joins, so none of
                    // the trade point detail columns are produced.
                    c = AppDBHelper.getInstance().rawQuery("SELECT " +
                            "\tc.id AS id, " +
                            "\tIFNULL(c.name, '') AS contractor_name, " +
                            "\tc.debt_limit AS credit_limit, " +
                            "   c.id AS contractor_id, " +
                            "\t'' AS t_singboard, " +
                            "\t'' AS trade_point_category, " +
                            "\tSUM(b.overdue_debt) AS o_debt, " +
                            "\tIFNULL(MIN(b.date_overdue_debt), 0) AS closest_overdue_debt_date, " +
                            "\tb.date_overdue_debt AS o_d_from, " +
                            "\tSUM (b.debt) AS debt, " +
                            "   ((SELECT strftime('%s', 'now')) - b.date_overdue_debt) / (24*60*60) as pdz " +
                            " FROM contractors c " +
                            " INNER JOIN bills b ON b.contractor_id = c.id " +
                            isCurrUserOwn +
                            currUserQuery +
                            isOverdueDateLowQuery +
                            isOverdueDateMidQuery +
                            isOverdueDateHighQuery +
                            " GROUP BY c.id " +
                            " ORDER BY c.name_lower");
                } else {
                    // Joins each bill's trade point, address and lookup tables; WHERE 1 = 1 lets
                    // every optional clause start with AND whether or not any is present.
                    c = AppDBHelper.getInstance().rawQuery("SELECT " +
                            "\tc.id AS id, " +
                            "\tt.id AS trade_point_id, " +
                            "\tIFNULL(c.name, '') AS contractor_name, " +
                            "\tc.debt_limit AS credit_limit, " +
                            "   c.id AS contractor_id, " +
                            "\t'' AS t_singboard, " +
                            "\t'' AS trade_point_category, " +
                            "  \tSUM (b.debt) debt, " +
                            "  \tSUM (b.overdue_debt) AS o_debt, " +
                            "   IFNULL(ta.address, '') AS trade_point_address, " +
                            "   IFNULL(br.name, '') AS business_region, " +
                            "  IFNULL(tps.name, '') AS trade_point_status, " +
                            "   IFNULL(tpt.name, '') AS trade_point_type, " +
                            "\tIFNULL(tc.name, '') AS trade_point_category, " +
                            "   IFNULL(sch.name, '') AS sales_channel, " +
                            "   ((SELECT strftime('%s', 'now')) - b.date_overdue_debt) / (24*60*60) as pdz, " +
                            "  \tb.date_overdue_debt AS o_d_from, " +
                            "   IFNULL(MIN(b.date_overdue_debt), 0) AS closest_overdue_debt_date " +
                            " FROM contractors c " +
                            " INNER JOIN trade_points t ON t.id = b.trade_point_id " +
                            " INNER JOIN address ta ON ta.id = t.address_id " +
                            "  INNER JOIN bills b ON b.contractor_id = c.id " +
                            " LEFT JOIN business_regions br ON br.id = t.business_region_id " +
                            " LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id " +
                            " LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id " +
                            " LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id " +
                            " LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id " +
                            " WHERE 1 = 1 " +
                            isOverdueDateLowQuery +
                            isOverdueDateMidQuery +
                            isOverdueDateHighQuery +
                            value.toString() +
                            " GROUP BY c.id " +
                            " ORDER BY c.name_lower");
                }

                // Adds one DocumentItem per row in query order; an empty result leaves the Vector
                // empty.
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        vector.add(new DocumentItem(c));
                        c.moveToNext();
                    }
                }
            } catch (Exception e) {
                // After a failure the Vector keeps the items added before it and is still
                // returned.
                Log.e(TAG, e.getMessage(), e);
            } finally {
                DBHelper.closeCursor(c);
            }
        }
        return vector;
    }

    /**
     * Returns null when the contractor has no active trade point or no contractor_debts row, or
     * when the query fails. It reads the same columns as populateItem except
     * contractor_name_lower.
     */
    public static ContractorDebtItem getDebtItem(int contractorId) {
        ContractorDebtItem debtItem = null;
        Cursor c = null;
        try {
            // The CASE maps an empty stored overdue date to NULL; the contractor id is bound as a
            // query argument rather than concatenated.
            c = AppDBHelper.getInstance().rawQuery("SELECT " +
                    "  c.id as contractor_id, " +
                    "  c.name as contractor_name, " +
                    "  cd.sum_debt as sum_debt, " +
                    "  cd.sum_overdue_debt as sum_overdue_debt, " +
                    "  CASE WHEN LENGTH(cd.date_overdue_debt) < 1 " +
                    "    THEN NULL " +
                    "    ELSE cd.date_overdue_debt " +
                    "    END as date_overdue_debt" +
                    " FROM contractors c" +
                    " INNER JOIN trade_points t ON c.id = t.contractor_id " +
                    "\tAND t.is_new = 0 " +
                    "\tAND t.is_deleted = 0 " +
                    "INNER JOIN contractor_debts cd ON cd.contractor_id = c.id " +
                    "WHERE cd.contractor_id = ?", contractorId );
            if (c != null && c.getCount() > 0) {
                debtItem = new ContractorDebtItem();
                debtItem.setContractorId(DBHelper.readInt("contractor_id", c));
                debtItem.setContractorName(DBHelper.readString("contractor_name", c));
                debtItem.setDebtSum(DBHelper.readDouble("sum_debt", c));
                debtItem.setOverdueDebtSum(DBHelper.readDouble("sum_overdue_debt", c));
                debtItem.setOverdueDebtDate(DateHelper.fromSeconds(
                        DBHelper.readInt("date_overdue_debt", c)
                ));
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(c);
        }
        return debtItem;
    }

    /**
     * Nested holder class whose static field is created when the class is first used.
     */
    public static class Holder {
        public static final ContractorDebtAgent instance = new ContractorDebtAgent();
    }
}
