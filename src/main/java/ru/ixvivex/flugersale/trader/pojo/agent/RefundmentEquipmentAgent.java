/*
 * Reads and writes equipment refundments, each a header row in equipment_refundments with
 * equipment lines in equipment_refundments_equipment, through one shared instance.
 * importRefundments copies the headers of the given visits, then their lines, from the app
 * database into the exchange database. getVisitRefundmentsJson reads them back from there and
 * nests one getEquipmentJson array per header, so the import must run first for that JSON to hold
 * anything. getDocuments, getRefundment, getSummary, findRequestedItems and
 * getCatalogItemForBarcode query the app database for lists and screens, and the delete methods
 * remove headers and lines from it. Most errors are logged or ignored, and the methods then return
 * what they had built, an empty result or null.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.helper.CatalogFilterHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.EquipmentRefundmentRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.EquipmentRefundmentRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.RefundmentSummary;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.helper.StringHelper;

public final class RefundmentEquipmentAgent extends RequestAgent<EquipmentRefundmentRequestItem, EquipmentRefundmentRequestedListItem> {

    /**
     * Returns the instance held by Holder; the JVM creates it when Holder is first initialized, so
     * creation is lazy and guarded by class-initialization rules.
     */
    public static RefundmentEquipmentAgent getInstance() {
        return RefundmentEquipmentAgent.Holder.INSTANCE;
    }

    /**
     * Builds the requested rows for one catalog equipment within one refundment. Each row gets the
     * catalog, refundment and storage ids copied from the argument and is marked as requested. Any
     * exception is swallowed, so the caller gets an empty or partly filled list and cannot tell a
     * failure from having no rows.
     */
    public static ArrayList<EquipmentRefundmentRequestedListItem> findRequestedItems(EquipmentRefundmentRequestedListItem requestedItem) {
        final ArrayList<EquipmentRefundmentRequestedListItem> refundmentsRequested = new ArrayList<>();
        // The ids are concatenated into the SQL text, not bound. The storages join uses the
        // argument's storage id as a constant, so every row gets the same storage_name, or '' when
        // no storage has that id. The inner join with is_deleted = 0 drops lines whose equipment
        // is deleted or missing.
        String sqlRequested = "SELECT  \tere.request AS request, "
                + "\tIFNULL(ou.name, '') AS unit_name,"
                + " \tIFNULL(s.name, '') AS storage_name"
                + " FROM equipment_refundments_equipment ere"
                + " INNER JOIN equipment e ON e.id = ere.equipment_id"
                + " LEFT JOIN storages s ON s.id = " + requestedItem.getStorageId()
                + " LEFT JOIN order_units ou ON ou.id = e.order_unit_id"
                + " WHERE e.is_deleted = 0"
                + " \tAND ere.equipment_refundment_id = " + requestedItem.getRefundmentId()
                + " \tAND ere.equipment_id = " + requestedItem.getCatalogId();
        Cursor cursorRequested = null;
        try {
            cursorRequested = AppDBHelper.getInstance().rawQuery(sqlRequested);
            // A null or empty cursor leaves the list empty.
            if (cursorRequested != null && cursorRequested.getCount() > 0) {
                cursorRequested.moveToFirst();
                while (!cursorRequested.isAfterLast()) {
                    final EquipmentRefundmentRequestedListItem item = new EquipmentRefundmentRequestedListItem();
                    item.setCatalogId(requestedItem.getCatalogId());
                    item.setRefundmentId(requestedItem.getRefundmentId());
                    item.setUnitName(DBHelper.readString("unit_name", cursorRequested));
                    item.setRequest(DBHelper.readDecimal(cursorRequested, "request", 3));
                    item.setIsRequested(true);
                    item.setStorageId(requestedItem.getStorageId());
                    item.setStorageName(DBHelper.readString("storage_name", cursorRequested));
                    refundmentsRequested.add(item);
                    cursorRequested.moveToNext();
                }
            }
        } catch (Exception ignored) {
        } finally {
            // This also runs when rawQuery threw before assigning, in which case closeCursor is
            // passed null.
            DBHelper.closeCursor(cursorRequested);
        }
        return refundmentsRequested;
    }

    /**
     * Serializes the lines of one refundment from the exchange database, so it sees only lines
     * already copied there, for example by importRefundments. Each row becomes one object keyed by
     * column name, with request written as a double. On an error it logs and returns the objects
     * built so far.
     */
    public static JSONArray getEquipmentJson(final int refundmentId) {
        final JSONArray jsonEquipment = new JSONArray();
        Cursor cursorRequested = null;
        try {
            String sql = "SELECT "
                    + "\tbase_type,"
                    + " \tequipment_sales_equipment_id,"
                    + " \tequipment_orders_equipment_id,"
                    + " \trequest,"
                    + " \tequipment_id,"
                    + " \tequipment_refundment_id"
                    + " FROM equipment_refundments_equipment"
                    + " WHERE equipment_refundment_id = ?";
            cursorRequested = ExchangeDBHelper.getInstance().rawQuery(sql, refundmentId);
            if (cursorRequested != null && cursorRequested.getCount() > 0) {
                cursorRequested.moveToFirst();
                while (!cursorRequested.isAfterLast()) {
                    final JSONObject jsonRequest = new JSONObject();
                    jsonRequest.put("equipment_orders_equipment_id", DBHelper.readInt("equipment_orders_equipment_id", cursorRequested));
                    jsonRequest.put("equipment_sales_equipment_id", DBHelper.readInt("equipment_sales_equipment_id", cursorRequested));
                    jsonRequest.put("request", DBHelper.readDouble("request", cursorRequested));
                    jsonRequest.put("equipment_id", DBHelper.readInt("equipment_id", cursorRequested));
                    jsonRequest.put("equipment_refundment_id", DBHelper.readInt("equipment_refundment_id", cursorRequested));
                    jsonRequest.put("base_type", DBHelper.readString("base_type", cursorRequested));
                    jsonEquipment.put(jsonRequest);
                    cursorRequested.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursorRequested);
        }
        return jsonEquipment;
    }

    /**
     * Copies the refundments of the given visits and their equipment lines from the app database
     * into the exchange database, one replaceRow call per row. No transaction wraps the copies, so
     * an exception logs and stops the copy: rows already written stay, and later ones are not
     * copied.
     */
    public final void importRefundments(final ArrayList<Integer> visitIds) {
        Cursor cursorRefundments = null;
        Cursor cursorEquipment = null;
        try {
            // refundments
            ArrayList<Integer> refundmentsIds = new ArrayList<>();
            // Visit ids are joined into an IN list in the SQL text. The comment and zone_id
            // columns default to '' and 0, so a null never reaches the ContentValues.
            String sql = "SELECT "
                    + "\tid AS id,"
                    + " \tunique_id AS unique_id,"
                    + " \ttrade_point_id AS trade_point_id,"
                    + " \tdate AS date,"
                    + " \tvisit_id AS visit_id,"
                    + " \tuser_id AS user_id,"
                    + " \tuser_role_id AS user_role_id,"
                    + " \treason_refundment_id AS reason_refundment_id,"
                    + " \tIFNULL(comment, '') AS comment,"
                    + " \tIFNULL(zone_id, 0) AS zone_id"
                    + " FROM equipment_refundments"
                    + " WHERE visit_id IN (" + StringHelper.join(", ", visitIds) + ") ";
            cursorRefundments = AppDBHelper.getInstance().rawQuery(sql);
            if (cursorRefundments != null && cursorRefundments.getCount() > 0) {
                cursorRefundments.moveToFirst();
                while (!cursorRefundments.isAfterLast()) {
                    ContentValues cvRefundments = new ContentValues();
                    cvRefundments.put("id", DBHelper.readInt("id", cursorRefundments));
                    cvRefundments.put("unique_id", DBHelper.readString("unique_id", cursorRefundments));
                    cvRefundments.put("trade_point_id", DBHelper.readInt("trade_point_id", cursorRefundments));
                    cvRefundments.put("date", DBHelper.readInt("date", cursorRefundments));
                    cvRefundments.put("visit_id", DBHelper.readInt("visit_id", cursorRefundments));
                    cvRefundments.put("user_id", DBHelper.readInt("user_id", cursorRefundments));
                    cvRefundments.put("user_role_id", DBHelper.readInt("user_role_id", cursorRefundments));
                    cvRefundments.put("reason_refundment_id", DBHelper.readInt("reason_refundment_id", cursorRefundments));
                    cvRefundments.put("comment", DBHelper.readString("comment", cursorRefundments));
                    cvRefundments.put("zone_id", DBHelper.readInt("zone_id", cursorRefundments));
                    // вставка строки
                    ExchangeDBHelper.getInstance().replaceRow("equipment_refundments", cvRefundments);
                    // Collects each copied id so the second step copies lines only for refundments
                    // taken in this call. For example, visit 7 with refundments 3 and 5 leads to
                    // copying lines where equipment_refundment_id is IN (3, 5).
                    refundmentsIds.add(DBHelper.readInt("id", cursorRefundments));
                    cursorRefundments.moveToNext();
                }
            }
            // equipment
            if (refundmentsIds.size() > 0) {
                // Runs only when at least one refundment was found, so no query with an empty IN
                // list is sent. base_type defaults to ''.
                sql = "SELECT "
                        + "   equipment_orders_equipment_id AS equipment_orders_equipment_id,"
                        + "    equipment_sales_equipment_id AS equipment_sales_equipment_id,"
                        + " \trequest AS request,"
                        + "    equipment_id AS equipment_id,"
                        + " \tequipment_refundment_id AS equipment_refundment_id,"
                        + " \tIFNULL(base_type, '') AS base_type"
                        + " FROM equipment_refundments_equipment"
                        + " WHERE equipment_refundment_id IN (" + StringHelper.join(", ", refundmentsIds) + ") ";
                cursorEquipment = AppDBHelper.getInstance().rawQuery(sql);
                if (cursorEquipment != null && cursorEquipment.getCount() > 0) {
                    cursorEquipment.moveToFirst();
                    while (!cursorEquipment.isAfterLast()) {
                        ContentValues cvEquipment = new ContentValues();
                        cvEquipment.put("equipment_orders_equipment_id", DBHelper.readInt("equipment_orders_equipment_id", cursorEquipment));
                        cvEquipment.put("equipment_sales_equipment_id", DBHelper.readInt("equipment_sales_equipment_id", cursorEquipment));
                        cvEquipment.put("request", DBHelper.readDouble("request", cursorEquipment));
                        cvEquipment.put("equipment_id", DBHelper.readInt("equipment_id", cursorEquipment));
                        cvEquipment.put("equipment_refundment_id", DBHelper.readInt("equipment_refundment_id", cursorEquipment));
                        cvEquipment.put("base_type", DBHelper.readString("base_type", cursorEquipment));
                        // вставка строки
                        ExchangeDBHelper.getInstance().replaceRow("equipment_refundments_equipment", cvEquipment);
                        cursorEquipment.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            // Both cursors are closed whichever step failed; the equipment cursor is still null if
            // its query never ran.
            DBHelper.closeCursor(cursorRefundments);
            DBHelper.closeCursor(cursorEquipment);
        }
    }

    /**
     * Deletes a refundment and its equipment lines from the app database in one transaction, so
     * both deletes commit or neither does. Returns true whenever no SQLException occurred,
     * including when no row had the id, because the deleted row counts are not checked.
     */
    public final boolean deleteRefundment(final int id) {
        SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
        boolean result = false;
        try {
            db.beginTransaction();
            // result is set before the deletes and reset in the catch, so a SQLException gives
            // false. Any other exception type leaves the method after endTransaction has rolled
            // back, and nothing is returned.
            result = true;
            final String[] idValues = new String[]{String.valueOf(id)};
            // Удаляем возврат
            db.delete("equipment_refundments", "id = ?", idValues);
            // Удаляем связанное оборудование
            db.delete("equipment_refundments_equipment", "equipment_refundment_id = ?", idValues);
            // Without this mark, endTransaction rolls both deletes back.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            result = false;
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Lists the refundments in the report period as registry documents, newest first. GROUP BY
     * er.id gives one row per refundment, with amount the sum of request over its lines. Filters
     * from the argument and ReportParams are appended as extra AND clauses; with none set, only
     * the period applies.
     */
    public final ArrayList<DocumentItem> getDocuments(final List<Integer> statusIds) {
        ArrayList<DocumentItem> docItems = new ArrayList<>();
        String whereStatus = "";
        // A null or empty status list means no status filter; the ids are joined into the SQL
        // text.
        if (statusIds != null && statusIds.size() > 0) {
            whereStatus = " AND er.status_id IN (" + StringHelper.join(", ", statusIds) + ") ";
        }
        String whereTradePoint = "";
        final int tradePointId = ReportParams.getTradePointId();
        // A trade point id of zero or below means all trade points.
        if (tradePointId > 0) {
            whereTradePoint = " AND er.trade_point_id = " + tradePointId + " ";
        }
        String whereOwn = "";
        // The own filter keeps only refundments whose user_id is the current user's id.
        if (ReportParams.isOwnFilter()) {
            whereOwn = " AND er.user_id = " + App.getCurrentUser().getId() + " ";
        }
		// Outside demo mode, the WHERE clause drops lines with equipment_orders_equipment_id 0
		// before grouping. Those lines then add nothing to amount, and a refundment with only such
		// lines is not listed. That mode also adds a customer_name column from users; in demo mode
		// the query has no customer_name column.
		final boolean isDemo = App.isDemo;
		String whereOrders = "";
		if (!isDemo) {
			whereOrders = " AND ere.equipment_orders_equipment_id != 0  ";
		}
        // The in-route subqueries take refundments of the same trade point made on visits with
        // route_trade_point_id > 0 within the period. Their er.user_id = au.id term compares the
        // outer row, so it holds only when app_user has a row for the refundment's user. The inner
        // join with address drops refundments whose trade point has no address row, and null
        // coordinates become -1000.
        String query = "SELECT \ter.id AS id,"
                + " \ter.date AS date,"
                + " \tSUM(ere.request) AS amount,"
                + " \tIFNULL(c.name, '') AS contractor_name,"
                + " \tt.id AS trade_point_id,"
                + " \tIFNULL(t.signboard, '') AS t_singboard, "
				+ (isDemo
				? ""
				: " (SELECT u.name "
                + " FROM users u "
                + " WHERE u.id = er.user_id ) AS customer_name , ")
				+ "\ter.user_role_id AS customer_role,"
                + "    IFNULL(ta.address, '') AS trade_point_address,"
                + " \tIFNULL(rs.name, '') AS status,"
                + "    IFNULL(tpt.name, '') AS trade_point_type,"
                + "    IFNULL(tps.name, '') AS trade_point_status,"
                + "    IFNULL(tps.color, '#000000') AS trade_point_status_color,"
                + " \t(SELECT COUNT(DISTINCT (rfs.id))"
                + "\tFROM equipment_refundments rfs"
                + "\tWHERE rfs.trade_point_id = t.id"
                + "\tAND rfs.date >= ? AND rfs.date <= ?) AS sum_trade_point_refundments, "
                + "   (SELECT SUM(rp.request)"
                + "\t\tFROM equipment_refundments_equipment rp"
                + "\t\tWHERE rp.equipment_refundment_id IN"
                + "\t(SELECT r.id "
                + "\t\tFROM equipment_refundments r"
                + "\t\tWHERE r.visit_id IN"
                + "\t(SELECT DISTINCT id"
                + "\t\t\tFROM visits visit"
                + "\t\t\tWHERE visit.trade_point_id = v.trade_point_id"
                + "\t\t\t\tAND visit.route_trade_point_id > 0)"
                + "\t\t\t\tAND r.trade_point_id = v.trade_point_id"
                + "\t\t\t\tAND er.user_id = au.id "
                + "\t\t\t\tAND r.date >= ? AND r.date <= ?)) AS amount_refundments_in_route,"
                + " \t(SELECT COUNT(r.id) "
                + "\t\tFROM equipment_refundments r "
                + "\t\tWHERE r.visit_id  IN "
                + "\t(SELECT DISTINCT id "
                + "\t\t\tFROM visits visit "
                + "\t\t\tWHERE visit.trade_point_id = v.trade_point_id "
                + "\t\t\t\tAND visit.route_trade_point_id > 0) "
                + "\t\t\t\tAND r.trade_point_id = v.trade_point_id"
                + "\t\t\t\tAND er.user_id = au.id "
                + "\t\t\t\tAND r.date >= ? AND r.date <= ?) AS id_in_route, "
                + "   IFNULL(t.latitude, -1000) as trade_point_latitude,"
                + "    IFNULL(t.longitude, -1000) as trade_point_longitude,"
                + "    IFNULL(sch.name, '') AS sales_channel, "
                + "   IFNULL(br.name, '') AS business_region,"
                + "\tIFNULL(tc.name, '') AS trade_point_category, "
                + "\tIFNULL(v.id, 0) AS visit_id, "
                + "\tIFNULL(v.is_template, 0) AS is_visit_template"
                + " FROM equipment_refundments er"
                + " INNER JOIN equipment_refundments_equipment ere ON ere.equipment_refundment_id "
                + "= er.id"
                + " LEFT JOIN refundment_statuses rs ON rs.id = er.status_id"
                + " LEFT JOIN trade_points t ON t.id = er.trade_point_id"
                + " INNER JOIN address ta ON ta.id = t.address_id"
                + " LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id"
                + " LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id"
                + " LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id"
                + " LEFT JOIN contractors c ON c.id = t.contractor_id"
                + " LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id"
                + " LEFT JOIN business_regions br ON br.id = t.business_region_id"
                + " LEFT JOIN app_user au ON au.id = er.user_id"
                + " LEFT JOIN visits v ON v.id = er.visit_id"
                + " WHERE er.date >= ? \tAND er.date <= ? "
                + whereOrders
                + whereStatus
                + whereTradePoint
                + whereOwn
                + "GROUP BY er.id "
                + "ORDER BY er.date DESC";
        Cursor cursor = null;
        try {
            // The eight arguments fill the eight ? placeholders in text order: start and end for
            // sum_trade_point_refundments, then amount_refundments_in_route, then id_in_route,
            // then the main WHERE. Adding a placeholder means adding its value at the same
            // position.
            cursor = AppDBHelper.getInstance().rawQuery(query,
                    ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    docItems.add(new DocumentItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Errors go only to Logcat, not to the app Logger, and the documents read so far are
            // returned.
            Log.e("RefundmentEquipmentAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return docItems;
    }

    /**
     * Serializes the refundments of one visit from the exchange database, and each object carries
     * an "equipment" array from getEquipmentJson, so one extra query runs per refundment. visit_id
     * is written from the argument, not from the row. An error is logged and the refundments built
     * so far are returned.
     */
    public final JSONArray getVisitRefundmentsJson(final int visitId) {
        final JSONArray jsonRequests = new JSONArray();
        Cursor cursorRequests = null;
        try {
            String sql = "SELECT "
                    + "\tid,"
                    + " \tunique_id,"
                    + " \tvisit_id,"
                    + " \ttrade_point_id,"
                    + " \tdate,"
                    + " \tuser_id,"
                    + " \tuser_role_id,"
                    + " \treason_refundment_id,"
                    + " \tcomment,"
                    + " \tIFNULL(zone_id, 0) AS zone_id"
                    + " FROM equipment_refundments"
                    + " WHERE visit_id = ?";
            cursorRequests = ExchangeDBHelper.getInstance().rawQuery(sql, visitId);
            if (cursorRequests != null && cursorRequests.getCount() > 0) {
                cursorRequests.moveToFirst();
                while (!cursorRequests.isAfterLast()) {
                    final JSONObject jsonRequest = new JSONObject();
                    final int refundmentId = DBHelper.readInt("id", cursorRequests);
                    jsonRequest.put("id", refundmentId);
                    jsonRequest.put("unique_id", DBHelper.readString("unique_id", cursorRequests));
                    jsonRequest.put("visit_id", visitId);
                    jsonRequest.put("trade_point_id", DBHelper.readInt("trade_point_id", cursorRequests));
                    jsonRequest.put("date", DBHelper.readInt("date", cursorRequests));
                    jsonRequest.put("user_id", DBHelper.readInt("user_id", cursorRequests));
                    jsonRequest.put("user_role_id", DBHelper.readInt("user_role_id", cursorRequests));
                    jsonRequest.put("reason_refundment_id", DBHelper.readInt("reason_refundment_id", cursorRequests));
                    jsonRequest.put("comment", DBHelper.readString("comment", cursorRequests));
                    jsonRequest.put("zone_id", DBHelper.readInt("zone_id", cursorRequests));
                    // getEquipmentJson catches its own errors, so a failure there yields an empty
                    // or partial array without stopping this loop.
                    jsonRequest.put("equipment", getEquipmentJson(refundmentId));
                    jsonRequests.put(jsonRequest);
                    cursorRequests.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursorRequests);
        }
        return jsonRequests;
    }

    /**
     * Removes refundments with a negative id that have no equipment lines. The DELETE is sent
     * through rawQuery and its cursor closed at once, inside a transaction on the writable
     * database. An error is logged, and endTransaction then rolls back because the success mark
     * was never set.
     */
    public final void deleteOrphanRefundments() {
        String sql = "DELETE FROM equipment_refundments"
                + " WHERE id < 0"
                + " \tAND NOT EXISTS ("
                + " \tSELECT equipment_id"
                + " \tFROM equipment_refundments_equipment"
                + " \tWHERE equipment_refundment_id = equipment_refundments.id"
                + " )";
        final AppDBHelper appDb = AppDBHelper.getInstance();
        try {
            appDb.getWritableDatabase().beginTransaction();
            DBHelper.closeCursor(appDb.rawQuery(sql));
            appDb.getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            appDb.getWritableDatabase().endTransaction();
        }
    }

    /**
     * The equipment refundment with its status; fields stay empty when no row has the id.
     */
    public final EquipmentRefundmentRequestItem getRefundment(final int id) {
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery("SELECT o.id AS id, o.visit_id AS visit_id,"
                    + " o.trade_point_id AS trade_point_id, o.reason_refundment_id AS reason_refundment_id,"
                    + " o.user_id AS user_id, o.user_role_id AS user_role_id, o.date AS date,"
                    + " IFNULL(o.comment, '') AS comment, IFNULL(o.accept_state, '') AS accept_state,"
                    + " IFNULL(o.accept_comment, '') AS accept_comment, o.status_id AS status_id"
                    + " FROM equipment_refundments o WHERE o.id = ?", id);
            // The constructor must take all it needs from the cursor now, because finally closes
            // the cursor as soon as the item is returned. null comes back only when the query or
            // the constructor throws.
            return new EquipmentRefundmentRequestItem(cursor);
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Total pieces of equipment in the refundment.
     */
    public final RefundmentSummary getSummary(final int refundmentId) {
        // IFNULL turns a refundment with no lines into 0. BigDecimal.valueOf goes through the
        // double's decimal string, so a sum of 0.1 gives 0.1 rather than the long binary expansion
        // of the double.
        return new RefundmentSummary(BigDecimal.valueOf(AppDBHelper.getInstance().queryDouble(
                "SELECT IFNULL(SUM(request), 0) FROM equipment_refundments_equipment WHERE equipment_refundment_id = ?",
                refundmentId)));
    }

    /**
     * The first equipment whose name, marking or barcode matches the "text_filter" of the catalog
     * parameters, with its request in the refundment "r_id"; null when none matches.
     */
    public final EquipmentRefundmentRequestedListItem getCatalogItemForBarcode(final Bundle params) {
        // An empty or missing text_filter returns null before any query runs.
        final String text = params.getString("text_filter", "");
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Cursor cursor = null;
        try {
            // The lines join is limited to refundment r_id, so request is null for equipment not
            // in it, and Bundle.getInt gives 0 when r_id is absent. Rows with is_dir set and
            // deleted equipment are excluded. The photo is the '.preview' image_registry path or
            // '', and request_by_order and request_by_sale are fixed at 0. With no ORDER BY, LIMIT
            // 1 keeps whichever match SQLite returns first.
            cursor = AppDBHelper.getInstance().rawQuery("SELECT e.id AS _id, e.name AS c_name, e.marking AS c_marking,"
                    + " IFNULL(ou.name, '') AS unit_name, e.id AS equipment_id, e.is_dir AS is_dir,"
                    + " ere.request AS request, 0 AS request_by_order, 0 AS request_by_sale,"
                    + " IFNULL(ir.path, '') AS photo_path FROM equipment e"
                    + " LEFT JOIN image_registry ir ON ir.entity_id = e.id AND ir.entity = '.equipment' AND ir.type = '.preview'"
                    + " LEFT JOIN order_units ou ON ou.id = e.order_unit_id"
                    + " LEFT JOIN equipment_refundments_equipment ere ON ere.equipment_id = e.id AND ere.equipment_refundment_id = ?"
                    + " WHERE e.is_deleted = 0 AND e.is_dir = 0"
                    + CatalogFilterHelper.buildTextFilter("equipments", "e.name_lower", "e.marking_lower", text)
                    + " LIMIT 1", params.getInt("r_id"));
            if (cursor != null && cursor.getCount() > 0) {
                return new EquipmentRefundmentRequestedListItem(cursor);
            }
        } catch (Exception e) {
            // Errors are logged to Logcat and null is returned, the same as for no match.
            Log.e("RefundmentEquipmentAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Holding the instance in a nested class defers its creation until Holder.INSTANCE is first
     * touched.
     */
    public static class Holder {
        public static final RefundmentEquipmentAgent INSTANCE = new RefundmentEquipmentAgent();

    }
}
