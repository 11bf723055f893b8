/*
 * Static database reads for tasks, trader zones and task photos, all run against the shared
 * AppDBHelper connection. The list readers walk a cursor from its first row to its last and close
 * it in finally. If any exception occurs they swallow it and return whatever was collected so far.
 * The count helpers return the scalar from queryInt.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.TaskPhoto;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class TaskAgent {

	public static TaskAgent instance;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static TaskAgent getInstance() {
		if (instance == null) {
			instance = new TaskAgent();
		}
		return instance;
	}

	/**
	 * Active operative tasks (status 1) of a trade point.
	 */
	public static int getCountTaskByTradePoint(int tradePointId) {
		// Status 1 is bound as a parameter next to the trade point id, so only tasks in that
		// status are counted. activeTasksAvailable treats any count above zero as true.
		return AppDBHelper.getInstance().queryInt(
				"SELECT COUNT(id) FROM tasks WHERE trade_point_id = ? AND task_status_id = ?", tradePointId, 1);
	}

	public static boolean activeTasksAvailable(int tradePointId) {
		return getCountTaskByTradePoint(tradePointId) > 0;
	}

	public static ArrayList<DefaultSpinnerItem> getTraderZones() {
		ArrayList<DefaultSpinnerItem> zones = new ArrayList<>();
		Cursor cursor = null;

		try {
			// Each non-deleted sv_traders row becomes one spinner item keyed by its zone_id. An
			// error mid-read leaves the items read so far in the result.
			cursor = AppDBHelper.getInstance().rawQuery("SELECT " +
					"	zone_id AS id, " +
					"	name AS name " +
					"FROM sv_traders WHERE is_deleted = 0");

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					zones.add(new DefaultSpinnerItem(DBHelper.readInt("id", cursor),
							DBHelper.readString("name", cursor)));

					cursor.moveToNext();
				}
			}
		} catch (Exception ignored) {
		} finally {
			DBHelper.closeCursor(cursor);
		}
		return zones;
	}

	public static ArrayList<TaskPhoto> getTaskPhotos(int taskId) {
		ArrayList<TaskPhoto> taskPhotos = new ArrayList<>();
		Cursor cursor = null;

		try {
			// Photos come back oldest first. photo_date is read as an int, and the task id comes
			// from the argument rather than the row.
			cursor = AppDBHelper.getInstance().rawQuery("SELECT " +
					"	id, " +
					"	photo_path, " +
					"	photo_date FROM task_photos WHERE task_id = ? " +
					"ORDER BY photo_date ASC", taskId);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					taskPhotos.add(new TaskPhoto(
							DBHelper.readInt("id", cursor),
							taskId,
							DBHelper.readInt("photo_date", cursor),
							DBHelper.readString("photo_path", cursor)));

					cursor.moveToNext();
				}
			}
		} catch (Exception ignored) {
		} finally {
			DBHelper.closeCursor(cursor);
		}
		return taskPhotos;
	}
}
