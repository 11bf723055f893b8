/*
 * Looks up deviation reasons linked to a reason type, which is identified by its key through
 * deviation_reasons2types. getReasonItems returns them as spinner items with main reasons first,
 * then by name. getIdByType returns the first such reason's id, and hasReasons tells whether any
 * exist. Each method runs its own query, and no state is shared.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Stateless holder of static lookup methods.
 */
public final class DeviationReasonAgent {

    /**
     * Returns an empty list when the key matches nothing or the query fails, since exceptions are
     * ignored.
     */
    public static ArrayList getReasonItems(String typeId) {
        ArrayList items = new ArrayList();
        Cursor c = null;
        try {
            // GROUP BY r.id keeps a reason linked to the type more than once from appearing twice.
            c = AppDBHelper.getInstance().rawQuery("SELECT " +
                    "\tr.id AS id, " +
                    "\tr.name AS name " +
                    "FROM deviation_reasons r " +
                    "INNER JOIN deviation_reasons2types r2t ON r2t.deviation_reason_id = r.id " +
                    "INNER JOIN deviation_reasons_types rt ON rt.key = ? " +
                    "\tAND r2t.deviation_reason_type_id = rt.id " +
                    "GROUP BY r.id " +
                    "ORDER BY r2t.is_main DESC, r.name ASC", typeId);
            // Each row becomes a spinner item carrying the reason id and name.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    items.add(new DefaultSpinnerItem(
                            DBHelper.readInt("id", c),
                            DBHelper.readString("name", c)
                    ));
                    c.moveToNext();
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Closes the cursor whether the query succeeded or not.
            DBHelper.closeCursor(c);
        }
        return items;
    }



    /**
     * Id of the first reason linked to the type with the given key (main reasons first), 0 if none.
     */
    public static int getIdByType(String typeId) {
        return AppDBHelper.getInstance().queryInt("SELECT r2t.deviation_reason_id " +
                "FROM deviation_reasons2types r2t " +
                "INNER JOIN deviation_reasons_types rt ON rt.id = r2t.deviation_reason_type_id " +
                "WHERE rt.key = ? ORDER BY r2t.is_main DESC LIMIT 1", typeId);
    }

    /**
     * Because of GROUP BY r.id the query yields one row per linked reason, each with a count of at
     * least 1, and no rows when none are linked.
     */
    public static boolean hasReasons(String typeId) {
        return AppDBHelper.getInstance().queryInt("SELECT " +
                "\tCOUNT(r.id) " +
                "FROM deviation_reasons r " +
                "INNER JOIN deviation_reasons2types r2t ON r2t.deviation_reason_id = r.id " +
                "INNER JOIN deviation_reasons_types rt ON rt.key = ? " +
                "\tAND r2t.deviation_reason_type_id = rt.id " +
                "GROUP BY r.id " +
                "ORDER BY r2t.is_main DESC, r.name ASC", typeId) > 0;
    }


}
