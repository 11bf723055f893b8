/*
 * Builds a cursor over the non-deleted rows of a named status table, sorted by name, with
 * status_checked set to 1 for ids in the given list, so choices can be shown with the chosen ones
 * marked.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;

import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.helper.StringHelper;

public final class RegistryStatusAgent {

    /**
     * The cursor is returned open and the caller must close it; an exception yields null.
     * tableName is concatenated into the SQL text.
     */
    public static Cursor getStatusCursor(final List<Integer> statusIds, String tableName) {
        final DBHelper db = AppDBHelper.getInstance();
        Cursor statusCursor = null;
        String sqlChecked = " 0 AS status_checked";
        // A null or empty list marks every row 0.
        if (statusIds != null && statusIds.size() > 0) {
            sqlChecked = "CASE WHEN id IN (" + StringHelper.join(", ", statusIds) + ") THEN 1 ELSE 0 END AS status_checked";
        }
        try {
            String sqlStatus = "SELECT "
                    + "\tid AS _id,"
                    + " \tname status_name, "
                    + sqlChecked
                    + " FROM " + tableName + " "
                    + "WHERE is_deleted = 0 "
                    + "ORDER BY name ASC";
            statusCursor = db.rawQuery(sqlStatus);
        } catch (Exception ignored) {
        }
        return statusCursor;
    }

}
