package ru.ixvivex.flugersale.base.pojo.agent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.pojo.entity.settings.Server;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * Helper – класс служит для CRUD работы с таблицей серверов <code>servers</code>.
 */

public final class ServerAgent {

    /**
     * Активный сервер
     */
    public static Server activeServer;

    /**
     * Функция удаляет сервер по его приоритету.
     *
     * @param priority приоритет сервера
     * @return <code><b>true</b></code> в случае удачного удаления, иначе <code><b>false</b></code>
     */
    public static boolean deleteServerByPriority(int priority) {
        // Deleting and renumbering run in one transaction so priorities stay contiguous; e.g.
        // deleting 2 from 1,2,3,4 leaves 1,2,3.
        SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
        try {
            db.beginTransaction();
            int result = db.delete("servers", "priority = ?", new String[]{String.valueOf(priority)});
            if (result > 0) {
                // The UPDATE is issued through rawQuery and the cursor closed at once; the
                // transaction commits only if at least one row was deleted.
                DBHelper.closeCursor(AppDBHelper.getInstance().rawQuery("UPDATE servers SET priority = priority- 1 WHERE priority > ?", String.valueOf(priority)));
                db.setTransactionSuccessful();
                return true;
            }

        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            db.endTransaction();
        }
        return false;
    }

    /**
     * Функция возвращает список серверов системы.
     *
     * @return - список серверных записей
     */
    public static ArrayList<Server> getServers() {
        ArrayList<Server> servers = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery("SELECT priority, url, description FROM servers ORDER BY priority");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    servers.add(new Server(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return servers;
    }

    /**
     * Функция возвращает курсор, заполненный данными из таблицы серверов.
     * <p>
     * Курсор не закрывается в этом методе. Закрытие курсора должен производить вызывающий метод.
     *
     * @return курсор в случае успеха, иначе <code><b>null</b></code>
     */
    public static Cursor getServersCursor() {
        try {
            // The constant _id column exists because CursorAdapter requires an "_id" column; the
            // caller owns and must close the cursor.
            return AppDBHelper.getInstance().rawQuery("SELECT 0 AS _id, priority, url, description FROM servers ORDER BY priority");
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        }
        return null;
    }

    /**
     * Функция возвращает экземпляр класса {@link ServerAgent}.
     *
     * @return - экземпляр класса {@link ServerAgent}
     */
    public static ServerAgent getInstance() {
        return Holder.instance;
    }

    /**
     * Функция возвращает сервер по его приоритету.
     *
     * @param priority приоритет сервера
     * @return данные сервера или <code><b>null</b></code> в случае неудачи
     */
    public static Server getServerByPriority(int priority) {
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery("SELECT priority, url, description FROM servers WHERE priority = ?", priority);
            if (cursor != null && cursor.getCount() > 0) {
                // Server is built from the cursor without moving to the first row, so it relies on
                // the Server constructor positioning it.
                return new Server(cursor);
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Функция меняет местами приоритеты двух серверов.
     *
     * @param firstServerPriority  приоритет первого сервера
     * @param secondServerOffset смещение приоритета второго сервера относительно первого
     * @return <code><b>true</b></code> в случае удачного обновления, иначе <code><b>false</b></code>
     */
    public static boolean swapServerPriorities(int firstServerPriority, int secondServerOffset) {
        // The second priority is given as an offset from the first; e.g. (3, -1) swaps servers 3
        // and 2.
        SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
        boolean result = false;
        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            // Priority 0 is used as a temporary slot so the two moves never collide on the same
            // value; it assumes no real server uses 0.
            cv.put("priority", 0);
            if (db.update("servers", cv, "priority = ?", new String[]{String.valueOf(firstServerPriority + secondServerOffset)}) == 1) {
                cv.clear();
                cv.put("priority", firstServerPriority + secondServerOffset);
                if (db.update("servers", cv, "priority = ?", new String[]{String.valueOf(firstServerPriority)}) == 1) {
                    cv.clear();
                    cv.put("priority", firstServerPriority);
                    // Each step must hit exactly one row, otherwise the transaction is left
                    // unmarked and endTransaction rolls back.
                    result = db.update("servers", cv, "priority = 0", null) > 0;
                    if (result) {
                        db.setTransactionSuccessful();
                    }
                }
            }
        } catch (SQLException e) {
            Log.e("ServerAgent", e.getMessage(), e);
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * Загрузить активный сервер, если он ещё не загружен
     */
    public static void loadActiveServer() {
        // Loads once; later changes to the servers table do not replace an already-set active
        // server.
        if (ServerAgent.activeServer == null) {
            // The lowest priority is the active server; with an empty table or a read error the
            // built-in default URL is used with priority 1.
            if (AppDBHelper.getInstance().queryInt("SELECT COUNT(priority) AS cnt FROM servers") > 0) {
                Cursor cursor = null;
                try {
                    cursor = AppDBHelper.getInstance().rawQuery("SELECT priority, url, description FROM servers  ORDER BY priority ASC LIMIT 1 ");
                    if (cursor != null && cursor.getCount() > 0) {
                        ServerAgent.activeServer = new Server(cursor);
                    }
                } catch (Exception e) {
                    Logger.getInstance().writeLog(new LogItem(e));
                    ServerAgent.activeServer = new Server(1, App.instance.getString(R.string.default_server_url), "");
                } finally {
                    DBHelper.closeCursor(cursor);
                }
            } else {
                ServerAgent.activeServer = new Server(1, App.instance.getString(R.string.default_server_url), "");
            }
        }
    }

    public static Server getActiveServer() {
        return activeServer;
    }

    public static int getServersCount() {
        return AppDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM servers");
    }

    public static boolean isURLUnique(String url) {
        return AppDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM servers WHERE url = ?", url) == 0;
    }

    /**
     * A new server has priority 0, which is not written, so the table gives it the next free one.
     */
    public static boolean create(Server server) {
        return AppDBHelper.getInstance().insertRow("servers", server.extractContentValues());
    }

    public static boolean update(Server server) {
        return AppDBHelper.getInstance().updateRows("servers", "priority = ?", new String[]{String.valueOf(server.getPriority())}, server.extractContentValues());
    }

    public static class Holder {
        public static final ServerAgent instance = new ServerAgent();
    }
}
