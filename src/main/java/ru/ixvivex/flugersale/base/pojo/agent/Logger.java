/*
 * Records LogItem entries in the mobile_log table of the app database and later copies the entries
 * flagged for the server into the exchange database. writeLog is the one write path: it echoes
 * error items to Android logcat and stores every item. sendLogsToServer reads rows with
 * send_to_server = 1 and writes each one to the exchange copy of mobile_log, leaving the source
 * rows in place.
 */
package ru.ixvivex.flugersale.base.pojo.agent;

import android.database.Cursor;
import android.util.Log;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.playmarket.R;

public final class Logger {

    public static final String TAG = "Logger";

    /**
     * Записать информацию в лог.
     *
     * @param item - информация для занесения
     */
    public static void writeLog(LogItem item) {
        // Only items keyed LogItem.KEY_ERROR reach logcat; all items, errors or not, go to the
        // database.
        if (item.getKey().equals(LogItem.KEY_ERROR)) {
            Log.e(TAG, item.getMessage());
        }
        AppDBHelper.getInstance().replaceRow("mobile_log", item.extractContentValues(true));
    }

    /**
     * Получить экземпляр.
     *
     * @return - экземпляр логгера
     */
    public static Logger getInstance() {
        // The instance is created by the nested Holder class the first time Holder is used. All
        // methods here are static, so the instance only gives call sites an object to call
        // through.
        return Logger.Holder.instance;
    }

    /**
     * Записать в лог сообщение о запуске приложения.
     */
    public static void logAppStart() {
        Logger.writeLog(new LogItem(LogItem.EVENT_APP_ON, App.instance.getString(R.string.log_app_on), true));
    }

    /**
     * Перенести записи журнала, предназначенные для отправки на сервер, в базу обмена.
     */
    public static void sendLogsToServer() {
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery("SELECT user_id, timestamp, key, message FROM mobile_log WHERE send_to_server = 1");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    LogItem item = new LogItem(cursor);
                    ExchangeDBHelper.getInstance().replaceRow("mobile_log", item.extractContentValues(false));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Failures while copying are themselves logged through writeLog into the app database.
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
    }

    public static class Holder {
        public static final Logger instance = new Logger();
    }
}
