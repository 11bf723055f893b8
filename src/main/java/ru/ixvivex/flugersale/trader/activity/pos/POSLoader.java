/*
 * Loads on a background thread one cursor row per POS, with the visit's allocation and count, or 0
 * when the visit has no visit_pos row for that POS.
 */
package ru.ixvivex.flugersale.trader.activity.pos;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;

public final class POSLoader extends AsyncTaskLoader<Cursor> {
    public int visitId;

    public POSLoader(Context context) {
        super(context);
    }

    @Override
    public Cursor loadInBackground() {
        // The is_deleted filter applies only for a negative visitId; otherwise deleted POS rows
        // are listed too.
        final String sqlDisabled = visitId < 0 ? "WHERE p.is_deleted = 0" : "";
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance()
                    .rawQuery("SELECT "
                            + " 0 AS _id, "
                            + " p.id AS id, p.name AS name, "
                            + "IFNULL(vp.pos_allocation, 0) AS pos_allocation, "
                            + "IFNULL(vp.count_pos, 0) AS count_pos "
                            + "FROM pos p "
                            + "LEFT JOIN visit_pos vp "
                            + " ON "
                            + " vp.pos_id = p.id AND "
                            + "vp.visit_id = ? "
                            + sqlDisabled, visitId);
        } catch (Exception ignored) {
        }
        // A failed query is swallowed and null is returned, so the adapter receives a null cursor.
        return cursor;
    }

}
