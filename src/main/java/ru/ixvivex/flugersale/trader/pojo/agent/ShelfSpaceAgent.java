/*
 * Removes a visit's competitor rows together with their photo files, and lists the photo rows.
 * deleteRivals calls getRivalPhotos first, while the photo rows still hold the file paths. It then
 * deletes the visit_rivals and visit_rival_photos rows in one transaction and removes the files
 * only if no SQLException occurred. In both methods a rivalID above 0 narrows the work to that
 * trademark_id, and 0 or less covers the whole visit.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.trader.pojo.entity.ShelfSpacePhoto;

/**
 * Competitors data access agent
 */
public final class ShelfSpaceAgent {

    public static boolean deleteRivals(int visitID, int rivalID) {
        SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
        boolean success = true;
        String where = "visit_id = ? ";
        // One slot holds visit_id, plus a second for trademark_id when a rival is given, matching
        // the placeholders that are added to where below.
        String[] whereArgs = new String[rivalID > 0 ? 2 : 1];
        whereArgs[0] = String.valueOf(visitID);
        ArrayList visitShelfSpacePhotos = getRivalPhotos(visitID, rivalID);
        if (rivalID > 0) {
            where += " AND trademark_id = ? ";
            whereArgs[1] = String.valueOf(rivalID);
        }
        try {
            db.beginTransaction();
            db.delete("visit_rivals", where, whereArgs);
            db.delete("visit_rival_photos", where, whereArgs);
            db.setTransactionSuccessful();
        } catch (SQLException exception) {
            success = false;
        } finally {
            db.endTransaction();
            // photo files are kept when the rows could not be deleted
            if (success && visitShelfSpacePhotos.size() > 0) {
                Iterator it = visitShelfSpacePhotos.iterator();
                File file;
                while (it.hasNext()) {
                    file = new File(((ImageItem) it.next()).getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        return success;
    }


    /**
     * Returns photos oldest first. Each photo is built with the rivalID argument rather than a
     * value from its row, so a call with 0 gives every photo 0. Any exception is swallowed, and
     * the photos read so far are returned.
     */
    public static ArrayList getRivalPhotos(int visitID, int rivalID) {
        ArrayList shelSpacePhotos = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT "
                            + "	id, "
                            + "	photo_path, "
                            + "	photo_date "
                            + "FROM visit_rival_photos "
                            + "WHERE visit_id = ? "
                            + (rivalID > 0 ? " AND trademark_id = " + rivalID + " " : "")
                            + "ORDER BY photo_date ASC",
                    visitID);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    shelSpacePhotos.add(new ShelfSpacePhoto(DBHelper.readInt("id", cursor),
                            visitID, rivalID,
                            DBHelper.readInt("photo_date", cursor),
                            DBHelper.readString("photo_path", cursor)));
                    cursor.moveToNext();
                }
            }
        } catch (Exception exception) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return shelSpacePhotos;
    }


}
