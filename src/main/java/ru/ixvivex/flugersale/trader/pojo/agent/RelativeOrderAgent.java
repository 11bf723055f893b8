package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.RelativeOrder;

/**
 * Reads and saves the links between product orders and equipment orders.
 */
public final class RelativeOrderAgent {

    // Returns null when the visit has no linked orders or on error
    public static JSONArray getRelativeOrdersJson(final int visitId) {
        JSONArray jsonArray = null;
        Cursor cursor = null;
        try {
            // Only links whose product order and equipment order both belong to this visit are
            // returned.
            cursor = ExchangeDBHelper.getInstance().rawQuery("SELECT \topoe.order_product_id, \topoe.order_equipment_id FROM order_product_order_equipment opoe INNER JOIN product_orders po ON po.id = opoe.order_product_id INNER JOIN equipment_orders eo ON eo.id = opoe.order_equipment_id WHERE po.visit_id = ? \tAND eo.visit_id = ?", visitId, visitId);
            if (cursor != null && cursor.getCount() > 0) {
                jsonArray = new JSONArray();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("order_product_id", DBHelper.readInt("order_product_id", cursor));
                    jsonObject.put("order_equipment_id", DBHelper.readInt("order_equipment_id", cursor));
                    jsonArray.put(jsonObject);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            jsonArray = null;
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return jsonArray;
    }

    /**
     * Saves the links between orders. With a null or empty list it deletes the rows where the
     * column named in orderColumn equals orderId, and returns that outcome. Otherwise every link is replaced in
     * one transaction, and the first failed replace rolls it all back and gives false. An
     * exception after a failed replace returns false. Any other exception returns true even though
     * nothing was committed.
     */
    public static boolean saveRelativeOrders(final int orderId, final String orderColumn, final ArrayList<RelativeOrder> relativeOrders) {
        if (relativeOrders == null || relativeOrders.size() == 0) {
            return AppDBHelper.getInstance().deleteRowsInTransaction("order_product_order_equipment", orderColumn.concat(" = ?"), new String[]{String.valueOf(orderId)});
        }
        final SQLiteDatabase writableDatabase = AppDBHelper.getInstance().getWritableDatabase();
        boolean transactionSuccessful = true;
        try {
            writableDatabase.beginTransaction();
            for (RelativeOrder order : relativeOrders) {
                if (writableDatabase.replace("order_product_order_equipment", "", order.extractCV()) < 0L) {
                    transactionSuccessful = false;
                    break;
                }
            }
            if (transactionSuccessful) {
                writableDatabase.setTransactionSuccessful();
            }
            return transactionSuccessful;
        } catch (Exception ex) {
        } finally {
            writableDatabase.endTransaction();
        }
        return transactionSuccessful;
    }
}
