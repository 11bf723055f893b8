/*
 * Uploads GPS track points through the data exchange and records which points the server has
 * taken. getVersion and exportRecords both read a stored send timestamp from the app database's
 * work_data table. They select track rows that are flagged unsent or whose time is at or after
 * that timestamp. importRecord takes the track array the server sends back and finds its largest
 * time. It clears the unsent flag on every row up to that time and saves it as the new timestamp,
 * so the next export starts from there.
 */
package ru.ixvivex.flugersale.trader.exchange;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.GPSDBHelper;
import ru.ixvivex.flugersale.base.network.ExchangeDataProviderBase;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.pojo.agent.TrackAgent;
import ru.ixvivex.framework.helper.DateHelper;

public final class TrackDataProvider extends ExchangeDataProviderBase {


    @Override
    public String getTableName() {
        return "gps_track";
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
        TrackAgent.getInstance();
        // Written by importRecord. A point whose time equals this value is selected again even if
        // already marked sent.
        int timestamp = AppDBHelper.getInstance().queryInt(
                "SELECT value" +
                        " FROM work_data" +
                        " WHERE code = ?", "gps_trk_s_tmstmp");
        // Example: points at times 100, 200 and 300, all marked sent, with a stored timestamp of
        // 200, give a count of 2. The version stays 0.
        int size = GPSDBHelper.getInstance().queryInt(
                "SELECT" +
                        " \tCOUNT(*)" +
                        " FROM gps_track" +
                        " WHERE is_unsent = 1" +
                        " \tOR time >= ?", timestamp);

        // трек выгружается только при накоплении 5 и более точек
        return size >= 5 ? 1 : 0;
    }

    @Override
    public JSONObject exportState() {
        return null;
    }

    @Override
    public JSONArray exportRecords() {
        TrackAgent.getInstance();
        Cursor cursor = null;
        JSONArray jsonArray = null;
        try {
            int timestamp = AppDBHelper.getInstance().queryInt(
                    "SELECT value" +
                            " FROM work_data" +
                            " WHERE code = ?", "gps_trk_s_tmstmp");
            // Uses the same filter as getVersion, so the exported rows are exactly the ones that
            // were counted.
            cursor = GPSDBHelper.getInstance().rawQuery(
                    "SELECT" +
                            " \tzone_id, \tlatitude, \tlongitude, \ttime, \taccuracy" +
                            " FROM gps_track" +
                            " WHERE is_unsent = 1" +
                            " \tOR time >= ?", new Object[]{timestamp});
            // With no matching rows the method returns null, not an empty array.
            if (cursor != null && cursor.getCount() > 0) {
                jsonArray = new JSONArray();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("zone_id", DBHelper.readInt("zone_id", cursor));
                    jsonObject.put("time", DBHelper.readInt("time", cursor));
                    jsonObject.put("accuracy", DBHelper.readDouble("accuracy", cursor));
                    jsonObject.put("latitude", DBHelper.readDouble("latitude", cursor));
                    jsonObject.put("longitude", DBHelper.readDouble("longitude", cursor));

                    jsonArray.put(jsonObject);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            // The cursor is closed whether the loop finished or threw.
            DBHelper.closeCursor(cursor);
        }
        return jsonArray;
    }

    @Override
    public boolean hasRecord(String tableName) {
        // Only the "gps_track" table is claimed by this provider.
        return tableName.equals(getTableName());
    }

    @Override
    public void importRecord(String tableName, JSONObject jsonObject) throws JSONException {
        // getJSONArray throws JSONException when the key is absent, so the incoming object must
        // carry the table's array.
        JSONArray jsonArray = jsonObject.getJSONArray(tableName);
        if (jsonArray != null && jsonArray.length() > 0) {
            ContentValues values = new ContentValues();
            values.put("is_unsent", 0);
            // Holds the largest "time" across the returned records. Times 150, 300 and 220 give
            // 300.
            int maxTimestamp = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject record = jsonArray.getJSONObject(i);
                if (record != null) {
                    int timestamp = record.getInt("time");
                    if (maxTimestamp == 0 || timestamp > maxTimestamp) {
                        maxTimestamp = timestamp;
                    }
                }
            }
            // Clears the unsent flag on every local row up to that time, including points the
            // server did not list.
            GPSDBHelper.getInstance().updateRowsInTransaction("gps_track", "time <= ?", new String[]{String.valueOf(maxTimestamp)}, values);

            values = new ContentValues();
            values.put("code", "gps_trk_s_tmstmp");
            values.put("value", maxTimestamp);
            values.put("timestamp", DateHelper.nowSeconds());
            // Delete-then-insert keeps a single work_data row for this code. getVersion and
            // exportRecords read that row as their lower bound.
            AppDBHelper.getInstance().deleteRowsInTransaction("work_data", "code = ?", new String[]{"gps_trk_s_tmstmp"});
            AppDBHelper.getInstance().getWritableDatabase().insert("work_data", "", values);

            // Removes the consumed array so the incoming object no longer holds the track data.
            jsonObject.remove("gps_track");
        }
    }

    @Override
    public void flush() {

    }
}
