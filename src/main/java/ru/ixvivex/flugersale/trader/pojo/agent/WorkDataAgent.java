package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.database.Cursor;

import io.paperdb.Paper;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.WorkingMode;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Keeps working mode and zone flags in the Paper book "work_data" and the work-started mark in the
 * work_data table.
 */
public final class WorkDataAgent {

	/**
	 * Возвращает режим работы
	 */
	public static int getWorkingMode() {
		return Paper.book("work_data").read("working_mode", WorkingMode.WM_NORMAL);
	}

	/**
	 * Задает режим работы
	 * @param workingMode режим работы
	 */
	public static void setWorkingMode(final int workingMode) {
		// Leaving mode 1 after a zone change drops the stored zone id and clears the change flag
		// before the new mode is saved.
		if (getWorkingMode() == WorkingMode.WM_LIMITED && isZoneChanged()) {
			Paper.book("work_data").write("zone_changed", 0);
			Paper.book("work_data").delete("zone_id");
		}
		Paper.book("work_data").write("working_mode", workingMode);
	}

	/**
	 * Возвращает true, если зона была изменена
	 */
	public static boolean isZoneChanged() {
		return Paper.book("work_data").read("zone_changed", 0) > 0;
	}

	/**
	 * Фиксирует, что зона была изменена
	 */
	public static void markZoneChanged() {
		Paper.book("work_data").write("zone_changed", 1);
	}

	public static void setZoneId(final int zoneId) {
		Paper.book("work_data").write("zone_id", zoneId);
	}

	/**
	 * Возвращает true, если рабочий день начат
	 */
	public static boolean isWorkStarted() {
		// The query failing is ignored, and the stored value is then read again on its own.
		Cursor c = null;
		// сбросим метку, если её время уже прошло
		try {
			c = AppDBHelper.getInstance().rawQuery("SELECT value, timestamp FROM work_data WHERE code = 'work_started'");
			if (c != null && c.getCount() > 0) {
				int isWorkStarted = DBHelper.readInt("value", c); //1 - рабочий день начался
				// The stored timestamp is in seconds, so a start mark from an earlier day is
				// cleared here.
				if (isWorkStarted > 0 && DBHelper.readInt("timestamp", c) < DateHelper.startOfDay(DateHelper.nowSeconds())) {
					clearWorkStarted();
				}
			}
		} catch (Exception ignored) {
		} finally {
			DBHelper.closeCursor(c);
		}
		return AppDBHelper.getInstance()
					   .queryInt("SELECT value FROM work_data WHERE code = 'work_started'") > 0;
	}

	/**
	 * Сбрасывает метку начала рабочего дня
	 */
	public static void clearWorkStarted() {
		// Reads the mark directly: isWorkStarted calls back here for an expired mark.
		if (AppDBHelper.getInstance().queryInt("SELECT value FROM work_data WHERE code = 'work_started'") > 0) {
			final ContentValues cv = new ContentValues();
			cv.put("value", 0);
			cv.put("timestamp", DateHelper.nowSeconds());
			AppDBHelper.getInstance().updateRowsInTransaction("work_data", "code = ?", new String[] { "work_started" }, cv);
		}
	}
}
