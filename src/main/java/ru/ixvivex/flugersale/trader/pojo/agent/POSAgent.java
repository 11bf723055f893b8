/*
 * Clears or flags point-of-sale data for one visit. One method removes its visit_pos rows, another
 * marks the visit's has_pos as -1, and a third resets has_pos to 0 and removes the rows in one
 * transaction. Database errors inside each operation are swallowed.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;

public final class POSAgent {

	public static void deleteVisitPos(int visitId) {
		SQLiteDatabase db;
		// Opening the writable database happens outside the try, so a failure there still reaches
		// the caller.
		db = AppDBHelper.getInstance().getWritableDatabase();

		try {
			db.delete("visit_pos", "visit_id = ?", new String[]{String.valueOf(visitId)});
		} catch (Exception e) {
			/* Ничего не делаем */
		}
	}

	public static void resetHasPos(int visitId) {
		try {
			ContentValues values = new ContentValues();
			SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
			String whereClause = "id = ?";
			values.put("has_pos", -1);
			db.update("visits", values, whereClause, new String[]{String.valueOf(visitId)});
		} catch (Exception e) {
			/* Ничего не делаем */
		}
	}

	public static void clearVisitPos(int visitId) {
		SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
		try {
			// The update and the delete commit together; if either throws,
			// setTransactionSuccessful is skipped and endTransaction rolls both back.
			db.beginTransaction();
			ContentValues values = new ContentValues();

			values.put("has_pos", 0);
			db.update("visits", values, "id = ?", new String[]{String.valueOf(visitId)});
			db.delete("visit_pos", "visit_id = ?", new String[]{String.valueOf(visitId)});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			/* Ничего не делаем */
		} finally {
			db.endTransaction();
		}
	}
}
