/*
 * Reads the rows of refundment_types that are not deleted into DefaultSpinnerItem id and name
 * pairs through AppDBHelper, closing the cursor in finally.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class TypeProductRefundmentAgent {

    /**
     * The list is empty when no rows match. Any exception is swallowed without logging, and the
     * items read so far are returned. The query has no ORDER BY, so the order is whatever SQLite
     * returns.
     */
    public static ArrayList loadRefundmentTypes() {
        Cursor cursor = null;
        final ArrayList<DefaultSpinnerItem> items_refundmenttypes = new ArrayList<DefaultSpinnerItem>();
        try {
            final String sql = "SELECT \t" +
                    "r.id AS id, " +
                    "\tr.name AS name " +
                    "FROM refundment_types r " +
                    "WHERE is_deleted = 0";
            cursor = AppDBHelper.getInstance().rawQuery(sql);
            if (cursor == null || cursor.getCount() <= 0) {
                return items_refundmenttypes;
            }

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                items_refundmenttypes.add(new DefaultSpinnerItem(DBHelper.readInt("id", cursor), DBHelper.readString("name", cursor)));
                cursor.moveToNext();
            }
        } catch (Exception ignore) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return items_refundmenttypes;
    }
}
