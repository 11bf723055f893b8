/*
 * Sends records of trade points that were not visited, the same way tasks are sent but with no
 * child rows. Local rows that still wait are recognized by a negative id. flush copies them from
 * the app database into the exchange database, and exportRecords turns that copy into a JSON
 * array. importRecord applies the server's ids and clears the sent rows from the exchange copy.
 * getVersion counts the negative-id rows that remain.
 */
package ru.ixvivex.flugersale.trader.exchange;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.network.ExchangeDataProviderBase;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.framework.helper.StringHelper;

public final class TradePointNotVisitedDataProvider extends ExchangeDataProviderBase {


    @Override
    public String getTableName() {
        return "trade_point_not_visited";
    }

    @Override
    public boolean isPending() {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public int getVersion() {
        String sql = "SELECT" +
                " COUNT(id)" +
                " FROM trade_point_not_visited WHERE id < 0";
        // There is no is_unsent flag here. A row drops out of this count once importRecord gives
        // it a server id that is not negative.
        return AppDBHelper.getInstance().queryInt(sql);
    }

    @Override
    public JSONObject exportState() {
        return null;
    }

    /**
     * Returns null when the exchange table is empty. On an exception the error is logged and the
     * rows read so far are returned.
     */
    @Override
    public JSONArray exportRecords() {
        Cursor cursor = null;
        JSONArray result = null;
        try {
            String sql = "SELECT id, unique_id, route_trade_point_id," +
                    " trade_point_id, zone_id, date, reason_id" +
                    " FROM trade_point_not_visited";

            // Reads the exchange database, so only rows staged by flush appear.
            cursor = ExchangeDBHelper.getInstance().rawQuery(sql);

            if (cursor != null && cursor.getCount() > 0) {
                result = new JSONArray();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", DBHelper.readInt("id", cursor));
                    jsonObject.put("unique_id", DBHelper.readString("unique_id", cursor));
                    jsonObject.put("route_trade_point_id", DBHelper.readInt("route_trade_point_id", cursor));
                    jsonObject.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    jsonObject.put("zone_id", DBHelper.readInt("zone_id", cursor));
                    jsonObject.put("date", DBHelper.readInt("date", cursor));
                    jsonObject.put("reason_id", DBHelper.readInt("reason_id", cursor));
                    result.put(jsonObject);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    @Override
    public boolean hasRecord(String tableName) {
        return tableName.equals(getTableName());
    }

    /**
     * Take {mobile_id: -3, server_id: 45}. When row 45 already exists, row -3 is deleted.
     * Otherwise row -3 is renamed to 45 and its unique_id is overwritten. Either way, -3 is then
     * deleted from the exchange table.
     */
    @Override
    public void importRecord(String tableName, JSONObject jsonObject) throws JSONException {
        // getJSONArray throws JSONException if the key is missing, and getInt throws for a record
        // without either id. Records handled before the failure keep their changes.
        JSONArray jsonArray = jsonObject.getJSONArray(tableName);
        if (jsonArray != null && jsonArray.length() > 0) {
            List<Integer> oldIds = new ArrayList<>();
            ContentValues values = new ContentValues();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject record = jsonArray.getJSONObject(i);
                if (record != null) {
                    int oldId = record.getInt("mobile_id");
                    int newId = record.getInt("server_id");
                    int recordCount = AppDBHelper.getInstance().queryInt("SELECT" +
                                                                                    " COUNT(id)" +
                                                                                    " FROM trade_point_not_visited" +
                                                                                    " WHERE id = ?",
                                                                            newId);
                    // A non-negative mobile_id always takes the rename path, even if the server id
                    // is already present.
                    if (recordCount == 1 && oldId < 0) { // запись с server_id уже есть - удалить локальную копию
                        AppDBHelper.getInstance().deleteRowsInTransaction("trade_point_not_visited", "id = ?", new String[]{String.valueOf(oldId)});
                        oldIds.add(oldId);
                        continue;
                    }
                    values.put("id", newId);
                    values.put("unique_id", "");
                    oldIds.add(oldId);
                    // Renames the row in the app database. Its exchange copy is still stored under
                    // the old id and is deleted below.
                    AppDBHelper.getInstance().updateRowsInTransaction("trade_point_not_visited", "id = ?", new String[]{String.valueOf(oldId)}, values);
                    values.clear();
                }
            }
            if (oldIds.size() > 0) {
                // One placeholder per id, so every sent record leaves the staging table.
                String[] ids = new String[oldIds.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = String.valueOf(oldIds.get(i));
                }
                // Three ids give "id IN(?, ?, ?)", with ids bound in order.
                ExchangeDBHelper.getInstance().deleteRowsInTransaction("trade_point_not_visited",
                        "id IN(" + StringHelper.join(", ", Collections.nCopies(ids.length, "?")) + ")", ids);
            }
            // Drops the handled key from the reply, but only when its array had records.
            jsonObject.remove("trade_point_not_visited");
        }
    }

    @Override
    public void flush() {
        Cursor cursor = null;
        try {
            String sql = "SELECT" +
                    " id, unique_id, route_trade_point_id," +
                    " trade_point_id, zone_id, date, reason_id" +
                    " FROM trade_point_not_visited" +
                    " WHERE id < 0";
            cursor = AppDBHelper.getInstance().rawQuery(sql);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ContentValues values = new ContentValues();
                    values.put("id", DBHelper.readInt("id", cursor));
                    values.put("unique_id", DBHelper.readString("unique_id", cursor));
                    values.put("route_trade_point_id", DBHelper.readInt("route_trade_point_id", cursor));
                    values.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    values.put("zone_id", DBHelper.readInt("zone_id", cursor));
                    values.put("date", DBHelper.readInt("date", cursor));
                    values.put("reason_id", DBHelper.readInt("reason_id", cursor));
                    // Each row goes to the exchange table through replaceRow. If an exception is
                    // thrown, the rows written before it stay staged and the error is only logged.
                    ExchangeDBHelper.getInstance().replaceRow("trade_point_not_visited", values);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
    }
}
