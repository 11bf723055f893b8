/*
 * Loads and stores the single application user in the app_user table of the app database.
 * getCurrentUser reads all rows and builds an AppUser only when exactly one exists; saveUser
 * writes one through replaceRow.
 */
package ru.ixvivex.flugersale.base.pojo.agent;

import android.database.Cursor;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;

public final class AppUserAgent {

    /**
     * Метод возвращает пользователя приложения.
     *
     * @return текущий пользователь приложения или null
     */
    public static AppUser getCurrentUser() {
        Cursor cursor = null;
        try {
            // Demo mode selects the same columns except delivery_license_date, so the AppUser
            // constructor receives a cursor without that column.
            if (!App.isDemo) {
                cursor = AppDBHelper.getInstance().rawQuery("SELECT id, zone_id, role_id, name, zone_name, " +
                        "pass_hash, pass_key, session_id, photo, delivery_license_date, work_auth_state FROM app_user");
            } else {
                cursor = AppDBHelper.getInstance().rawQuery("SELECT id, zone_id, role_id, name, zone_name, " +
                        "pass_hash, pass_key, session_id, photo, work_auth_state FROM app_user");
            }
            // Zero rows and more than one row both give null, as does any exception, which is
            // logged first.
            if (cursor != null && cursor.getCount() == 1) {
                return new AppUser(cursor);
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Метод записи пользователя приложения.
     *
     * @param appUser - пользователь приложения
     */
    public static void saveUser(AppUser appUser) {
        AppDBHelper.getInstance().replaceRow("app_user", appUser.extractContentValues());
    }
}
