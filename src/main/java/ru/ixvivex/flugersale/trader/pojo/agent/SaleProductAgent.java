/*
 * Moves sale records from the app database into the exchange database and builds sale lists for
 * spinners and reports. copySalesToExchange copies a visit's sales rows into the exchange
 * database, and getVisitSalesJson reads that exchange copy rather than the app database. The
 * report queries getDeliveredProducts and getDocuments take their period and filters from the
 * static ReportParams state, so that state must be set before they run. Each method closes its
 * cursor in a finally block and catches exceptions. On a failure it returns what it had collected,
 * which is null for getSaleById and can be null for getVisitSalesJson.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DeliveredItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Sales related data access agent
 */
public final class SaleProductAgent {

    /**
     * Copies every sales row whose visit_id is in visitIDs, column by column, and an empty list
     * does nothing. Each row goes through its own replaceRow call with no transaction around the
     * loop, so a failure part way is only logged and leaves the rows already written.
     */
    public static void copySalesToExchange(ArrayList<Integer> visitIDs) {
        if (!visitIDs.isEmpty()) {
            Cursor cursor = null;
            try {
                // The IDs are joined into a literal IN list instead of being bound as parameters;
                // the isEmpty check above keeps that list from being empty.
                String stringIDVisits = StringHelper.join(", ", visitIDs);
                cursor = AppDBHelper.getInstance().rawQuery("SELECT "
                        + "	id, "
                        + "	trade_point_id, "
                        + "	date, "
                        + "	order_id, "
                        + "	discount, "
                        + "	zone1_id, "
                        + "	zone2_id, "
                        + "	zone3_id, "
                        + "	bill_number, "
                        + "	user_id, "
                        + "	code, "
                        + "	visit_id, "
                        + "	state_id "
                        + "FROM sales "
                        + "WHERE visit_id IN (" + stringIDVisits + ")");
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        ContentValues contentValues = new ContentValues();
                        // The source id is copied along, so each exchange row carries the same id
                        // as its app row; date is an int holding seconds, as getRefundmentProducts
                        // reads it with DateHelper.fromSeconds.
                        contentValues.put("id", DBHelper.readInt("id", cursor));
                        contentValues.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                        contentValues.put("date", DBHelper.readInt("date", cursor));
                        contentValues.put("order_id", DBHelper.readInt("order_id", cursor));
                        contentValues.put("discount", DBHelper.readDouble("discount", cursor));
                        contentValues.put("zone1_id", DBHelper.readInt("zone1_id", cursor));
                        contentValues.put("zone2_id", DBHelper.readInt("zone2_id", cursor));
                        contentValues.put("zone3_id", DBHelper.readInt("zone3_id", cursor));
                        contentValues.put("bill_number", DBHelper.readString("bill_number", cursor));
                        contentValues.put("user_id", DBHelper.readInt("user_id", cursor));
                        contentValues.put("code", DBHelper.readString("code", cursor));
                        contentValues.put("visit_id", DBHelper.readInt("visit_id", cursor));
                        contentValues.put("state_id", DBHelper.readInt("state_id", cursor));
                        ExchangeDBHelper.getInstance().replaceRow("sales", contentValues);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception exception) {
                Logger.getInstance().writeLog(new LogItem(exception));
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
    }


    /**
     * Lists the lines of one product sold at one trade point as spinner items. Each item's id is
     * the sale_products row id, and its text comes from the refundment_product_document_base
     * resource. The list is empty when nothing matches or the query fails, and the failure is
     * logged.
     */
    public static ArrayList getRefundmentProducts(Context context, int tradePointID, int productID) {
        ArrayList saleDocuments = new ArrayList();
        Cursor cursor = null;
        try {
            // The trade point fills the first ? inside the join, and the product fills the second.
            // LENGTH(IFNULL(...)) > 0 drops sales whose bill number is NULL or empty. The LEFT
            // JOINs keep lines that have no storage or price type, with those names read as empty
            // text.
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT "
                            + "	sp.id AS id, "
                            + "   s.bill_number AS bill_number, "
                            + "	s.date AS date, "
                            + "	IFNULL(st.name, '') AS storage, "
                            + "   sp.price AS price, "
                            + "   IFNULL(pt.name, '') AS price_type "
                            + "FROM sale_products sp "
                            + "INNER JOIN sales s ON s.id = sp.sale_id "
                            + "   AND s.trade_point_id = ? "
                            + "LEFT JOIN storages st ON st.id = sp.storage_id "
                            + "LEFT JOIN price_types pt ON pt.id = sp.price_type_id "
                            + "WHERE sp.product_id = ? "
                            + "   AND LENGTH(IFNULL(s.bill_number, '')) > 0 "
                            + "GROUP BY sp.id, sp.sale_id, sp.product_id, sp.storage_id ",
                    tradePointID, productID
            );
            if (cursor != null && cursor.getCount() > 0) {
                // Read once before the loop because every item uses the same symbol.
                String currencySymbol = AppSettings.getCurrencySymbol();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int id = DBHelper.readInt("id", cursor);
                    int date = DBHelper.readInt("date", cursor);
                    // The resource's placeholders receive, in order: bill number, the sale date
                    // converted from seconds and formatted, price read as text, currency symbol,
                    // price type and storage.
                    String description = context.getString(
                            R.string.refundment_product_document_base,
                            DBHelper.readString("bill_number", cursor),
                            DateHelper.formatDate(DateHelper.fromSeconds(date)),
                            DBHelper.readString("price", cursor),
                            currencySymbol,
                            DBHelper.readString("price_type", cursor),
                            DBHelper.readString("storage", cursor));
                    saleDocuments.add(new DefaultSpinnerItem(id, description));
                    cursor.moveToNext();
                }
            }
        } catch (Exception exception) {
            Logger.getInstance().writeLog(new LogItem(exception));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return saleDocuments;
    }


    /**
     * Returns delivered product lines for the report period. The trade point filter from
     * ReportParams wins over the one in the bundle. A bill number in the bundle, used with the
     * bundle's trade point, also adds an extra "?" parameter.
     */
    public static ArrayList getDeliveredProducts(Bundle bundle) {
        String criteria = "";

        ArrayList deliveredProducts = new ArrayList();
        // Missing keys default to 0 or "", which switch off the bundle branches below, except that
        // a set t_id with no s_id still puts s.id = 0 into the filter.
        int tradePointId = bundle.getInt("t_id", 0);
        int saleId = bundle.getInt("s_id", 0);
        String bill_number = bundle.getString("bill_number", "");

        // In the third branch the sale must have a bill number that some sale of the same trade
        // point carries. A NULL bill number never matches IN, so such sales drop out. When neither
        // ReportParams nor the bundle gives a trade point, only the period filter applies.
        if (ReportParams.getTradePointId() > 0) {
            criteria += " AND s.trade_point_id = " + ReportParams.getTradePointId() + " ";
        } else if (tradePointId > 0 && !TextUtils.isEmpty(bill_number)) {
            // Example: a ReportParams trade point of 0, with t_id 5, s_id 9 and bill_number "A1",
            // gives AND s.trade_point_id = 5 AND s.bill_number = ? AND s.id = 9, and "A1" is bound
            // as the third query argument.
            criteria += " AND s.trade_point_id = " + tradePointId
                    + " 	AND s.bill_number = ? "
                    + "   AND s.id = " + saleId + " ";
        } else if (tradePointId > 0) {
            criteria += " AND s.trade_point_id = " + tradePointId
                    + " 	AND s.bill_number IN "
                    + "   (SELECT s.bill_number "
                    + "    FROM sales s "
                    + "    WHERE s.trade_point_id = " + tradePointId + " )  "
                    + "   AND s.id = " + saleId + " ";
        }

        if (ReportParams.isOwnFilter()) {
            // the user id is read here but not added to the criteria
            App.getCurrentUser().getId();
        }

        // The two period ? come first in the text, and any bill-number ? from criteria follows
        // them, matching the argument order in the call below. price_without_vat is -1 when the
        // product has no price row. GROUP BY includes sg.id, so the extra rows the LEFT JOINs to
        // images and prices can add collapse into one row per sale_products row.
        String SQL_SELECT_DELIVERED_PRODUCTS = "SELECT "
                + "	sg.id AS id, "
                + "	g.id AS product_id, "
                + "	g.name AS name, "
                + "	g.brand AS brand, "
                + "	g.barcode AS barcode, "
                + "	IFNULL(g.rating, '') AS rating, "
                + "	IFNULL(g.manufacturer, '') AS manufacturer, "
                + "	IFNULL(g.vat, '') AS vat, "
                + "	IFNULL(g.marking, '') AS marking, "
                + "	sg.sale_id AS sale_id, "
                + "	sg.amount AS request, "
                + "	IFNULL(ir.path, '') AS photo_path, "
                + "	sg.price AS price, "
                + "	IFNULL(pp.price_without_vat, -1) AS price_without_vat "
                + "FROM sale_products sg "
                + "INNER JOIN sales s ON s.id = sg.sale_id "
                + "LEFT JOIN app_user au ON au.id = s.user_id "
                + "INNER JOIN products g ON g.id = sg.product_id "
                + "	AND g.is_dir = 0 "
                + "LEFT JOIN image_registry ir ON ir.entity_id = g.id "
                + "LEFT JOIN product_prices pp ON pp.product_id = g.id "
                + "LEFT JOIN order_units ou ON ou.id = g.order_unit_id "
                + "LEFT JOIN order_package_units opu ON opu.id = sg.package_id "
                + "LEFT JOIN order_packages op ON op.order_package_unit_id = sg.package_id "
                + "	AND op.product_id = sg.product_id "
                + "WHERE s.date >= ? "
                + "	AND s.date <= ? "
                + criteria
                + "GROUP BY sg.id, sg.sale_id, sg.product_id, sg.storage_id, sg.package_id "
                + "ORDER BY s.date DESC";

        Cursor cursor = null;
        try {
            // Repeats the second criteria condition so that the bill number is passed exactly when
            // the SQL holds a third ?. Changing one condition without the other makes the
            // placeholder count and the argument count differ.
            if (ReportParams.getTradePointId() <= 0 && tradePointId > 0 && !TextUtils.isEmpty(bill_number))
                cursor = AppDBHelper.getInstance()
                        .rawQuery(SQL_SELECT_DELIVERED_PRODUCTS, ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(), bill_number);
            else
                cursor = AppDBHelper.getInstance()
                        .rawQuery(SQL_SELECT_DELIVERED_PRODUCTS, ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    deliveredProducts.add(new DeliveredItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception exception) {
            Log.e("SaleProductAgent", exception.getMessage(), exception);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return deliveredProducts;
    }


    /**
     * Reads the visit's sales from the exchange database and turns each row into a JSON object
     * with the same columns that copySalesToExchange writes. The result is null, not an empty
     * array, when there are no rows or the query fails before the first row. A failure part way
     * returns the objects built so far.
     */
    public static JSONArray getVisitSalesJson(int visitID) {
        JSONArray jSONSales = null;
        Cursor cursor = null;
        try {
            cursor = ExchangeDBHelper.getInstance().rawQuery(
                    "SELECT "
                            + "	id, "
                            + "	trade_point_id, "
                            + "	date, "
                            + "	order_id, "
                            + "	discount, "
                            + "	zone1_id, "
                            + "	zone2_id, "
                            + "	zone3_id, "
                            + "	bill_number, "
                            + "	user_id, "
                            + "	code, "
                            + "	visit_id, "
                            + "	state_id "
                            + "FROM sales "
                            + "WHERE visit_id = ? ",
                    visitID
            );
            if (cursor != null && cursor.getCount() > 0) {
                // The array is created only once a row exists, which is what makes the no-rows
                // result null.
                jSONSales = new JSONArray();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    JSONObject jSONSale = new JSONObject();
                    jSONSale.put("id", DBHelper.readInt("id", cursor));
                    jSONSale.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    jSONSale.put("date", DBHelper.readInt("date", cursor));
                    jSONSale.put("order_id", DBHelper.readInt("order_id", cursor));
                    jSONSale.put("discount", DBHelper.readDouble("discount", cursor));
                    jSONSale.put("zone1_id", DBHelper.readInt("zone1_id", cursor));
                    jSONSale.put("zone2_id", DBHelper.readInt("zone2_id", cursor));
                    jSONSale.put("zone3_id", DBHelper.readInt("zone3_id", cursor));
                    jSONSale.put("bill_number", DBHelper.readString("bill_number", cursor));
                    jSONSale.put("user_id", DBHelper.readInt("user_id", cursor));
                    jSONSale.put("code", DBHelper.readString("code", cursor));
                    jSONSale.put("visit_id", DBHelper.readInt("visit_id", cursor));
                    jSONSale.put("state_id", DBHelper.readInt("state_id", cursor));
                    jSONSales.put(jSONSale);
                    cursor.moveToNext();
                }
            }
        } catch (Exception exception) {
            Logger.getInstance().writeLog(new LogItem(exception));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return jSONSales;
    }


    /**
     * The table the delivered (sold) product lines are kept in.
     */
    public String getTableName() {
        return "sale_products";
    }

    /**
     * One sale of the trade point with its discounted amount; null when there is no such sale.
     */
    public DocumentItem getSaleById(int tradePointId, int saleId) {
        Cursor cursor = null;
        try {
            // amount is the sum of quantity times price over the sale's lines, reduced by the
            // discount fraction, with a NULL discount counted as 0. For example, lines of 2 x 100
            // and 1 x 50 with discount 0.1 give 250 x 0.9 = 225. The LEFT JOIN keeps a sale with
            // no lines, and its amount is then NULL.
            cursor = AppDBHelper.getInstance().rawQuery("SELECT s.id AS id, s.date AS date, s.trade_point_id AS trade_point_id,"
                    + " s.order_id AS order_id, SUM(sg.amount * sg.price) * (1 - IFNULL(s.discount, 0)) AS amount"
                    + " FROM sales s LEFT JOIN sale_products sg ON sg.sale_id = s.id"
                    + " WHERE s.trade_point_id = ? AND s.id = ? GROUP BY s.id", tradePointId, saleId);
            if (cursor != null && cursor.getCount() > 0) {
                return new DocumentItem(cursor);
            }
        } catch (Exception e) {
            Log.e("SaleProductAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Holder is initialized on the first getInstance call, so the single instance is created
     * lazily. JVM class initialization makes that creation happen once, even across threads. Only
     * getTableName and getSaleById are instance methods; all other methods here are static.
     */
    public static SaleProductAgent getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final SaleProductAgent INSTANCE = new SaleProductAgent();
    }

    /**
     * Builds one DocumentItem per sale in the ReportParams period, newest first. Sale lines,
     * products, trade points, addresses and contractors are INNER JOINs, so a sale with no lines,
     * or none that join, is left out. requested is total weight (quantity times product weight)
     * and is -1 when every weight is NULL. Failures are logged, and the rows read so far are
     * returned.
     */
    public static ArrayList getDocuments() {
        // sum_trade_point_sales counts the trade point's distinct sales in the period.
        // amount_sales_in_route sums line totals of the sale user's sales at the visit's trade
        // point in the period whose order belongs to that trade point, and only when the visit's
        // route_trade_point_id is above 0. id_in_route counts that user's sales at the trade point
        // in the period whose order came from any visit there with route_trade_point_id above 0.
        // Missing coordinates read as -1000.
        String SQL_SELECT_DOCUMENTS = "SELECT "
                + "	s.id AS id, "
                + "	s.date AS date, "
                + "    IFNULL(SUM(sg.amount * p.weight), -1) AS requested, "
                + "	SUM(sg.amount * sg.price) * (1 - s.discount) AS amount, "
                + "	IFNULL(c.name, '') AS contractor_name, "
                + "	t.id AS trade_point_id, "
                + "	IFNULL(t.signboard, '') AS t_singboard, "
                + "	(SELECT u.name "
                + "		FROM users u "
                + "		WHERE u.id = s.user_id "
                + " ) AS customer_name, "
                + "	(SELECT DISTINCT (u.role_id) "
                + "		FROM users u "
                + "		WHERE u.id = s.user_id "
                + " ) AS customer_role, "
                + "   IFNULL(ta.address, '') AS trade_point_address, "
                + "	IFNULL(s.bill_number, '') AS bill_number, "
                + "	(SELECT ss.name FROM sales_states ss WHERE ss.id = s.state_id) AS state_name, "
                + "	(SELECT ss.color FROM sales_states ss WHERE ss.id = s.state_id) AS status_color, "
                + "   IFNULL(tpt.name, '') AS trade_point_type, "
                + "   IFNULL(tps.name, '') AS trade_point_status,"
                + "   IFNULL(tps.color, '#000000') AS trade_point_status_color, "
                + "   IFNULL(br.name, '') AS business_region,"
                + "  IFNULL(sch.name, '') AS sales_channel,"
                + "	(SELECT COUNT(DISTINCT (ss.id))"
                + "	FROM sales ss "
                + "	WHERE ss.trade_point_id = t.id"
                + "	AND ss.date >= ? AND ss.date <= ?) AS sum_trade_point_sales, "
                + "   (SELECT SUM(sp.amount*sp.price)"
                + "		FROM  sale_products sp "
                + "		WHERE sp.sale_id IN "
                + "	(SELECT sl.id "
                + "		FROM sales sl"
                + "		WHERE sl.order_id IN "
                + "	(SELECT DISTINCT id "
                + "		FROM orders ord"
                + "		WHERE ord.trade_point_id = vs.trade_point_id"
                + "		AND vs.route_trade_point_id > 0)"
                + "		AND sl.trade_point_id = vs.trade_point_id"
                + "		AND sl.user_id = au.id "
                + "		AND sl.date >= ? AND sl.date <= ?)"
                + " ) as amount_sales_in_route,"
                + "   s.code AS code, "
                + "   od.date AS order_date, "
                + "	(SELECT COUNT(sls.id) "
                + " 	FROM sales sls"
                + " 	WHERE sls.order_id IN "
                + "	(SELECT DISTINCT id "
                + "    FROM orders ord "
                + "     WHERE ord.visit_id IN  "
                + "	(SELECT DISTINCT id "
                + "		FROM visits visit "
                + "		WHERE visit.trade_point_id = vs.trade_point_id "
                + "		AND visit.route_trade_point_id > 0)"
                + "		AND sls.trade_point_id = vs.trade_point_id"
                + "		AND sls.user_id = au.id "
                + "		AND sls.date >= ? AND sls.date <= ?)"
                + ") AS id_in_route, "
                + "   IFNULL(t.latitude, -1000) as trade_point_latitude,"
                + "   IFNULL(t.longitude, -1000) as trade_point_longitude,"
                + "	IFNULL(tc.name, '') AS trade_point_category"
                + " FROM sales s"
                + " INNER JOIN sale_products sg ON sg.sale_id = s.id"
                + " INNER JOIN products p ON p.id = sg.product_id"
                + " INNER JOIN trade_points t ON t.id = s.trade_point_id"
                + " LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id"
                + " LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id"
                + " LEFT JOIN orders od ON od.id = s.order_id"
                + " LEFT JOIN visits vs ON vs.id = od.visit_id"
                + " INNER JOIN address ta ON ta.id = t.address_id"
                + " LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id"
                + " INNER JOIN contractors c ON c.id = t.contractor_id"
                + " LEFT JOIN business_regions br ON br.id = t.business_region_id"
                + " LEFT JOIN app_user au ON au.id = s.user_id"
                + " LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id"
                + " WHERE s.date >= ? "
                + "	AND s.date <= ? ";

        // These filters are appended as literal values after the period condition and before GROUP
        // BY, so they add no ? and the argument list below stays at eight.
        SQL_SELECT_DOCUMENTS += (ReportParams.getTradePointId() > 0 ? " AND s.trade_point_id = " + ReportParams.getTradePointId() + " " : "");
        SQL_SELECT_DOCUMENTS += (ReportParams.isOwnFilter() ? " AND s.user_id = " + App.getCurrentUser().getId() + " " : "");
        SQL_SELECT_DOCUMENTS += "GROUP BY s.id ORDER BY s.date DESC";

        ArrayList documents = new ArrayList();
        Cursor cursor = null;
        try {
            // The eight arguments fill the ? in text order: sum_trade_point_sales,
            // amount_sales_in_route, id_in_route, then the main WHERE. Each pair is period start
            // then period end, so a new placeholder needs its argument inserted at the matching
            // position.
            cursor = AppDBHelper.getInstance().rawQuery(SQL_SELECT_DOCUMENTS,
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd(),
                    ReportParams.getPeriodStart(),
                    ReportParams.getPeriodEnd());
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    documents.add(new DocumentItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("SaleProductAgent", exception.getMessage(), exception);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return documents;
    }


}
