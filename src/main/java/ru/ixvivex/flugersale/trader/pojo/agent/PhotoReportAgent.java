/*
 * Deletes visit photos from the database and their image files from storage, counts a visit's
 * photos, and lists active photo groups with each group's photo count for a visit. Bulk deletion
 * runs in one transaction on the shared AppDBHelper instance. It reads the file paths first,
 * deletes the rows, marks the transaction successful, and only then removes the files. Counting
 * and group listing are read-only queries.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.util.Vector;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.PhotoReportGroupItem;
import ru.ixvivex.flugersale.trader.pojo.entity.PhotoReportItem;

public final class PhotoReportAgent {

	public static void deletePhoto(PhotoReportItem photoReportItem) {
		File file;

		file = new File(photoReportItem.getPath());
		// The row goes first; the file is removed only if it exists, and the boolean result of
		// delete is not checked.
		AppDBHelper.getInstance().deleteRowsInTransaction("visit_photos", "id = ?", new String[]{String.valueOf(photoReportItem.getId())});
		if (file.exists()) {
			//noinspection ResultOfMethodCallIgnored
			file.delete();
		}
	}

	public static void deletePhotos(int id, int visitId, int photoGroupId) {
		Cursor cursorFiles;
		String snippet;
		String[] params;
		AppDBHelper db;

		db = AppDBHelper.getInstance();
		// The transaction begins before anything can fail, so the finally block's endTransaction
		// always has one to close.
		db.getWritableDatabase().beginTransaction();
		snippet = "";
		params = new String[0];
		cursorFiles = null;

		try {
			StringBuilder idSql = new StringBuilder();
			// Filter precedence is a nonzero id, then a positive photoGroupId together with
			// visitId, then visitId alone. For example, id 0, visitId 5 and photoGroupId 3 select
			// the photos of group 3 in visit 5.
			if (id != 0) {
				snippet = " id = ? ";
				params = new String[]{String.valueOf(id)};
				// idSql repeats the same filter with literal values for the path query, while
				// snippet and params carry it in placeholder form for the delete.
				idSql.append(" id = ").append(id);
			} else if (photoGroupId > 0) {
				snippet = " visit_id = ? AND photo_group_id = ? ";
				params = new String[]{String.valueOf(visitId), String.valueOf(photoGroupId)};
				idSql.append(" visit_id = ").append(visitId).append(" AND photo_group_id = ").append(photoGroupId);
			} else {
				snippet = " visit_id = ? ";
				params = new String[]{String.valueOf(visitId)};
				idSql.append(" visit_id = ").append(visitId);
			}
			// Paths are read before the rows are deleted, since afterwards they could not be
			// looked up. If this query fails, cursorFiles stays null and the rows are still
			// deleted below, but no files are removed.
			cursorFiles = AppDBHelper.getInstance().rawQuery("SELECT photo_path FROM visit_photos WHERE " + idSql.toString());
		} catch (Exception e) {
			Log.e("Logger", "Ошибка удаления фотографии из устройства", e);
		}


		try {
			db.tryDeleteRows("visit_photos", snippet, params);
			// This is marked right after the delete, so an error while removing files does not
			// undo the deleted rows. If tryDeleteRows throws, this line is skipped and the delete
			// rolls back.
			db.getWritableDatabase().setTransactionSuccessful();
			String fileName;
			if (cursorFiles != null && cursorFiles.getCount() > 0) {
				cursorFiles.moveToFirst();
				while (!cursorFiles.isAfterLast()) {
					fileName = DBHelper.readString("photo_path", cursorFiles);
					(new File(fileName)).delete();
					cursorFiles.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e("Logger", e.getMessage(), e);
		} finally {
			db.getWritableDatabase().endTransaction();
			DBHelper.closeCursor(cursorFiles);
		}
	}


	public static int countPhotos(int visitId, int photoGroupId) {
		int count;
		StringBuilder sql;
		StringBuilder photoGroupSql;

		sql = new StringBuilder("SELECT COUNT(vp.id) FROM visit_photos vp WHERE vp.visit_id = ? ");
		photoGroupSql = new StringBuilder();

		// Without a positive group id, the count covers every photo of the visit.
		if (photoGroupId > 0) {
			photoGroupSql.append(" AND vp.photo_group_id = ").append(photoGroupId).append(" ");
		}

		sql.append(photoGroupSql);

		count = AppDBHelper.getInstance().queryInt(sql.toString(), visitId);

		return count;
	}

	public static Vector getPhotoReportGroups(Bundle bundle) {
		Cursor cursor;
		Vector photoReportGroupItems;
		StringBuilder sql;
		int visitId;

		photoReportGroupItems = new Vector();
		// Bundle.getInt gives 0 when "v_id" is absent.
		visitId = bundle.getInt("v_id");
		cursor = null;

		try {
			sql = new StringBuilder();
			sql.append("SELECT ");
			sql.append("   pg.id AS _id, ");
			sql.append("   pg.name AS name, ");
			sql.append("   pg.is_required AS required, ");
			sql.append("   pg.quantity AS max_count, ");
			sql.append("   pg.min_count AS min_count, ");
			sql.append("   COUNT(vp.id) AS real_count ");
			sql.append("FROM photo_groups pg ");
			sql.append("LEFT JOIN visit_photos vp ");
			sql.append("ON vp.photo_group_id = pg.id ");
			// The visit filter sits in the ON clause so groups with no photos for this visit still
			// appear with real_count 0; moved into WHERE, it would drop them.
			sql.append("   AND vp.visit_id = ? ");
			sql.append("WHERE pg.is_deleted = 0 ");
			sql.append("   AND pg.is_active = 1 ");
			sql.append("GROUP BY pg.id\t");
			sql.append("ORDER BY pg.priority, pg.name ASC ");

			cursor = AppDBHelper.getInstance().rawQuery(sql.toString(), visitId);

			// On an error the exception is logged and the groups read so far are returned.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					PhotoReportGroupItem photoReportGroupItem = new PhotoReportGroupItem(cursor);
					photoReportGroupItems.add(photoReportGroupItem);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e("Logger", e.getMessage(), e);
		} finally {
			DBHelper.closeCursor(cursor);
		}
		return photoReportGroupItems;
	}
}
