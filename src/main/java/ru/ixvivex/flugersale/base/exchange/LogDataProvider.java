/*
 * Exchange provider for the mobile_log table. Export reads every row of the exchange database copy
 * into LogItem objects and serializes them into a JSON array, or returns null when there are none.
 * getVersion reports 1 only once the app database holds enough rows marked for sending. reset
 * reads the newest timestamp from the exchange copy, deletes app rows up to it, and only then
 * empties the copy. Import and hasRecord recognize just the table name, and there is no pending
 * state or state object.
 */
package ru.ixvivex.flugersale.base.exchange;

import android.database.Cursor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.network.ExchangeDataProviderBase;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;

/**
 * Поставщик данных журнала (mobile_log) для обмена
 * Так же используется для сброса журнала
 */
public final class LogDataProvider extends ExchangeDataProviderBase {

    @Override
    public void reset() {
        // The newest exported timestamp is the upper bound for what is removed from the app
        // database.
        int exportTimeStamp = ExchangeDBHelper.getInstance().queryInt("" +
                "SELECT " +
                "\tMAX(timestamp) " +
                "FROM mobile_log " +
                "");
        // For example, a maximum of 1700 removes app rows at 1700 and earlier, while rows logged
        // after the export keep their higher timestamps and survive.
        AppDBHelper.getInstance().deleteRowsInTransaction("mobile_log", "timestamp <= ?",
                new String[]{String.valueOf(exportTimeStamp)});
        // The copy is cleared only after its maximum is read; clearing it first would lose the
        // bound.
        ExchangeDBHelper.getInstance().clearTable("mobile_log");
    }

    @Override
    public String getTableName() {
        return "mobile_log";
    }

    /**
     * Возвращает '1' только, если в соответствующей таблице БД мобильного приложения
     * находится минимальное количество записей для отправки
     */
    @Override
    public int getVersion() {
        // Counts marked rows in the app database rather than in the exchange copy; for example, 4
        // marked rows give 0 and 5 give 1.
        return (AppDBHelper.getInstance().queryInt("" +
                "SELECT " +
                "\tCOUNT(timestamp) " +
                "FROM mobile_log " +
                "WHERE send_to_server = 1") >= 5) ? 1 : 0;
    }

    @Override
    public void importRecord(String table, JSONObject item) {
        // Only strips the mobile_log key from the incoming object; nothing is written to the
        // database.
        item.remove("mobile_log");
    }

    @Override
    public boolean hasRecord(String serverRecord) {
        // Matches the literal table name only, not individual record identifiers.
        return serverRecord.equals("mobile_log");
    }

    @Override
    public boolean isPending() {
        return false;
    }

    @Override
    public JSONArray exportRecords() throws JSONException {
        ArrayList<LogItem> arrayList = new ArrayList<>();

        // читаем данные
        Cursor c = null;
        try {
            // Reads from the exchange database, which is the copy reset later clears.
            c = ExchangeDBHelper.getInstance().rawQuery("" +
                    "SELECT " +
                    "user_id, " +
                    "timestamp, " +
                    "key, " +
                    "message " +
                    "FROM mobile_log" +
                    "");
            // A null or empty cursor leaves the list empty, so the method returns null.
            if ((c != null) && (c.getCount() > 0)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    LogItem item = new LogItem(c);
                    arrayList.add(item);
                    c.moveToNext();
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Runs in finally, so the cursor is closed even when reading a row throws; any rows
            // read before such a failure are still exported.
            DBHelper.closeCursor(c);
        }

        // и возвращаем данные
        if (arrayList.size() > 0) {
            // Each LogItem is serialized through toJSON in cursor order.
            JSONArray array = new JSONArray();
            for (LogItem item : arrayList)
                array.put(item.toJSON());
            return array;
        } else
            return null;
    }

    @Override
    public JSONObject exportState() {
        return null;
    }

    @Override
    public void flush() {
        // Sending is delegated to Logger; this provider does no network work of its own.
        Logger.sendLogsToServer();
    }
}
