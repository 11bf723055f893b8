/*
 * Static helpers that read and write synchronization statistics through the SyncStatDBHelper
 * singleton, using a sync_stat table for sync data and a traffic table of daily volumes whose date
 * column holds start-of-day epoch seconds. loadSynchronizationInfo builds a SynchronizationInfo
 * from both tables, and the save methods write that object's values back. Most methods catch and
 * ignore their errors, so a failure shows only as a null result or unchanged rows.
 */
package ru.ixvivex.flugersale.base.pojo.agent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import java.util.Calendar;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.SyncStatDBHelper;
import ru.ixvivex.flugersale.base.pojo.entity.settings.SynchronizationInfo;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Класс для работы с БД "sync_stat".
 */
public final class SynchronizationStatisticsAgent {

    /**
     * Удаление статистики трафика за дни до начала текущего месяца.
     */
    public static void deleteOldTraffic() {
        String dateSql;
        Calendar calendar = Calendar.getInstance();
        // Setting only DAY_OF_MONTH keeps the current time of day, so startOfDay below trims it to
        // midnight of the 1st; traffic rows dated before that moment are removed.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        try {
            // Milliseconds become epoch seconds, cast to int to match the seconds stored in the
            // traffic date column.
            int monthStart = (int) (calendar.getTimeInMillis() / 1000L);
            if (monthStart > 0) {
                dateSql = String.valueOf(DateHelper.startOfDay(monthStart));
                SyncStatDBHelper.getInstance().deleteRowsInTransaction(
                        "traffic", "date < ?", new String[]{dateSql});
            }
        } catch (IllegalArgumentException ignored) {

        }
    }

    /**
     * Загрузка данных о синхронизации, с БД "sync_stat".
     *
     * @return Текущие данные синхронизации.
     */
    public static SynchronizationInfo loadSynchronizationInfo() {
        Cursor cursor = null;
        Cursor cursorTr = null;
        try {
            cursor = SyncStatDBHelper.getInstance().rawQuery(
                    "SELECT * "
                            + "FROM sync_stat");
            // The subquery sums day_volume over every traffic row, not just today's, so
            // month_volume covers all stored days; deleteOldTraffic is what limits those days to
            // the current month.
            cursorTr = SyncStatDBHelper.getInstance().rawQuery(
                    "SELECT " +
                            "\tday_volume, " +
                            "\tdate, " +
                            "\t(SELECT SUM(day_volume) FROM traffic) AS month_volume" +
                            " FROM traffic" +
                            " WHERE date = ?", DateHelper.startOfDay(DateHelper.nowSeconds()));
            // Both cursors are closed in finally once this constructor returns, so
            // SynchronizationInfo has to read everything it needs while constructing.
            return new SynchronizationInfo(cursor, cursorTr);
        } catch (Exception ignored) {

        } finally {
            DBHelper.closeCursor(cursor);
            DBHelper.closeCursor(cursorTr);
        }
        // Reached only when a query or the constructor threw, so callers must handle a null
        // result.
        return null;
    }

    /**
     * Получает хранимую дату последней синхронизации.
     *
     * @return Дата последней синхронизации.
     */
    public static int getLastSyncDate() {
        return SyncStatDBHelper.getInstance().queryInt(
                "SELECT last_sync_date FROM sync_stat");
    }

    /**
     * Сохранение данных о синхронизации, в БД "sync_stat".
     *
     * @param info Данные синхронизации.
     */
    public static void saveSynchronizationInfo(SynchronizationInfo info) {
        try {
            SyncStatDBHelper.getInstance().getWritableDatabase().beginTransaction();
            try {
                // Clearing sync_stat before the insert keeps one current record; a failed delete
                // is ignored and the insert still runs in the same transaction.
                SyncStatDBHelper.getInstance().getWritableDatabase().delete(
                        "sync_stat", null, null);
            } catch (Exception ignored) {

            }
            SyncStatDBHelper.getInstance().insertRow("sync_stat", info.extractSyncStatContentValues());
            // If insertRow throws an SQLException this line is skipped, and endTransaction then
            // rolls back the delete as well.
            SyncStatDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
        } catch (SQLException ignored) {

        } finally {
            SyncStatDBHelper.getInstance().getWritableDatabase().endTransaction();
        }
    }

    /**
     * Сохраняет время сервера.
     *
     * @param serverTs Время сервера.
     */
    public static void saveServerTimestamp(int serverTs) {
        // Only server_ts is set, so the inserted row leaves every other sync_stat column to its
        // default.
        ContentValues cv = new ContentValues();
        cv.put("server_ts", serverTs);
        try {
            SyncStatDBHelper.getInstance().getWritableDatabase().beginTransaction();
            SyncStatDBHelper.getInstance().insertRow("sync_stat", cv);
            SyncStatDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
        } catch (SQLException ignored) {

        } finally {
            SyncStatDBHelper.getInstance().getWritableDatabase().endTransaction();
        }
    }

    /**
     * Сохранение данных о трафике, в БД "sync_stat".
     *
     * @param info Данные синхронизации.
     */
    public static void saveTrafficInfo(SynchronizationInfo info) {
        try {
            SyncStatDBHelper.getInstance().replaceRow("traffic", info.extractTrafficContentValues());
        } catch (SQLException ignored) {

        }
    }
}
