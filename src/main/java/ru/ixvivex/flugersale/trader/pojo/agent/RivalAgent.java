/*
 * Deletes and reads the rival promo data recorded for a visit in the app database. Both methods
 * filter by visit and can narrow the result to one rival, and a rival id of 0 covers every rival
 * of the visit.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.RivalPromoPhoto;

public final class RivalAgent {

    /**
     * rivalId 0 drops the rival condition, so deleteRivalPromos(12, 0) clears the promos of every
     * rival for visit 12, while (12, 5) clears only rival 5. Both tables are cleared in one
     * transaction; if either delete throws, the error is logged and the transaction is never
     * marked successful, so both deletes roll back.
     */
    public static void deleteRivalPromos(int visitId, int rivalId) {
        AppDBHelper dbHelper = AppDBHelper.getInstance();
        String sqlConditions = "visit_id = ?" + (rivalId == 0 ? "" : " AND rival_id = ?");
        String[] sqlArguments = rivalId == 0
                ? new String[]{String.valueOf(visitId)}
                : new String[]{String.valueOf(visitId), String.valueOf(rivalId)};

        dbHelper.getWritableDatabase().beginTransaction();
        try {
            dbHelper.tryDeleteRows("visit_rival_promos", sqlConditions, sqlArguments);
            dbHelper.tryDeleteRows("visit_rival_promo_values", sqlConditions, sqlArguments);

            dbHelper.getWritableDatabase().setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("Logger", ex.getMessage(), ex);
        } finally {
            dbHelper.getWritableDatabase().endTransaction();
        }
    }

    /**
     * Returns the visit's photos oldest first, filtered to one rival only when rivalId is
     * positive. Each photo gets the rivalId argument, not a value from its row, so a call with 0
     * labels every photo as rival 0. Errors are swallowed and the photos read so far are returned.
     */
    public static ArrayList<RivalPromoPhoto> getRivalPromoPhotos(int visitId, int rivalId) {
        ArrayList<RivalPromoPhoto> photosList = new ArrayList<>();
        Cursor c = null;
        try {
            StringBuilder sqlExpressionBuilder = new StringBuilder()
                    .append("SELECT ")
                    .append("\tid, ")
                    .append("\tphoto_path, ")
                    .append("\tphoto_date ")
                    .append("FROM rival_promo_photos ")
                    .append("WHERE visit_id = ? ")
                    .append(rivalId > 0 ? " AND rival_id = " + rivalId + " " : "")
                    .append("ORDER BY photo_date ASC");
            c = AppDBHelper.getInstance().rawQuery(sqlExpressionBuilder.toString(), visitId);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    photosList.add(new RivalPromoPhoto(
                            DBHelper.readInt("id", c),
                            visitId,
                            rivalId,
                            DBHelper.readInt("photo_date", c),
                            DBHelper.readString("photo_path", c)
                    ));

                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
        } finally {
            DBHelper.closeCursor(c);
        }
        return photosList;
    }
}
