/*
 * Static data-access helpers for trade points. They read and write two SQLite helpers: AppDBHelper
 * serves the local screens (map overlays, the photo list, the short info card, loading and saving
 * one item), and ExchangeDBHelper serves the JSON payload builders. getTradePointsJson builds one
 * JSON object per trade point of a contractor and nests address, property, contact, photo and, for
 * super-role users, zone data from further lookups. getOverlayItems picks a SQL query by overlay
 * type, bounded by the current day, and turns rows with valid coordinates into osmdroid
 * OverlayItems. The class has no fields, so calls can come in any order.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.OverlayItem;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.OverlayType;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointPhoto;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.LocationHelper;

/**
 * All members are static. The instance from getInstance carries no state and only gives callers an
 * object to hold.
 */
public final class TradePointAgent {
    /**
     * Returns the one instance created when Holder is first initialised. Every call returns the
     * same object.
     */
    public static TradePointAgent getInstance() {
        return Holder.instance;
    }

    /**
     * Returns null, not an empty array, when the point has no zone rows or the query throws. Each
     * element holds trade_point_id and priority, read from the exchange database.
     */
    public static JSONArray getTradeZones(int tradePointId) {
        JSONArray result;
        Cursor cursor = null;
        result = null;
        try {
            cursor = ExchangeDBHelper.getInstance().rawQuery(
                    "SELECT trade_point_id, priority " + "FROM sv_trade_zones " + "WHERE trade_point_id = ?",
                    tradePointId);
            // Creating the array only when the count is above zero keeps the result null for zero
            // rows. getTradePointsJson relies on that null to leave out the sv_trade_zones key.
            if (cursor != null && cursor.getCount() > 0) {
                result = new JSONArray();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    JSONObject json = new JSONObject();

                    json.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    json.put("priority", DBHelper.readInt("priority", cursor));
                    result.put(json);
                }
            }
        } catch (Exception ignore) {
        } finally {
            // Runs after a completed loop and after a swallowed exception alike, so the cursor is
            // released in both cases.
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Reads a single integer: the contractor of the trade point with this id, from the local app
     * database.
     */
    public static int getContractorId(int tradePointId) {
        return AppDBHelper.getInstance().queryInt(
                "SELECT \tcontractor_id " + "FROM trade_points " + "WHERE id = ?", tradePointId);
    }

    /**
     * A "geo:" URI that opens the trade point in a map application, or "notGeo" when the point has
     * no valid coordinates.
     */
    public static String getGeoUri(int tradePointId) {
        TradePointItem tradePoint = getItem(tradePointId);
        if (tradePoint == null || !LocationHelper.isValidCoordinates(tradePoint.getLatitude(), tradePoint.getLongitude())) {
            return "notGeo";
        }
        // Double concatenation uses Double.toString. For example, latitude 55.75 and longitude
        // 37.6 give "geo:55.75,37.6?q=55.75,37.6", with the same pair used as both the target and
        // the query.
        String point = tradePoint.getLatitude() + "," + tradePoint.getLongitude();
        return "geo:" + point + "?q=" + point;
    }

    /**
     * Returns a raw ArrayList of OverlayItem. It is never null: failures and unrecognised types
     * leave it empty, and rows with invalid coordinates are skipped.
     */
    public static ArrayList getOverlayItems(int overlayListType) {
        ArrayList items = new ArrayList<>();
        String query;
        // The current time and the two day bounds derived from it are spliced as integer literals
        // into whichever query is built below. Each query then compares its date columns against
        // the same inclusive range.
        int now = DateHelper.nowSeconds();
        int start = DateHelper.startOfDay(now);
        int end = DateHelper.endOfDay(now);
        // 1: route path of today; 2-5: route trade points; 7-10: all trade points
        switch (overlayListType) {
            case OverlayType.OVERLAY_TYPE_ROUTE_LIST_ALL:
                // Joins today's route lists to their trade points and returns only coordinates,
                // ordered by the priority of each route stop. It defines no overlay_title or
                // overlay_description aliases, unlike the other branches.
                query = "SELECT \tt.latitude AS latitude, \tt.longitude AS longitude FROM route_trade_points rt INNER JOIN route_list r ON r.id = rt.route_list_id INNER JOIN trade_points t ON t.id = rt.trade_point_id WHERE t.is_deleted = 0 \tAND r.date >= "
                        + start + " \tAND r.date <= " + end + " ORDER BY rt.priority ASC";
                break;
            case OverlayType.OVERLAY_TYPE_ROUTE_LIST_NOT_VISITED:
                // The flags follow the (visited, ordered, markedNotVisited) pattern that the trade
                // point branches below pass to buildTradePointsQuery.
                query = RouteListAgent.buildOverlayQuery(start, end, false, false, false);
                break;
            case OverlayType.OVERLAY_TYPE_ROUTE_LIST_VISITED:
                query = RouteListAgent.buildOverlayQuery(start, end, true, false, false);
                break;
            case OverlayType.OVERLAY_TYPE_ROUTE_LIST_NOT_VISITED_WITH_REASON:
                query = RouteListAgent.buildOverlayQuery(start, end, false, false, true);
                break;
            case OverlayType.OVERLAY_TYPE_ROUTE_LIST_VISITED_AND_ORDER_TAKEN:
                query = RouteListAgent.buildOverlayQuery(start, end, true, true, false);
                break;
            case OverlayType.OVERLAY_TYPE_TRADE_POINT_LIST_NOT_VISITED:
                // Each trade point case selects points by three same-day conditions. For example,
                // NOT_VISITED means no unrouted visit, no order and no not-visited mark today.
                query = buildTradePointsQuery(start, end, false, false, false);
                break;
            case OverlayType.OVERLAY_TYPE_TRADE_POINT_LIST_VISITED:
                query = buildTradePointsQuery(start, end, true, false, false);
                break;
            case OverlayType.OVERLAY_TYPE_TRADE_POINT_LIST_NOT_VISITED_WITH_REASON:
                query = buildTradePointsQuery(start, end, false, false, true);
                break;
            case OverlayType.OVERLAY_TYPE_TRADE_POINT_LIST_VISITED_AND_ORDER_TAKEN:
                query = buildTradePointsQuery(start, end, true, true, false);
                break;
            default:
                // With an empty query, anything rawQuery throws is logged by the catch below and
                // the empty list is returned.
                query = "";
                break;
        }
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(query);
            if (cursor != null && cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    double latitude = DBHelper.readDouble("latitude", cursor);
                    double longitude = DBHelper.readDouble("longitude", cursor);
                    // Filters out rows whose coordinates LocationHelper rejects, so the list can
                    // be shorter than the cursor's row count.
                    if (LocationHelper.isValidCoordinates(latitude, longitude)) {
                        String label = DBHelper.readString("overlay_title", cursor);
                        String description = DBHelper.readString("overlay_description", cursor);
                        GeoPoint point = new GeoPoint(latitude, longitude);
                        items.add(new OverlayItem(label, description, point));
                    }
                }
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        }
        // Sits after the try/catch rather than in a finally block. Because the catch does not
        // rethrow, it still runs after a logged exception.
        DBHelper.closeCursor(cursor);
        return items;
    }

    /**
     * Lists a point's photos from the local app database, oldest first by photo_date. It reads the
     * file path, not the photo body that getPhotosJson exports. The list is empty when there are
     * no rows or the query throws.
     */
    public static ArrayList getPhotos(int tradePointId) {
        ArrayList photos = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT " + "\tid, " + "\tphoto_path, " + "\tdescription, " + "\tphoto_date, " + "\tunique_id " + "FROM trade_point_photos " + "WHERE trade_point_id = ? " + "ORDER BY photo_date ASC", tradePointId);
            if (cursor != null && cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // The constructor's argument order (id, point id, description, date, path,
                    // unique id) differs from the SELECT column order. Keep the two aligned by
                    // name when editing.
                    TradePointPhoto item = new TradePointPhoto(DBHelper.readInt("id", cursor), tradePointId, DBHelper.readString("description", cursor), DBHelper.readInt("photo_date", cursor), DBHelper.readString("photo_path", cursor), DBHelper.readString("unique_id", cursor));
                    photos.add(item);
                }
            }
        } catch (Exception ignore) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return photos;
    }

    /**
     * Builds the short info card for one point by choosing four debt-related column fragments,
     * then running one grouped query. It returns null when the point is not found or anything
     * throws.
     */
    public static TradePointShortInfo getShortInfo(int tradePointId) {
        // Counts bills across the whole bills table that carry a nonzero trade_point_id. The count
        // is not limited to this point, so hasBills says whether bills are linked to trade points
        // at all.
        boolean hasBills = AppDBHelper.getInstance().queryInt("SELECT COUNT(b.number) FROM bills b\tWHERE b.trade_point_id != 0 ") > 0;
        // Default fragments aggregate over the LEFT JOIN to bills by contractor in the main query.
        // They are used when neither the own-report filter is on nor hasBills is true.
        String pdzDateColumn = "\tb.date_overdue_debt AS pdz_date, ";
        String closestDateColumn = "\tIFNULL(MIN(b.date_overdue_debt), 0) AS closest_overdue_debt_date, ";
        String overdueDebtColumn = "\tSUM (b.overdue_debt) AS overdue_debt, ";
        String debtColumn = "\tSUM (b.debt) AS debt, ";
        String billsDebt;
        String billsOverdueDebt;
        String billsClosestDate;
        String billsPdzDate;
        if (hasBills) {
            if (ReportParams.isOwnFilter()) {
                // With the own filter on and bills linked to points, each value comes from a
                // scalar subquery restricted to bills whose trade_point_id equals this point. The
                // point id is spliced in as a literal.
                billsDebt = " (SELECT  SUM (b.debt)  FROM bills b  INNER JOIN trade_points t ON t.id = b.trade_point_id  WHERE t.id = " + tradePointId + " ) AS debt, ";
                billsOverdueDebt = " (SELECT  SUM (b.overdue_debt)  FROM bills b  INNER JOIN trade_points t ON t.id = b.trade_point_id  WHERE t.id = " + tradePointId + " ) AS overdue_debt, ";
                billsClosestDate = " (SELECT  IFNULL(MIN(b.date_overdue_debt), 0)  FROM bills b  INNER JOIN trade_points t ON t.id = b.trade_point_id  WHERE t.id = " + tradePointId + " ) AS closest_overdue_debt_date, ";
                billsPdzDate = " (SELECT  b.date_overdue_debt  FROM bills b  INNER JOIN trade_points t ON t.id = b.trade_point_id  WHERE t.id = " + tradePointId + " ) AS pdz_date, ";
            } else {
                billsPdzDate = "\tb.date_overdue_debt AS pdz_date, ";
                billsClosestDate = "\tIFNULL(MIN(b.date_overdue_debt), 0) AS closest_overdue_debt_date, ";
                billsOverdueDebt = "\tSUM (b.overdue_debt) AS overdue_debt, ";
                billsDebt = "\tSUM (b.debt) AS debt, ";
            }
        } else {
            billsDebt = "";
            billsPdzDate = "";
            billsClosestDate = "";
            billsOverdueDebt = "";
        }
        // Three outcomes are possible. With the own filter on and no point-linked bills,
        // zone-scoped subqueries are used. In any other case where hasBills or the own filter
        // holds, which here implies hasBills, the fragments chosen above are used. When neither
        // holds, the defaults stay.
        if (ReportParams.isOwnFilter() && !hasBills) {
            // Bills are matched to the point through its contractor and counted only when a
            // bill_zones row has the same bill number and date and the current user's zone id.
            int zoneId = App.getCurrentUser().getZoneId();
            debtColumn = " (SELECT  SUM (b.debt)  FROM bills b  LEFT JOIN trade_points t ON t.contractor_id = b.contractor_id  INNER JOIN bill_zones bz ON bz.bill_number = b.number  AND bz.date = b.date  AND bz.zone_id = "
                    + zoneId + " WHERE t.id = " + tradePointId + " ) AS debt, ";
            overdueDebtColumn = " (SELECT  SUM (b.overdue_debt)  FROM bills b  LEFT JOIN trade_points t ON t.contractor_id = b.contractor_id  INNER JOIN bill_zones bz ON bz.bill_number = b.number  AND bz.date = b.date  AND bz.zone_id = "
                    + zoneId + " WHERE t.id = " + tradePointId + " ) AS overdue_debt, ";
            closestDateColumn = " (SELECT  IFNULL(MIN(b.date_overdue_debt), 0)  FROM bills b  LEFT JOIN trade_points t ON t.contractor_id = b.contractor_id  INNER JOIN bill_zones bz ON bz.bill_number = b.number  AND bz.date = b.date  AND bz.zone_id = "
                    + zoneId + " WHERE t.id = " + tradePointId + " ) AS closest_overdue_debt_date, ";
            pdzDateColumn = " (SELECT  b.date_overdue_debt  FROM bills b  LEFT JOIN trade_points t ON t.contractor_id = b.contractor_id  INNER JOIN bill_zones bz ON bz.bill_number = b.number  AND bz.date = b.date  AND bz.zone_id = "
                    + zoneId + " WHERE t.id = " + tradePointId + " ) AS pdz_date, ";
        } else if (ReportParams.isOwnFilter() || hasBills) {
            pdzDateColumn = billsPdzDate;
            closestDateColumn = billsClosestDate;
            debtColumn = billsDebt;
            overdueDebtColumn = billsOverdueDebt;
        }
        Cursor cursor = null;
        TradePointShortInfo result = null;
        try {

            // GROUP BY t.id with WHERE t.id = ? yields at most one row. Each debt fragment ends in
            // ", ", so the columns chain straight into credit_limit_rest. credit_limit_rest always
            // subtracts SUM(b.debt) over all contractor bills, whichever debt fragment was chosen.
            // Missing coordinates become -1000 and a missing status colour becomes '#000000'.
            String tradePointQuery = "SELECT \tc.name AS c_name, \tt.signboard AS t_signboard, \ttc.name AS category, \tta.address AS address,    IFNULL(tpt.name, '') AS trade_point_type_id,    IFNULL(tps.name, '') AS trade_point_status,    IFNULL(tps.color, '#000000') AS trade_point_status_color,    IFNULL(sch.name, '') AS sales_channel, \tIFNULL(t.comment, '') AS comment,    IFNULL(t.latitude, -1000) AS trade_point_latitude,   IFNULL(t.longitude, -1000) AS trade_point_longitude, \tIFNULL(t.code_1c, '') AS trade_point_code, \tc.debt_limit AS credit_limit, "
                    + debtColumn + pdzDateColumn + closestDateColumn + overdueDebtColumn
                    + "\t(SELECT (c.debt_limit - SUM(b.debt))) AS credit_limit_rest, \tIFNULL(( \t\tSELECT cc.number || '||' || strftime('%d.%m.%Y', datetime(cc.end_date, 'unixepoch', 'localtime'))  \t\tFROM contracts cc \t\t\tINNER JOIN contractors ctr ON ctr.id = cc.contractor_id \t\t\tINNER JOIN trade_points tt ON ctr.id = tt.contractor_id \t\tWHERE tt.id = t.id AND cc.is_deleted = 0 \t\t\tAND (\t\t\t\t\tEXISTS( \t\t\t\t\t\tSELECT csc.sales_channel_id \t\t\t\t\t\tFROM contract_sales_channels csc \t\t\t\t\t\tWHERE csc.contract_id = cc.id AND csc.sales_channel_id = tt.sales_channel_id \t\t\t\t\t) OR NOT EXISTS( \t\t\t\t\t\tSELECT csc.contract_id \t\t\t\t\t\tFROM contract_sales_channels csc \t\t\t\t\t\tWHERE csc.contract_id = cc.id \t\t\t\t\t) \t\t\t) \t\tORDER BY cc.end_date \t\tLIMIT 1 \t), '') AS near_contract_details,    IFNULL(br.name, '') AS business_region FROM trade_points t INNER JOIN address ta ON ta.id = t.address_id INNER JOIN contractors c ON c.id = t.contractor_id LEFT JOIN bills b ON b.contractor_id = c.id LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id LEFT JOIN business_regions br ON br.id = t.business_region_id WHERE t.id = ? GROUP BY t.id ";

            // near_contract_details holds the earliest-ending non-deleted contract of the point's
            // contractor that either lists the point's sales channel or has no channel rows. It is
            // formatted as the number, then "||", then the end date as dd.mm.yyyy in local time,
            // converted from unix seconds. It is '' when no contract matches.
            cursor = AppDBHelper.getInstance()
                    .rawQuery(tradePointQuery, tradePointId);

            if (cursor != null && cursor.getCount() > 0) {
                // contract warning threshold: now plus the configured number of days, in seconds
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, AppSettings.getCountDaysContractLeft());
                // For example, with the setting at 30 days, the threshold is now plus 30 × 86400
                // seconds, truncated to whole seconds and cast to int. It is handed to the
                // TradePointShortInfo constructor with the cursor.
                int warningDate = (int) (calendar.getTimeInMillis() / 1000L);
                result = new TradePointShortInfo(cursor, warningDate);
                String name;
                // Uses the signboard as the title unless the setting prefers the contractor name
                // or the signboard is empty. In both of those cases the contractor name c_name is
                // shown.
                if (!AppSettings.isUseContractorAsTradePointTitle() && !TextUtils.isEmpty(DBHelper.readString("t_signboard", cursor))) {
                    name = DBHelper.readString("t_signboard", cursor);
                } else {
                    name = DBHelper.readString("c_name", cursor);
                }
                result.setName(name);
                result.setAddress(DBHelper.readString("address", cursor));
                result.setTradePointCategory(DBHelper.readString("category", cursor));
                result.setComment(DBHelper.readString("comment", cursor));
                result.setBusinessRegion(DBHelper.readString("business_region", cursor));
                result.setTradePointTypeId(DBHelper.readString("trade_point_type_id", cursor));
                result.setTradePointStatus(DBHelper.readString("trade_point_status", cursor));
                result.setLatitude(DBHelper.readDecimal(cursor, "trade_point_latitude", 3));
                result.setLongitude(DBHelper.readDecimal(cursor, "trade_point_longitude", 3));
                result.setTradePointStatusColor(DBHelper.readString("trade_point_status_color", cursor));
                result.setTradePointCode(DBHelper.readString("trade_point_code", cursor));
                result.setTradePointChannel(DBHelper.readString("sales_channel", cursor));
                result.setCreditLimit(DBHelper.readDecimal(cursor, "credit_limit", 3));
                result.setCreditLimitRest(DBHelper.readDecimal(cursor, "credit_limit_rest", 3));
                result.setDebt(DBHelper.readDecimal(cursor, "debt", 3));
                result.setOverdueDebt(DBHelper.readDecimal(cursor, "overdue_debt", 3));
                // Both dates are read as integer seconds. closest_overdue_debt_date falls back to
                // 0 through IFNULL when the point has no matching bills.
                result.setPdzDate(DBHelper.readInt("pdz_date", cursor));
                result.setClosestOverdueDebtDate(DBHelper.readInt("closest_overdue_debt_date", cursor));
            }
        } catch (Exception ignore) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Loads one row by id with an explicit column list that TradePointItem reads from the cursor.
     * Empty groupBy, having and orderBy strings add no clauses. The result is null when the row is
     * missing or the query throws, and exceptions go only to the Android log.
     */
    public static TradePointItem getItem(int tradePointId) {
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().getReadableDatabase().query("trade_points", new String[]{"id", "address_id", "comment", "contractor_id", "is_deleted", "is_moderation", "is_new", "latitude", "longitude", "sales_channel_id", "trade_network_id", "trade_point_category_id", "signboard", "eguis", "alc_sale", "is_paper_contract", "business_region_id", "trade_point_type_id", "trade_point_status_id", "trade_point_format_id"}, "id = ?", new String[]{String.valueOf(tradePointId)}, "", "", "");
            // moveToFirst positions the cursor on the single row before the constructor reads it.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                return new TradePointItem(cursor);
            }
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Always returns an array. If an exception stops the loop midway, the objects already added
     * stay in the result and the error is logged.
     */
    public static JSONArray getTradePointsJson(int contractorId) {
        JSONArray result = new JSONArray();
        Cursor cursor = null;
        try {
            // zone_id falls back to 0 through IFNULL, so the JSON always carries an integer zone.
            cursor = ExchangeDBHelper.getInstance().rawQuery("SELECT " + "\tid, " + "\tunique_id, " + "\taddress_id, " + "\tcomment, " + "\tcontractor_id, " + "\ttrade_point_category_id, " + "\tsales_channel_id, " + "\ttrade_network_id, " + "\tbusiness_region_id, " + "\tlatitude, " + "\tlongitude, " + "\tsignboard, " + "\teguis, " + "\ttrade_point_type_id, " + "\ttrade_point_status_id, " + "\ttrade_point_format_id, " + "\talc_sale, " + "\tIFNULL(zone_id, 0) AS zone_id " + "FROM trade_points " + "WHERE contractor_id = ?", contractorId);
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    JSONObject json = new JSONObject();
                    int tradePointId = DBHelper.readInt("id", cursor);
                    int addressId = DBHelper.readInt("address_id", cursor);
                    json.put("id", tradePointId);
                    json.put("unique_id", DBHelper.readString("unique_id", cursor));
                    json.put("contractor_id", DBHelper.readInt("contractor_id", cursor));
                    json.put("latitude", DBHelper.readDouble("latitude", cursor));
                    json.put("longitude", DBHelper.readDouble("longitude", cursor));
                    json.put("signboard", DBHelper.readString("signboard", cursor));
                    json.put("trade_point_category_id", DBHelper.readInt("trade_point_category_id", cursor));
                    json.put("sales_channel_id", DBHelper.readInt("sales_channel_id", cursor));
                    json.put("trade_network_id", DBHelper.readInt("trade_network_id", cursor));
                    json.put("business_region_id", DBHelper.readInt("business_region_id", cursor));
                    json.put("comment", DBHelper.readString("comment", cursor));
                    json.put("zone_id", DBHelper.readInt("zone_id", cursor));
                    json.put("eguis", DBHelper.readInt("eguis", cursor));
                    // These three JSON keys are spelled "tradepoint_…", while the columns are
                    // "trade_point_…". The key names differ from the column names on purpose.
                    json.put("tradepoint_status_id", DBHelper.readInt("trade_point_status_id", cursor));
                    json.put("tradepoint_type_id", DBHelper.readInt("trade_point_type_id", cursor));
                    json.put("tradepoint_format_id", DBHelper.readInt("trade_point_format_id", cursor));
                    json.put("alc_sale", DBHelper.readInt("alc_sale", cursor));
                    // Every row triggers four more lookups (address, property values, contacts,
                    // photos), so the work grows with the number of trade points of the
                    // contractor.
                    json.put("address", AddressAgent.loadAddressJson(addressId));
                    json.put("trade_point_properties_values", TradePointPropertiesAgent.loadPropertyValuesJson(tradePointId));
                    json.put("contact_persons", ContactAgent.getContactPersonsJson(tradePointId));
                    // getPhotosJson returns null when there are no photos. org.json's put with a
                    // null value removes the key, so trade_point_photos is then absent rather than
                    // empty.
                    json.put("trade_point_photos", getPhotosJson(tradePointId));
                    // Zones are exported only for users with ROLE_SUPER. Even then the key is
                    // added only when getTradeZones found rows.
                    if (App.getCurrentUser().getRoleId() == AppUser.ROLE_SUPER) {
                        JSONArray zones = getTradeZones(tradePointId);
                        if (zones != null) {
                            json.put("sv_trade_zones", zones);
                        }
                    }
                    result.put(json);
                }
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Exports a point's photos from the exchange database, including photo_body as a string, in no
     * specified order. It returns null when there are no rows or the query throws.
     */
    public static JSONArray getPhotosJson(int tradePointId) {
        Cursor cursor = null;
        JSONArray result = null;

        try {
            cursor = ExchangeDBHelper.getInstance().rawQuery(
                    "SELECT " + "\tid, " + "\tunique_id, " + "\ttrade_point_id, " + "\tdescription, " + "\tphoto_body, " + "\tphoto_date " + "FROM trade_point_photos tp " + "\t\tWHERE trade_point_id = ? ", tradePointId);
            if (cursor != null && cursor.getCount() > 0) {
                result = new JSONArray();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    JSONObject json = new JSONObject();
                    json.put("id", DBHelper.readInt("id", cursor));
                    json.put("unique_id", DBHelper.readString("unique_id", cursor));
                    json.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    json.put("description", DBHelper.readString("description", cursor));
                    json.put("photo_body", DBHelper.readString("photo_body", cursor));
                    json.put("photo_date", DBHelper.readInt("photo_date", cursor));
                    result.put(json);
                }
            }
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    public static void save(TradePointItem tradePoint) {
        ContentValues values = tradePoint.extractContentValues();
        // Every save, whether it creates or edits a row, sets is_unsent to 1.
        values.put("is_unsent", 1);
        // A negative id marks an item not yet stored. Only such items get a newly generated
        // exchange id and the current user's zone; existing rows keep what extractContentValues
        // supplies.
        if (tradePoint.getId() < 0) {
            values.put("unique_id", ExchangeHelper.generateExchangeId());
            values.put("zone_id", App.getCurrentUser().getZoneId());
        }
        AppDBHelper.getInstance().replaceRow("trade_points", values);
    }

    /**
     * Each flag turns its EXISTS test into NOT EXISTS when false. For example, (true, false,
     * false) keeps points with an unrouted visit today (route_trade_point_id = 0), no order today
     * and no not-visited mark today. The date bounds are inclusive, and rows are sorted by
     * contractor name whichever title column the setting picks.
     */
    public static String buildTradePointsQuery(int start, int end, boolean visited, boolean ordered, boolean markedNotVisited) {
        String visitCondition = visited ? " " : " NOT ";
        String orderCondition = ordered ? " " : " NOT ";
        String notVisitedCondition = markedNotVisited ? " " : " NOT ";
        String title = AppSettings.isUseContractorAsTradePointTitle() ? "c.name" : "t.signboard";
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ").append(title).append(" AS overlay_title, \ta.address AS overlay_description, \tt.latitude AS latitude, \tt.longitude AS longitude FROM trade_points t INNER JOIN contractors c ON c.id = t.contractor_id INNER JOIN address a ON a.id = t.address_id WHERE t.is_deleted = 0 \tAND ").append(visitCondition).append("EXISTS (SELECT v.id FROM visits v WHERE v.route_trade_point_id = 0  \t\tAND v.trade_point_id = t.id \t\tAND v.date >= ").append(start).append(" \t\tAND v.date <= ").append(end).append(") \tAND ").append(orderCondition).append(" EXISTS \t\t(            SELECT op.product_id            FROM order_products op            INNER JOIN orders o ON o.trade_point_id = t.id            WHERE op.order_id = o.id\t\t        AND o.date >= ").append(start).append(" \t\t        AND o.date <= ").append(end).append("       ) \tAND ").append(notVisitedCondition).append(" EXISTS \t\t(            SELECT tpnv.id            FROM trade_point_not_visited tpnv            WHERE tpnv.trade_point_id = t.id \t\t        AND tpnv.date >= ").append(start).append(" \t\t        AND tpnv.date <= ").append(end).append("       ) ORDER BY c.name ASC");
        return sb.toString();
    }

    public static String getRouteGeometry() {
        int now = DateHelper.nowSeconds();
        // Takes route lists dated within today. With no ORDER BY, the geometry comes from
        // whichever matching row the cursor yields first.
        String query = "SELECT geometry " + " FROM route_list rl " + " WHERE rl.date >= " + DateHelper.startOfDay(now) + " " + " AND rl.date <= " + DateHelper.endOfDay(now);
        // With no route list for today the call throws (the caller then draws no route line).
        Cursor cursor = AppDBHelper.getInstance().rawQuery(query);
        // The finally block closes the cursor even when reading the first row fails, before the
        // exception reaches the caller.
        try {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            DBHelper.closeCursor(cursor);
        }
    }

    /**
     * Static nested holder whose field is created once, when Holder is first initialised. Its
     * field is public, so the instance can also be reached as Holder.instance.
     */
    public static class Holder {
        public static final TradePointAgent instance = new TradePointAgent();
    }
}
