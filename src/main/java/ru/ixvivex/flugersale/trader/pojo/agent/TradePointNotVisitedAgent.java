/*
 * Records trade points that were not visited and passes those records on toward the exchange
 * database. addNotVisited inserts a row into the app database's trade_point_not_visited table with
 * a negative id. That negative id is what countUnsent and moveUnsentToExchange select with id < 0.
 * moveUnsentToExchange copies those rows into the same table in the exchange database, and
 * exportToJson reads that exchange table, so an export only contains rows that were copied first.
 * The single shared instance keeps no state of its own; all state lives in the two databases.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.framework.helper.DateHelper;

public final class TradePointNotVisitedAgent {

    /**
     * The JVM initializes this nested class only on the first call to getInstance, so the one
     * instance is created lazily and class-initialization rules keep that creation free of races
     * between threads.
     */
    private static class Holder {
        private final static TradePointNotVisitedAgent INSTANCE = new TradePointNotVisitedAgent();
    }

    public static TradePointNotVisitedAgent getInstance() {
        return Holder.INSTANCE;
    }

    private TradePointNotVisitedAgent() {
    }

    /**
     * Negative ids mark rows written by addNotVisited. Nothing in this class deletes them or
     * changes their id, so the count does not drop after moveUnsentToExchange.
     */
    public int countUnsent() {
        return AppDBHelper.getInstance().queryInt(
                "SELECT COUNT(id) FROM trade_point_not_visited WHERE id < 0");
    }

    /**
     * Reads the exchange table, not the app one, and applies no id filter. Returns null when the
     * cursor is null or empty. If a read or put throws, the error is logged and the array built up
     * to that row is returned, or null if none was created yet.
     */
    public JSONArray exportToJson() {
        Cursor c = null;
        JSONArray jsonArray = null;
        try {
            c = ExchangeDBHelper.getInstance().rawQuery(
                    "SELECT id, unique_id, route_trade_point_id, trade_point_id, zone_id, date, reason_id FROM trade_point_not_visited"
            );
            if ((c != null) && (c.getCount() > 0)) {
                jsonArray = new JSONArray();
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    JSONObject object = new JSONObject();
                    object.put("id", DBHelper.readInt("id", c));
                    object.put("unique_id", DBHelper.readString("unique_id", c));
                    object.put("route_trade_point_id", DBHelper.readInt("route_trade_point_id", c));
                    object.put("trade_point_id", DBHelper.readInt("trade_point_id", c));
                    object.put("zone_id", DBHelper.readInt("zone_id", c));
                    object.put("date", DBHelper.readInt("date", c));
                    object.put("reason_id", DBHelper.readInt("reason_id", c));
                    jsonArray.put(object);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            Logger.getInstance().writeLog(new LogItem(ex));
        } finally {
            // Runs on success, on an empty result and on an exception alike, so the cursor handed
            // out by the query is always passed back for closing.
            DBHelper.closeCursor(c);
        }
        return jsonArray;
    }

    /**
     * Copies each negative-id row field by field from the app database into the exchange database,
     * with one write per row. An exception stops the loop and is logged; rows written before it
     * stay in the exchange table, and the app rows are left in place either way.
     */
    public void moveUnsentToExchange() {
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(
                "SELECT id, unique_id, route_trade_point_id, trade_point_id, zone_id, date, reason_id FROM trade_point_not_visited WHERE id < 0");
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ContentValues cv = new ContentValues();
                    cv.put("id", DBHelper.readInt("id", cursor));
                    cv.put("unique_id", DBHelper.readString("unique_id", cursor));
                    cv.put("route_trade_point_id", DBHelper.readInt("route_trade_point_id", cursor));
                    cv.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    cv.put("zone_id", DBHelper.readInt("zone_id", cursor));
                    cv.put("date", DBHelper.readInt("date", cursor));
                    cv.put("reason_id", DBHelper.readInt("reason_id", cursor));
                    ExchangeDBHelper.getInstance().replaceRow("trade_point_not_visited", cv);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            Logger.getInstance().writeLog(new LogItem(ex));
        } finally {
            DBHelper.closeCursor(cursor);
        }
    }

    /**
     * сохранение не посещения торговой точки
     *
     * @param tradePointId      id торговой точки
     * @param routeTradePointId id торговой точки в маршруте
     * @param zoneId            id зоны
     * @param reasonId          id причины непосещения
     * @return true, если не посещения торговой точки успешно сохранено
     */
    public boolean addNotVisited(int tradePointId, int routeTradePointId, int zoneId, int reasonId) {
        ContentValues cv = new ContentValues();
        try {
            // The new id is one below the value getMinId returns. For example, a minimum of -3
            // gives -4, which countUnsent's id < 0 filter then picks up.
            cv.put("id", AppDBHelper.getInstance().getMinId("trade_point_not_visited") - 1);
            cv.put("unique_id", ExchangeHelper.generateExchangeId());
            cv.put("trade_point_id", tradePointId);
            cv.put("route_trade_point_id", routeTradePointId);
            cv.put("zone_id", zoneId);
            cv.put("reason_id", reasonId);
            // Stored as seconds, which the copy and export methods read back with readInt.
            cv.put("date", DateHelper.nowSeconds());
            return AppDBHelper.getInstance().insertRow("trade_point_not_visited", cv);
        } catch (SQLException ex) {
            return false;
        }
    }

}
