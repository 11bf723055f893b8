/*
 * Reads bill debt data from the local database. One method looks up a single bill by number and
 * returns null if no row is found or the query fails. The other method builds a list of bills
 * joined with contractor, trade point, address, catalog and zone data. Its SQL text is assembled
 * from WHERE/AND fragments, which are chosen from a filter Bundle, the current user's zone,
 * ReportParams and App.isDemo. Every query runs inside try/finally: errors are logged and the
 * cursor is closed, so callers get null or an empty result instead of an exception. A holder-based
 * singleton instance exists, but the methods shown here are static and hold no state.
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
import ru.ixvivex.flugersale.trader.pojo.entity.debt.BillDebtItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.search.SpecialCharacterQueryTerm;

/**
 * Класс загрузки информации о задолженности счёта
 */
public final class BillDebtAgent {

    /**
     * Загрузка информации о счете
     *
     * @param number Номер счёта
     * @return Объект {@link BillDebtItem}
     */
    public static BillDebtItem loadBillDebtItem(String number) {
        // Stays null when no bill has this number or the query throws, so callers must handle
        // null.
        BillDebtItem item = null;
        Cursor cursor = null;

        try {
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT " +
                            "  b.number AS bill_number, " +
                            "  b.[date] AS [date], " +
                            "  b.debt AS debt, " +
                            "  b.overdue_debt AS overdue_debt, " +
                            "  b.date_overdue_debt AS date_overdue_debt " +
                            "FROM bills b WHERE b.number = ?",
                    number);
            // Columns are read at the cursor's current position, with no moveToFirst call here.
            if (cursor != null && cursor.getCount() > 0) {
                //Создание экземпляра объекта
                item = new BillDebtItem();
                //Номер счета
                item.setNumber(DBHelper.readString("bill_number", cursor));
                //Дата счета
                item.setDate(DateHelper.fromSeconds(DBHelper.readInt("date", cursor)));
                //Задолженность
                item.setDebt(DBHelper.readDouble("debt", cursor));
                //Задолженность просроченная
                item.setOverdueDebt(DBHelper.readDouble("overdue_debt", cursor));
                //Дата можно погашения просроченной задолженности
                item.setOverdueDebtDate(DateHelper.fromSeconds(
                        DBHelper.readInt("date_overdue_debt", cursor)));
            }
        } catch (Exception e) {
            // The exception is only logged, and the method falls through to return a null item.
            Log.e("BillDebtAgent", e.getMessage(), e);
        } finally {
            // The cursor is still null here if rawQuery threw before assignment.
            DBHelper.closeCursor(cursor);
        }

        return item;
    }

    /**
     * Методу загрузки счёта
     *
     * @param tradePointId Идентификатор торговой точки
     * @param contractorId Идентификатор контрагента
     * @param filter       Фильтр
     */
    public static Vector loadRequestedItems(final int tradePointId, final int contractorId, Bundle filter) {
        // A raw Vector of RequestedItem objects. It is returned empty when filter is null or when
        // the main query fails.
        final Vector items = new Vector();

        if (filter == null) {
            return items;
        }

        // These three flags select the overdue-day bands of the pdz column. Each flag defaults to
        // false when absent.
        boolean flDateFrom = filter.getBoolean("is_overdue_date_low", false);
        boolean flDateMid = filter.getBoolean("is_overdue_date_mid", false);
        final boolean flDateTo = filter.getBoolean("is_overdue_date_high", false);
        // The same variable first holds the search text and is later overwritten with the SQL
        // fragment built from it.
        String nameContractor = filter.getString("tp_name_contractor", "");
        final int zoneId = App.getCurrentUser().getZoneId();
        // Tells whether any bill is linked to a trade point. It decides both the WHERE branch
        // below and which zone table is joined.
        final boolean hasBillTradePoint = AppDBHelper.getInstance().queryInt(
                " SELECT COUNT(b.number) FROM bills b\tWHERE b.trade_point_id != 0 ") > 0;
        boolean hasZoneBill;
        Cursor cursorZone = null;
        try {
            // Checks whether bill_zones has rows for the current user's zone. This cursor stays
            // open until the finally block of the main query.
            cursorZone = AppDBHelper.getInstance().rawQuery(
                    " SELECT \tbz.zone_id AS zone \tFROM bill_zones bz  \t\tWHERE bz.zone_id = ? ",
                    App.getCurrentUser().getZoneId());
            hasZoneBill = cursorZone != null && cursorZone.getCount() > 0;
        } catch (Exception e) {
            Log.e("BillDebtAgent", e.getMessage(), e);
            hasZoneBill = false;
        }
        String trPoint;
        String whWhere;
        String dateFrom;
        String dateMid;
        String dateTo;
        // zone stays empty in demo mode, so no z alias is joined. Every zone_own assignment below
        // that references z also requires !App.isDemo.
        String zone = "";
        String zone_own = " ";

        if (!TextUtils.isEmpty(nameContractor)) {
            // Worked example: "Ivan " is lowercased and trimmed to "ivan", wrapped as "*ivan*",
            // and quoted by sqlEscapeString. It is then matched with GLOB against lowercased name,
            // signboard and address columns, because GLOB is case-sensitive.
            String term = new SpecialCharacterQueryTerm(
                    DatabaseUtils.sqlEscapeString("*"
                            + nameContractor.toLowerCase(Locale.getDefault()).trim() + "*"))
                    .toString();
            // This clause starts with WHERE; it is switched to AND when an earlier fragment already
            // opened a WHERE clause.
            nameContractor = " WHERE (c.name_lower GLOB " + term
                    + " OR LOWER(t.signboard) GLOB " + term
                    + " OR ta.address_lower GLOB " + term + ") ";
        } else {
            nameContractor = "";
        }

        // pdz - количество дней просрочки, условия по нему задаются флагами фильтра
        if (tradePointId != -1 && tradePointId != 0) {
            // pdz bands: 1 to 5 days, 6 to 15 days, and 16 days or more. Each set flag adds its
            // own range.
            dateFrom = flDateFrom ? " AND pdz >= 1   AND pdz < 6  " : "";
            dateMid = flDateMid ? " AND pdz >= 6  AND pdz < 16  " : "";
            dateTo = flDateTo ? " AND pdz >= 16  " : "";

            // An explicit positive tradePointId takes priority over
            // ReportParams.getTradePointId(). Any other value except -1 and 0, for example -5,
            // falls through to the ReportParams branch.
            if (tradePointId > 0 && hasBillTradePoint) {
                whWhere = " WHERE t.id = " + tradePointId + " AND b.trade_point_id = " + tradePointId + " ";
                trPoint = " AND c.id = " + contractorId + " ";
                // The zone restriction applies only when bills exist for the user's zone, the own
                // filter is on, and the app is not in demo mode. Otherwise it is an empty string.
                zone_own = hasZoneBill && ReportParams.isOwnFilter() && !App.isDemo ? " AND z.zone_id = " + zoneId : "";
            } else if (ReportParams.getTradePointId() > 0 && hasBillTradePoint) {
                whWhere = " WHERE t.id = " + ReportParams.getTradePointId()
                        + " AND b.trade_point_id = " + ReportParams.getTradePointId() + " ";
                trPoint = " AND c.id = " + contractorId + " ";
                zone_own = hasZoneBill && ReportParams.isOwnFilter() && !App.isDemo ? " AND z.zone_id = " + zoneId : "";
            } else if (!hasBillTradePoint) {
                whWhere = " WHERE c.id = " + contractorId + " ";
                trPoint = "";
                zone_own = hasZoneBill && ReportParams.isOwnFilter() && !App.isDemo ? " AND z.zone_id = " + zoneId : "";
            } else {
                // Торговая точка не определена: условия отбора не накладываются
                whWhere = "";
                trPoint = "";
                dateFrom = "";
                dateMid = "";
                dateTo = "";
                zone_own = "";
            }
        } else {
            // Without a trade point the first active fragment must open the WHERE clause. Only
            // the first set date fragment starts with WHERE; later ones continue with AND.
            final boolean noDateFilter = !flDateFrom && !flDateTo && !flDateMid;
            whWhere = "";
            trPoint = contractorId != 0
                    ? noDateFilter ? " WHERE c.id = " + contractorId + " " : " AND c.id = " + contractorId + " "
                    : "";
            dateFrom = flDateFrom ? " WHERE pdz >= 1   AND pdz < 6  " : "";
            dateMid = flDateMid ? (flDateFrom ? " AND" : " WHERE") + " pdz >= 6  AND pdz < 16  " : "";
            dateTo = flDateTo ? (flDateFrom || flDateMid ? " AND" : " WHERE") + " pdz >= 16  " : "";
            if (ReportParams.isOwnFilter() && !App.isDemo) {
                zone_own = noDateFilter
                        ? contractorId != 0 ? " AND z.zone_id = " + zoneId : " WHERE z.zone_id = " + zoneId
                        : " AND z.zone_id = " + zoneId;
            }
        }

        Cursor cursor = null;
        try {
            // When bills are linked to trade points, zones are matched through zone2trade_points
            // by trade point. Otherwise they are matched through the bill_zones row joined in the
            // query.
            if (!App.isDemo && hasBillTradePoint) {
                zone = " LEFT JOIN zone2trade_points z " +
                        "ON z.trade_point_id = t.id ";
            } else if (!App.isDemo
                    && !hasBillTradePoint) {
                zone = " LEFT JOIN zone z ON z.zone_id = bz.zone_id ";
            }
            // LEFT JOINs keep bills that lack a contractor or trade point. bill_zones is matched
            // by number, date and the bound zone id, and z_* is -1 when no zone row exists. pdz is
            // the seconds since date_overdue_debt divided by 86400; for example, 10 days and 3
            // hours ago gives 10 when both operands are integers. Fragments are appended in a
            // fixed order, so the WHERE must come from the first non-empty fragment. GROUP BY
            // b.number collapses rows that the joins duplicate.
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT " +
                            "\tt.id AS request_id, " +
                            "   c.id AS contractor_id, " +
                            "   IFNULL(b.trade_point_id, 0) AS trade_point_id, " +
                            "\tb.number AS bill_number, " +
                            "\tb.date AS date, " +
                            "\tb.debt AS debt, " +
                            "\tb.overdue_debt AS o_debt, " +
                            "\tb.amount AS amount, " +
                            "\tb.date_overdue_debt AS o_d_from, " +
                            "\tIFNULL(bz.debt, -1) AS z_debt, " +
                            "\tIFNULL(bz.overdue_debt, -1) AS z_o_debt, " +
                            "\tIFNULL(bz.amount, -1) AS z_amount, " +
                            "\tIFNULL(t.signboard, '') AS t_singboard, " +
                            "\tIFNULL(t.longitude, '') AS longitude, " +
                            "\tIFNULL(t.latitude, '') AS latitude, " +
                            "   IFNULL(ta.address, '') AS trade_point_address, " +
                            "   IFNULL(br.name, '') AS business_region, " +
                            "  IFNULL(tps.name, '') AS trade_point_status, " +
                            "   IFNULL(tpt.name, '') AS trade_point_type, " +
                            "   IFNULL(sch.name, '') AS sales_channel, " +
                            "   ((SELECT strftime('%s', 'now')) - b.date_overdue_debt) / " +
                            "(24*60*60) as pdz, " +
                            "\tIFNULL(tc.name, '') AS trade_point_category " +
                            "FROM bills b " +
                            "LEFT JOIN contractors c ON c.id = b.contractor_id " +
                            "LEFT JOIN trade_points t ON t.id = b.trade_point_id " +
                            "LEFT JOIN address ta ON ta.id = t.address_id " +
                            "LEFT JOIN business_regions br ON br.id = t.business_region_id " +
                            "LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id " +
                            "LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id " +
                            "LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id " +
                            "LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id " +
                            "LEFT JOIN bill_zones bz ON bz.bill_number = b.number " +
                            "\tAND bz.date = b.date " +
                            "\tAND bz.zone_id = ? " +
                            zone +
                            whWhere +
                            "" + dateFrom +
                            "" + dateMid +
                            "" + dateTo +
                            "" + trPoint +
                            "" + zone_own +
                            ((whWhere + dateFrom + dateMid + dateTo + trPoint + zone_own).contains("WHERE")
                                    ? nameContractor.replaceFirst(" WHERE ", " AND ") : nameContractor) +
                            " GROUP BY b.number " +
                            " ORDER BY t.id ASC, b.date", App.getCurrentUser().getZoneId());
            // Each row is turned into a RequestedItem by its cursor constructor, in trade point
            // then bill date order.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    items.add(new RequestedItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("BillDebtAgent", e.getMessage(), e);
        } finally {
            // The zone probe cursor from the earlier query is also released here, together with
            // the main one.
            DBHelper.closeCursor(cursorZone);
            DBHelper.closeCursor(cursor);
        }
        return items;
    }

    /**
     * The nested holder class creates INSTANCE lazily, the first time getInstance touches it.
     */
    public static class Holder {
        public static final BillDebtAgent INSTANCE = new BillDebtAgent();
    }

    public static BillDebtAgent getInstance() {
        return BillDebtAgent.Holder.INSTANCE;
    }
}
