/*
 * Reads, exports and deletes equipment order documents (headers in equipment_orders, lines in
 * equipment_orders_equipment) kept in the app database and in an exchange database. Static methods
 * build registry report rows and single-order views for edit screens, using the period, trade
 * point, own-user flag and status list held in ReportParams. The shared instance from getInstance
 * copies orders with negative ids for given visits into the exchange database with
 * copyOrdersToExchange, and getOrdersJson later reads them back from there as one JSON object per
 * order with its lines nested. Other instance methods delete an order with its lines and links,
 * delete header rows left without lines, and build refund spinner entries.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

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
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.EquipmentOrderRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.EquipmentOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Typed on the order header item and the order line item; instance methods act on orders through
 * the holder singleton, while the static methods use no instance state at all.
 */
public final class OrderEquipmentAgent extends RequestAgent<EquipmentOrderRequestItem, EquipmentOrderRequestedListItem> {
    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialised, which happens
     * on the first getInstance call, and JVM class initialisation makes that creation happen once
     * even under concurrent first calls.
     */
    public static class OrderRequestAgentHolder {
        public static final OrderEquipmentAgent INSTANCE = new OrderEquipmentAgent();
    }

    public static OrderEquipmentAgent getInstance() {
        return OrderRequestAgentHolder.INSTANCE;
    }

    /**
     * Returns one DocumentItem per order in the report period, newest first, or an empty list when
     * nothing matches or the query fails.
     */
    public static ArrayList<DocumentItem> getDocuments(List<Integer> statusIds) {
        ArrayList<DocumentItem> result = new ArrayList<>();
        Cursor cursor = null;
        // A null or empty status list means no status restriction; the ids are written into the
        // SQL text rather than bound, so each element's string form becomes part of the IN list.
        String statusFilter = statusIds == null || statusIds.size() <= 0 ? "" :
                " AND o.status_id IN ("
                        + StringHelper.join(", ", statusIds) + ") ";
        // A trade point id of 0 or below means all trade points; a positive one, say 12, adds "
        // AND o.trade_point_id = 12 ".
        String tpFilter = ReportParams.getTradePointId() > 0 ?
                " AND o.trade_point_id = " + ReportParams.getTradePointId() + " " : "";
        // With the own filter on, only orders created by the current user are listed, so
        // App.getCurrentUser() must return a user here.
        String ownFilter = ReportParams.isOwnFilter() ?
                " AND o.user_id = " + App.getCurrentUser().getId() + " " : "";
        // The text contains ten ? placeholders in this order: two in sum_orders_request, two in
        // sum_trade_point_orders, two in amount_in_route, two in id_in_route and two in the main
        // WHERE; each pair is start then end, which is why the call below passes the same pair
        // five times. In demo mode the customer_name column is left out of the result. Because of
        // the INNER JOINs, an order with no lines, or whose trade point has no address or
        // contractor row, is not listed; GROUP BY o.id folds the joined lines so amount is the sum
        // of the order's requests.
        String sql = "SELECT " +
                "\to.id AS id, " +
                "\to.date AS date, " +
                "\tSUM(og.request) AS amount, " +
                "\tIFNULL(c.name, '') AS contractor_name, " +
                "\tt.id AS trade_point_id, " +
                "\tIFNULL(t.signboard, '') AS t_singboard, " +
                (App.isDemo ? "" :
                        " (SELECT u.name " +
                                " FROM users u " +
                                " WHERE u.id = o.user_id ) AS customer_name , ") +
                "\to.user_role_id AS customer_role, " +
                "   IFNULL(ta.address, '') AS trade_point_address, " +
                "\tIFNULL(os.name, '') AS status, " +
                "\tIFNULL(tc.name, '') AS trade_point_category, " +
                "   IFNULL(tpt.name, '') AS trade_point_type, " +
                "   IFNULL(tps.name, '') AS trade_point_status, " +
                "   IFNULL(tps.color, '#000000') AS trade_point_status_color, " +

                "\t(SELECT SUM(ors.request)" +
                "\t\tFROM equipment_orders_equipment ors" +
                "\t\tWHERE ors.equipment_order_id = o.id" +
                "\t\tAND o.date >= ? " +
                "\t\tAND o.date <= ?) AS sum_orders_request, " +

                "\t(SELECT COUNT(DISTINCT (ed.id)) " +
                "\t\tFROM equipment_orders ed " +
                " " +
                "\t\tWHERE ed.trade_point_id = t.id " +
                "       AND ed.visit_id = v.id " +
                "\t\tAND ed.date >= ? " +
                "\t\tAND ed.date <= ?) " +
                " AS sum_trade_point_orders, " +
                "   (SELECT SUM(ogs.request)" +
                "\t\tFROM equipment_orders_equipment ogs" +
                "\t\tWHERE equipment_order_id IN ( " +
                "\t\t\tSELECT odo.id " +
                "\t\t\tFROM equipment_orders odo" +
                "\t\t\tWHERE odo.visit_id IN ( " +
                "\t\t\t\tSELECT DISTINCT id" +
                "\t\t\t\tFROM visits visit" +
                "\t\t\t\tWHERE visit.trade_point_id = v.trade_point_id" +
                "\t\t\t\tAND visit.route_trade_point_id > 0)" +
                "\t\t\tAND odo.trade_point_id = v.trade_point_id" +
                "\t\t\tAND o.user_id = au.id " +
                "\t\t\tAND odo.date >= ? " +
                "\t\t\tAND odo.date <= ? )" +
                "\t) AS amount_in_route, " +
                "\t(SELECT COUNT(DISTINCT(odr.id)) " +
                "\t\t\tFROM equipment_orders odr " +
                "\t\t\tWHERE odr.visit_id  IN ( " +
                " " +
                "\t\t\t\tSELECT DISTINCT id " +
                "\t\t\t\tFROM visits visit " +
                "\t\t\t\tWHERE visit.trade_point_id = v.trade_point_id " +
                "\t\t\t\tAND visit.route_trade_point_id > 0) " +
                "\t\t\tAND odr.trade_point_id = v.trade_point_id" +
                "\t\t\tAND o.user_id = au.id " +
                "\t\t\tAND odr.date >= ? " +
                "\t\t\tAND odr.date <= ?" +
                "\t) AS id_in_route, " +
                "\tIFNULL(t.latitude, -1000) as trade_point_latitude, " +
                "   IFNULL(t.longitude, -1000) as trade_point_longitude, " +
                "   IFNULL(sch.name, '') AS sales_channel, " +
                "   IFNULL(br.name, '') AS business_region," +
                "\tIFNULL(v.id, 0) AS visit_id, " +
                "\tIFNULL(v.is_template, 0) AS is_visit_template " +
                "\tFROM equipment_orders o " +
                "\tINNER JOIN equipment_orders_equipment og ON og.equipment_order_id = o.id " +
                "\tLEFT JOIN order_statuses os ON os.id = o.status_id " +
                "\tINNER JOIN trade_points t ON t.id = o.trade_point_id " +
                "\tLEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id " +
                "\tLEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id " +
                "\tLEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id " +
                "\tINNER JOIN address ta ON ta.id = t.address_id " +
                "\tINNER JOIN contractors c ON c.id = t.contractor_id " +
                "\tLEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id " +
                "\tLEFT JOIN business_regions br ON br.id = t.business_region_id " +
                "\tLEFT JOIN app_user au ON au.id = o.user_id " +
                "\tLEFT JOIN visits v ON v.id = o.visit_id " +
                "\tWHERE o.date >= ? " +
                "\tAND o.date <= ? " + statusFilter +
                tpFilter + ownFilter +
                "\tGROUP BY o.id " +
                "\tORDER BY o.date DESC";
        try {
            // Adding or removing a subquery with period bounds means adding or removing a
            // start/end pair here in the same position, or every later placeholder shifts.
            cursor = AppDBHelper.getInstance().rawQuery(sql,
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
            // Any exception is logged and the rows collected before it are still returned.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result.add(new DocumentItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("OrderEquipmentAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * The lines of the equipment_orders documents of the report period (ReportParams: period, trade point,
     * own filter, statuses), one per document and item, for the aggregated report.
     */
    public static ArrayList<RequestedItem> getItems(List<Integer> statusIds) {
        // Unlike getDocuments, the trade point and user filters are bound as arguments, so args
        // must grow in the same order as the ? marks appended to filter.
        ArrayList<RequestedItem> items = new ArrayList<>();
        ArrayList<Object> args = new ArrayList<>();
        // The period bounds come first because the WHERE clause that uses them precedes the
        // appended filter; with trade point 12 and own filter on, args becomes [start, end, 12,
        // userId].
        args.add(ReportParams.getPeriodStart());
        args.add(ReportParams.getPeriodEnd());
        StringBuilder filter = new StringBuilder();
        // Status ids are inlined like in getDocuments; an empty or null list adds nothing.
        if (statusIds != null && !statusIds.isEmpty()) {
            filter.append(" AND o.status_id IN (").append(StringHelper.join(", ", statusIds)).append(")");
        }
        if (ReportParams.getTradePointId() > 0) {
            filter.append(" AND o.trade_point_id = ?");
            args.add(ReportParams.getTradePointId());
        }
        if (ReportParams.isOwnFilter()) {
            filter.append(" AND o.user_id = ?");
            args.add(App.getCurrentUser().getId());
        }
        Cursor cursor = null;
        try {
            // Grouping by order and equipment sums the same equipment across storages into one
            // request per order, so an item ordered at two storages, 2 and 3 units, gives one row
            // with 5. Equipment rows whose is_dir is not 0 are excluded, and the result is sorted
            // by equipment name.
            cursor = AppDBHelper.getInstance().rawQuery("SELECT it.id AS id, it.name AS name, it.brand AS brand, it.barcode AS barcode,"
                    + " IFNULL(it.marking, '') AS marking, l.equipment_order_id AS request_id, SUM(l.request) AS request,"
                    + " IFNULL(ou.name, '') AS unit_name FROM equipment_orders_equipment l"
                    + " INNER JOIN equipment_orders o ON o.id = l.equipment_order_id"
                    + " INNER JOIN equipment it ON it.id = l.equipment_id AND it.is_dir = 0"
                    + " LEFT JOIN order_units ou ON ou.id = it.order_unit_id"
                    + " WHERE o.date >= ? AND o.date <= ?" + filter
                    + " GROUP BY l.equipment_order_id, l.equipment_id ORDER BY it.name ASC", args.toArray());
            // A failed query is logged and yields the items read so far.
            if (cursor != null && cursor.getCount() > 0) {
                do {
                    items.add(new RequestedItem(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("OrderEquipmentAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return items;
    }

    /**
     * Returns the line of one order for the equipment and storage of the given item, one entry per
     * matching row, with catalog and order ids copied from the argument rather than read from the
     * database.
     */
    public static ArrayList<EquipmentOrderRequestedListItem> getRequestedItems(EquipmentOrderRequestedListItem item) {
        ArrayList<EquipmentOrderRequestedListItem> result = new ArrayList<>();
        Cursor cursor = null;
        // The three ids are concatenated into the SQL; equipment marked is_deleted is skipped even
        // if the order still holds a line for it.
        String sql = "SELECT " +
                " \toe.request AS request, " +
                "\toe.storage_id AS storage_id, " +
                "\tIFNULL(ou.name, '') AS unit_name, " +
                "\tIFNULL(s.name, '') AS storage_name" +
                " FROM equipment_orders_equipment oe" +
                " INNER JOIN equipment e ON e.id = oe.equipment_id" +
                " LEFT JOIN order_units ou ON ou.id = e.order_unit_id" +
                " LEFT JOIN storages s ON s.id = oe.storage_id" +
                " WHERE e.is_deleted = 0" +
                " \tAND oe.equipment_order_id = " + item.getOrderId() +
                " \tAND oe.equipment_id = " + item.getCatalogId() +
                " \tAND oe.storage_id = " + item.getStorageId() +
                " ORDER BY s.name";
        try {
            cursor = AppDBHelper.getInstance().rawQuery(sql);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    EquipmentOrderRequestedListItem requestItem = new EquipmentOrderRequestedListItem();
                    requestItem.setCatalogId(item.getCatalogId());
                    requestItem.setOrderId(item.getOrderId());
                    requestItem.setUnitName(DBHelper.readString("unit_name", cursor));
                    // The request is read through DBHelper.readDecimal with the argument 3, and
                    // every returned entry is flagged as requested because it came from an
                    // existing line.
                    requestItem.setRequest(DBHelper.readDecimal(cursor, "request", 3));
                    requestItem.setIsRequested(true);
                    requestItem.setStorageId(DBHelper.readInt("storage_id", cursor));
                    requestItem.setStorageName(DBHelper.readString("storage_name", cursor));
                    result.add(requestItem);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ignore) {

        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Returns the order header with its status name, or null when building the item throws.
     */
    public static EquipmentOrderRequestItem getOrder(int orderId) {
        Cursor cursor = null;
        String sql = "SELECT " +
                "\to.id AS id, " +
                "\to.trade_point_id AS trade_point_id, " +
                "\to.date AS date, " +
                "\to.visit_id AS visit_id, " +
                "\to.user_id AS user_id, " +
                "\to.user_role_id AS user_role_id, " +
                "\tIFNULL(o.comment, '') AS comment, " +
                "\to.wish_date AS wish_date, " +
                "\to.order_deliver_type_id AS order_deliver_type_id, " +
                "\to.is_closed AS is_closed, " +
                "\tos.id AS status_id, " +
                "\tIFNULL(os.name,'') AS status_name" +
                " FROM equipment_orders o" +
                "   LEFT JOIN order_statuses os ON os.id = o.status_id" +
                " WHERE o.id = ?";
        try {
            // The item is built before the finally block closes the cursor, since the return value
            // is evaluated first; the constructor must therefore read everything it needs from the
            // cursor immediately.
            cursor = AppDBHelper.getInstance().rawQuery(sql, orderId);
            return new EquipmentOrderRequestItem(cursor);
        } catch (Exception e) {
            return null;
        } finally {
            DBHelper.closeCursor(cursor);
        }
    }

    //копировать оборудование с отрицательными id в обменную бд
    public final ArrayList<Integer> copyOrdersToExchange(ArrayList<Integer> visitIds) {
        ArrayList<Integer> orderIds = null;
        Cursor cursor = null;
        if (visitIds.isEmpty())
            return null;
        else
            orderIds = new ArrayList<>();
        // Visit ids are inlined into the IN list; a null zone_id is copied as 0.
        String sql = "SELECT " +
                "\tid, " +
                "\tunique_id, " +
                "\ttrade_point_id, " +
                "\tdate, " +
                "\tvisit_id, " +
                "\tuser_id, " +
                "\tuser_role_id, " +
                "\tcomment, " +
                "\twish_date, " +
                "\torder_deliver_type_id, " +
                "\tstatus_id, " +
                "\tis_closed, " +
                "\tIFNULL(zone_id, 0) AS zone_id " +
                "FROM equipment_orders " +
                "WHERE id < 0 " +
                "\tAND visit_id IN (" + StringHelper.join(", ", visitIds) + ")";
        try {
            cursor = AppDBHelper.getInstance().rawQuery(sql);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Integer orderId = DBHelper.readInt("id", cursor);
                    orderIds.add(orderId);
                    ContentValues cv = new ContentValues();
                    cv.put("id", orderId);
                    cv.put("unique_id", DBHelper.readString("unique_id", cursor));
                    cv.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    // Dates are copied as integers exactly as stored, with no conversion between
                    // the two databases.
                    cv.put("date", DBHelper.readInt("date", cursor));
                    cv.put("visit_id", DBHelper.readInt("visit_id", cursor));
                    cv.put("user_id", DBHelper.readInt("user_id", cursor));
                    cv.put("user_role_id", DBHelper.readInt("user_role_id", cursor));
                    cv.put("comment", DBHelper.readString("comment", cursor));
                    cv.put("wish_date", DBHelper.readInt("wish_date", cursor));
                    cv.put("order_deliver_type_id", DBHelper.readInt("order_deliver_type_id", cursor));
                    cv.put("status_id", DBHelper.readInt("status_id", cursor));
                    cv.put("is_closed", DBHelper.readInt("is_closed", cursor));
                    cv.put("zone_id", DBHelper.readInt("zone_id", cursor));
                    // replaceRow lets a repeated copy of the same order overwrite the earlier
                    // exchange row instead of duplicating it.
                    ExchangeDBHelper.getInstance().replaceRow("equipment_orders", cv);
                    cursor.moveToNext();
                }
                // Lines are copied only for the headers just copied, so the exchange database gets
                // exactly the lines belonging to these orders.
                if (!orderIds.isEmpty()) {
                    sql = "SELECT " +
                            "\tequipment_order_id, " +
                            "\tequipment_id, " +
                            "\trequest, " +
                            "\tstorage_id " +
                            "FROM equipment_orders_equipment " +
                            "WHERE equipment_order_id IN (" + StringHelper.join(", ", orderIds) + ")";
                    cursor = AppDBHelper.getInstance().rawQuery(sql);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            ContentValues cv = new ContentValues();
                            cv.put("equipment_order_id", DBHelper.readInt("equipment_order_id", cursor));
                            cv.put("equipment_id", DBHelper.readInt("equipment_id", cursor));
                            // The request is copied as a double, keeping fractional quantities.
                            cv.put("request", DBHelper.readDouble("request", cursor));
                            cv.put("storage_id", DBHelper.readInt("storage_id", cursor));
                            ExchangeDBHelper.getInstance().replaceRow("equipment_orders_equipment", cv);
                            cursor.moveToNext();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // No transaction spans the two databases, so rows written to the exchange database
            // before a failure stay there while the caller receives null.
            Logger.getInstance().writeLog(new LogItem(e));
            orderIds = null;
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return orderIds;
    }

    //удалить строку в документе и табличную часть документа
    public final boolean deleteOrder(int orderId) {
        // All three deletes share one transaction: setTransactionSuccessful is reached only when
        // none threw, so on an SQLException endTransaction rolls back and the order stays whole.
        SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete("equipment_orders", "id = ?", new String[]{String.valueOf(orderId)});
            db.delete("equipment_orders_equipment", "equipment_order_id = ?", new String[]{String.valueOf(orderId)});
            // Rows linking this equipment order in order_product_order_equipment are removed too,
            // so none remain pointing to a deleted order.
            db.delete("order_product_order_equipment", "order_equipment_id = ?", new String[]{String.valueOf(orderId)});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            return false;
        } finally {
            db.endTransaction();
        }
        // True also when no row had this id, since delete counts are not checked.
        return true;
    }

    /**
     * Builds spinner entries for a refund: one per order line of this equipment at this trade
     * point, taken only from orders that have a non-empty code.
     */
    public final ArrayList<DefaultSpinnerItem> getRefundSpinnerItems(Context context, int tradePointId, int catalogId) {
        ArrayList<DefaultSpinnerItem> result = new ArrayList<>();
        Cursor cursor = null;
        // Grouping by order, equipment and storage leaves one row per storage within an order; the
        // spinner id is the line's id, not the order's.
        String sql = "SELECT " +
                "\teoe.id AS id, " +
                "\teo.code AS code, " +
                "\teo.date AS date, " +
                "   st.name AS storage, " +
                "\teoe.request AS request" +
                " FROM equipment_orders_equipment eoe" +
                " INNER JOIN equipment_orders eo ON eo.id = eoe.equipment_order_id " +
                "   AND eo.trade_point_id = ?" +
                " LEFT JOIN storages st ON st.id = eoe.storage_id" +
                " WHERE eoe.equipment_id = ? " +
                "   AND LENGTH(IFNULL(eo.code, '')) > 0" +
                " GROUP BY eoe.equipment_order_id, eoe.equipment_id, eoe.storage_id ";
        try {
            cursor = AppDBHelper.getInstance().rawQuery(sql, tradePointId, catalogId);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int id = DBHelper.readInt("id", cursor);
                    // The entry text fills the string resource with code, date, request and
                    // storage; the date column is read as seconds and converted before formatting.
                    String text = context.getString(R.string.refundment_equipment_document_base,
                            DBHelper.readString("code", cursor),
                            DateHelper.formatDate(DateHelper.fromSeconds(DBHelper.readInt("date", cursor))),
                            DBHelper.readString("request", cursor),
                            DBHelper.readString("storage", cursor));
                    result.add(new DefaultSpinnerItem(id, text));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // On failure the error is logged and the entries built so far are returned.
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * One equipment of the order at one storage with its rest and request, for the edit screen;
     * the request is 0 when the equipment is not in the order yet, null when it does not exist.
     */
    public final EquipmentOrderRequestedListItem getRequestedItemForUpdate(int orderId, int equipmentId, int storageId) {
        Cursor cursor = null;
        try {
            // Seven arguments match the ? marks in text order: orderId and storageId echoed as
            // columns, then orderId and storageId for the line join, storageId for the rest join,
            // storageId for the storage name, and equipmentId in WHERE. Since every other table is
            // LEFT JOINed, a row exists whenever the equipment exists, even with no line or rest,
            // in which case request and virtual_rest default to 0.
            cursor = AppDBHelper.getInstance().rawQuery("SELECT e.id AS equipment_id, e.name AS c_name,"
                    + " e.marking AS c_marking, e.brand AS brand, e.barcode AS barcode, ? AS equipment_order_id,"
                    + " ? AS storage_id, IFNULL(oe.request, 0) AS request, IFNULL(er.virtual_rest, 0) AS virtual_rest,"
                    + " IFNULL(ou.name, '') AS unit_name, IFNULL(s.name, '') AS storage_name"
                    + " FROM equipment e LEFT JOIN order_units ou ON ou.id = e.order_unit_id"
                    + " LEFT JOIN equipment_orders_equipment oe ON oe.equipment_id = e.id"
                    + " AND oe.equipment_order_id = ? AND oe.storage_id = ?"
                    + " LEFT JOIN equipment_rests er ON er.equipment_id = e.id AND er.storage_id = ?"
                    + " LEFT JOIN storages s ON s.id = ?"
                    + " WHERE e.id = ?", orderId, storageId, orderId, storageId, storageId, storageId, equipmentId);
            if (cursor != null && cursor.getCount() > 0) {
                return new EquipmentOrderRequestedListItem(cursor);
            }
        } catch (Exception e) {
            Log.e("OrderEquipmentAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Removes the given positions (order, equipment, storage) from their orders.
     */
    public final void deleteSelectedOrderItems(List<EquipmentOrderRequestedListItem> items) {
        // Each item deletes itself one by one with no shared transaction, so a failure partway
        // leaves earlier items already removed.
        for (EquipmentOrderRequestedListItem item : items) {
            item.delete();
        }
    }

    /**
     * Returns the positive-quantity lines of one order with equipment and storage names, sorted by
     * storage name then equipment name; an error is logged and yields the rows read so far.
     */
    public final List<EquipmentOrderRequestedListItem> getOrderItems(int orderId) {
        List<EquipmentOrderRequestedListItem> result = new ArrayList<>();
        Cursor cursor = null;
        // e.id is selected twice, as _id and as equipment_id, so readers expecting either column
        // name find it. Lines with request 0 or less and deleted equipment are hidden, and rows
        // are grouped per equipment and storage.
        String sql = "SELECT " +
                "\te.id AS _id, " +
                "\te.id AS equipment_id, " +
                "\te.name AS c_name, " +
                "\te.brand AS brand, " +
                "\te.barcode AS barcode, " +
                "\toe.request AS request, " +
                "\toe.equipment_order_id AS equipment_order_id, " +
                "\toe.storage_id AS storage_id, " +
                "\tIFNULL(ou.name, '') AS unit_name, " +
                "\tIFNULL(s.name, '') AS storage_name" +
                " FROM equipment_orders_equipment oe" +
                " INNER JOIN equipment e ON e.id = oe.equipment_id" +
                " LEFT JOIN order_units ou ON ou.id = e.order_unit_id" +
                " LEFT JOIN storages s ON s.id = oe.storage_id" +
                " WHERE e.is_deleted = 0" +
                " \tAND oe.request > 0" +
                " \tAND oe.equipment_order_id = " + orderId +
                " GROUP BY oe.equipment_id, oe.storage_id" +
                " ORDER BY s.name, e.name";
        try {
            cursor = AppDBHelper.getInstance().rawQuery(sql);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result.add(new EquipmentOrderRequestedListItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("OrderEquipmentAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Reads from the exchange database, so it sees only orders already copied there by
     * copyOrdersToExchange; returns null when the visit has no orders there.
     */
    public final JSONArray getOrdersJson(int visitId) {
        JSONArray result = null;
        Cursor cursorOrders = null;
        Cursor cursorOrderItems = null;
        String sqlOrders = "SELECT " +
                "\tid, " +
                "\tunique_id, " +
                "\ttrade_point_id, " +
                "\tdate, " +
                "\tvisit_id, " +
                "\tuser_id, " +
                "\tuser_role_id, " +
                "\tcomment, " +
                "\twish_date, " +
                "\torder_deliver_type_id, " +
                "\tstatus_id, " +
                "\tis_closed, " +
                "\tIFNULL(zone_id, 0) AS zone_id " +
                "FROM equipment_orders " +
                "WHERE visit_id = ?";
        String sqlOrderItems = "SELECT" +
                "\tequipment_order_id, " +
                "\tequipment_id, " +
                "\trequest, " +
                "\tstorage_id " +
                "FROM equipment_orders_equipment " +
                "WHERE equipment_order_id = ?";
        try {
            // For each order header a second query fetches its lines, nesting them under the key
            // equipment_orders_equipment.
            cursorOrders = ExchangeDBHelper.getInstance().rawQuery(sqlOrders, visitId);
            if (cursorOrders != null && cursorOrders.getCount() > 0) {
                result = new JSONArray();
                cursorOrders.moveToFirst();
                while (!cursorOrders.isAfterLast()) {
                    JSONObject object = new JSONObject();
                    Integer orderId = DBHelper.readInt("id", cursorOrders);
                    object.put("id",
                            orderId.intValue());
                    object.put("unique_id",
                            DBHelper.readString("unique_id", cursorOrders));
                    object.put("trade_point_id",
                            DBHelper.readInt("trade_point_id", cursorOrders));
                    object.put("date",
                            DBHelper.readInt("date", cursorOrders));
                    object.put("visit_id",
                            DBHelper.readInt("visit_id", cursorOrders));
                    object.put("user_id",
                            DBHelper.readInt("user_id", cursorOrders));
                    object.put("user_role_id",
                            DBHelper.readInt("user_role_id", cursorOrders));
                    object.put("comment",
                            DBHelper.readString("comment", cursorOrders));
                    object.put("wish_date",
                            DBHelper.readInt("wish_date", cursorOrders));
                    object.put("order_deliver_type_id",
                            DBHelper.readInt("order_deliver_type_id", cursorOrders));
                    object.put("status_id",
                            DBHelper.readInt("status_id", cursorOrders));
                    object.put("is_closed",
                            DBHelper.readInt("is_closed", cursorOrders));
                    object.put("zone_id",
                            DBHelper.readInt("zone_id", cursorOrders));
                    cursorOrderItems = ExchangeDBHelper.getInstance().rawQuery(sqlOrderItems, orderId);
                    if (cursorOrderItems != null && cursorOrderItems.getCount() > 0) {
                        JSONArray orderItemsArray = new JSONArray();
                        cursorOrderItems.moveToFirst();
                        while (!cursorOrderItems.isAfterLast()) {
                            JSONObject itemObject = new JSONObject();
                            itemObject.put("equipment_order_id",
                                    DBHelper.readInt("equipment_order_id", cursorOrderItems));
                            itemObject.put("equipment_id",
                                    DBHelper.readInt("equipment_id", cursorOrderItems));
                            itemObject.put("request",
                                    DBHelper.readDouble("request", cursorOrderItems));
                            itemObject.put("storage_id",
                                    DBHelper.readInt("storage_id", cursorOrderItems));
                            orderItemsArray.put(itemObject);
                            cursorOrderItems.moveToNext();
                        }
                        object.put("equipment_orders_equipment", orderItemsArray);
                        // An order is added to the array only when it has at least one line, so a
                        // visit whose orders all lack lines yields an empty array rather than
                        // null.
                        result.put(object);
                    }
                    cursorOrders.moveToNext();
                }
            }
        } catch (Exception e) {
            // On any failure the error is logged and the array built up to that point, or null, is
            // returned.
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursorOrders);
            DBHelper.closeCursor(cursorOrderItems);
        }
        return result;
    }

    //удалить шапки документов, не имеющих ни одной строки табличной части
    public final void deleteOrphanOrders() {
        // Only headers with negative ids and no line referencing them are targeted; other headers
        // are never touched.
        AppDBHelper db = AppDBHelper.getInstance();
        String sql = "DELETE FROM equipment_orders WHERE id < 0 " +
                "\tAND NOT EXISTS ( " +
                "\tSELECT equipment_id " +
                "\tFROM equipment_orders_equipment " +
                "\tWHERE equipment_order_id = equipment_orders.id )";
        try {
            // The transaction is marked successful only if the statement did not throw; otherwise
            // the error is logged and endTransaction rolls it back.
            db.getWritableDatabase().beginTransaction();
            DBHelper.closeCursor(db.rawQuery(sql));
            db.getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            db.getWritableDatabase().endTransaction();
        }
    }
}
