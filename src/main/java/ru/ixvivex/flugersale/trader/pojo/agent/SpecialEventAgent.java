/*
 * Deletes, saves and lists a visit's special event data in the app database. deleteSpecialEvents
 * and saveSpecialEvent each run their deletes and inserts inside one transaction on the writable
 * database. If a step throws, the changes roll back and the error is only logged.
 * getSpecialEventPhotos reads the photo rows without a transaction.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.SpecialEventPhoto;
import ru.ixvivex.flugersale.trader.pojo.entity.specialevent.SpecialEventAnswerItem;

/**
 * Special events data access agent
 */
public final class SpecialEventAgent {


    /**
     * Deletes the visit's special event rows and their answers. A nonzero specialEventID limits
     * both deletes to that event, and 0 removes every event of the visit. The same where clause
     * and arguments serve both tables.
     */
    public static void deleteSpecialEvents(int visitID, int specialEventID) {
        String where;
        String[] whereArgs;
        AppDBHelper db = AppDBHelper.getInstance();
        db.getWritableDatabase().beginTransaction();
        where = "visit_id = ?" + (specialEventID != 0 ? " AND special_event_id = ?" : "");
        whereArgs = specialEventID != 0 ? new String[]{String.valueOf(visitID), String.valueOf(specialEventID)} : new String[]{String.valueOf(visitID)};
        try {
            db.tryDeleteRows("visit_special_events", where, whereArgs);
            db.tryDeleteRows("visit_special_event_answers", where, whereArgs);
            // The transaction is marked successful only after both deletes return, so an exception
            // from either leaves both tables unchanged once endTransaction runs.
            db.getWritableDatabase().setTransactionSuccessful();
        } catch (Exception exception) {
            Log.e("Logger", exception.getMessage(), exception);
        } finally {
            db.getWritableDatabase().endTransaction();
        }
    }


    /**
     * Replaces the visit's report of one special event: its comment and its answers, in one
     * transaction. A failure rolls everything back and is only logged.
     */
    public static void saveSpecialEvent(int visitID, int specialEventID, String comment, ArrayList<SpecialEventAnswerItem> answers) {
        AppDBHelper db = AppDBHelper.getInstance();
        db.getWritableDatabase().beginTransaction();
        try {
            String[] whereArgs = new String[]{String.valueOf(visitID), String.valueOf(specialEventID)};
            // Removing the old event row and answers first makes a repeated save replace the
            // report instead of adding a second one.
            db.tryDeleteRows(SpecialEventAnswerItem.SE_CONTENT_URI, "visit_id = ? AND special_event_id = ?", whereArgs);
            db.tryDeleteRows(SpecialEventAnswerItem.SEA_CONTENT_URI, "visit_id = ? AND special_event_id = ?", whereArgs);
            ContentValues values = new ContentValues();
            values.put("visit_id", visitID);
            values.put("special_event_id", specialEventID);
            values.put("comment", comment);
            db.insertRow(SpecialEventAnswerItem.SE_CONTENT_URI, values);
            // Each answer supplies its own column values, and an empty list leaves only the
            // comment row.
            for (SpecialEventAnswerItem answer : answers) {
                db.insertRow(SpecialEventAnswerItem.SEA_CONTENT_URI, answer.extractContentValues());
            }
            db.getWritableDatabase().setTransactionSuccessful();
        } catch (Exception exception) {
            Log.e("Logger", exception.getMessage(), exception);
        } finally {
            db.getWritableDatabase().endTransaction();
        }
    }

    /**
     * Lists the visit's special event photos, oldest first, and a specialEventID above 0 narrows
     * them to that event. Each photo is built with the specialEventID argument rather than a value
     * from its row, so a call with 0 gives every photo 0. Exceptions are swallowed, and the photos
     * read so far are returned.
     */
    public static ArrayList getSpecialEventPhotos(int visitID, int specialEventID) {

        ArrayList specialEventPhotos = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT "
                            + "	id, "
                            + "	photo_path, "
                            + "	photo_date "
                            + "FROM special_event_photos "
                            + "WHERE visit_id = ? "
                            + (specialEventID > 0 ? " AND special_event_id = " + specialEventID + " " : "")
                            + "ORDER BY photo_date ASC",
                    visitID);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    specialEventPhotos.add(new SpecialEventPhoto(
                            DBHelper.readInt("id", cursor),
                            visitID,
                            specialEventID,
                            DBHelper.readInt("photo_date", cursor),
                            DBHelper.readString("photo_path", cursor)));
                    cursor.moveToNext();
                }
            }
        } catch (Exception exception) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return specialEventPhotos;
    }


}
