/*
 * Holds sync and traffic statistics: one constructor reads them from a "sync_stat" cursor and a
 * "traffic" cursor, and the extract methods turn them back into ContentValues for those two
 * tables. The unsent package count is counted live from ExchangeDBWorker, is zero in demo mode,
 * and is never written back.
 */
package ru.ixvivex.flugersale.base.pojo.entity.settings;

import android.content.ContentValues;
import android.database.Cursor;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBWorker;
import ru.ixvivex.framework.helper.DateHelper;

public final class SynchronizationInfo {
	public static final String SYNC_STAT_CONTENT_URI = "sync_stat";
	public static final String SYNC_STAT_LAST_SYNC_DATE = "last_sync_date";
	public static final String SYNC_STAT_LAST_SYNC_DURATION = "last_sync_duration";
	public static final String SYNC_STAT_SERVER_TS = "server_ts";

	public static final String TRAFFIC_STAT_CONTENT_URI = "traffic";
	public static final String TRAFFIC_CURRENT_DATE = "date";
	public static final String TRAFFIC_MONTH_VOLUME = "month_volume";
	public static final String TRAFFIC_DAY_VOLUME = "day_volume";

	/**
	 * Количество неотправленных пакетов обмена.
	 */
	private int unsentPackageCount;

	/**
	 * Дата последней синхронизации.
	 */
	private int lastSynchronizationDate;

	/**
	 * Длительность последней синхронизации.
	 */
	private int lastSynchronizationDuration;

	/**
	 * Время синхронизации, согласно серверу.
	 */
	private int serverTs;

	/**
	 * Трафик за месяц.
	 */
	private long trafficMonth;

	/**
	 * Дата трафика.
	 */
	private int date;

	/**
	 * Трафик за дату.
	 */
	private long trafficDay;

	/**
	 * Leaves every field at zero, including the unsent count, for filling through setters.
	 */
	public SynchronizationInfo() {
	}

	/**
	 * The traffic cursor is read at its current position, so it must already be on a row;
	 * otherwise the guarded reads below give 0.
	 */
	public SynchronizationInfo(Cursor cursorSyncStat, Cursor cursorTrafficStat) {

		// Demo mode skips the exchange database; otherwise pending records are counted when the
		// object is built.
		if (App.isDemo) {
			unsentPackageCount = 0;
		} else {
			unsentPackageCount = ExchangeDBWorker.getInstance().countPendingRecords();
		}
		lastSynchronizationDate = DBHelper.readInt(SYNC_STAT_LAST_SYNC_DATE, cursorSyncStat);
		lastSynchronizationDuration = DBHelper.readInt(SYNC_STAT_LAST_SYNC_DURATION, cursorSyncStat);
		serverTs = DBHelper.readInt(SYNC_STAT_SERVER_TS, cursorSyncStat);

		date = DBHelper.readInt(TRAFFIC_CURRENT_DATE, cursorTrafficStat);
		// A stored date of 0 is replaced with the start of the current day, computed from the
		// current time in seconds.
		if(date == 0) {
			date = DateHelper.startOfDay(DateHelper.nowSeconds());
		}

		// При отсутствии столбца или ошибке чтения объём считается нулевым.
		long monthVolume = 0L;
		try {
			// getColumnIndex gives -1 for a missing column, leaving 0; any exception from the
			// read, such as a cursor off its rows, is caught and also gives 0.
			int columnIndex = cursorTrafficStat.getColumnIndex(TRAFFIC_MONTH_VOLUME);
			if (columnIndex >= 0) {
				monthVolume = cursorTrafficStat.getLong(columnIndex);
			}
		} catch (Exception e) {
			monthVolume = 0L;
		}
		trafficMonth = monthVolume;

		// The daily volume is read with the same guard and fallback.
		long dayVolume = 0L;
		try {
			int columnIndex = cursorTrafficStat.getColumnIndex(TRAFFIC_DAY_VOLUME);
			if (columnIndex >= 0) {
				dayVolume = cursorTrafficStat.getLong(columnIndex);
			}
		} catch (Exception e) {
			dayVolume = 0L;
		}
		trafficDay = dayVolume;
	}

	/**
	 * Only date, duration and server timestamp go in; the unsent count has no column here.
	 */
	public ContentValues extractSyncStatContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(SYNC_STAT_LAST_SYNC_DATE, lastSynchronizationDate);
		cv.put(SYNC_STAT_LAST_SYNC_DURATION, lastSynchronizationDuration);
		cv.put(SYNC_STAT_SERVER_TS, serverTs);
		return cv;
	}

	/**
	 * The monthly volume is left out; only the day volume and its date are included.
	 */
	public ContentValues extractTrafficContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(TRAFFIC_DAY_VOLUME, trafficDay);
		cv.put(TRAFFIC_CURRENT_DATE, date);
		return cv;
	}

	public int getDate() {
		return date;
	}

	public int getLastSynchronizationDate() {
		return lastSynchronizationDate;
	}

	public int getLastSynchronizationDuration() {
		return lastSynchronizationDuration;
	}

	public int getServerTs() {
		return serverTs;
	}

	public long getTrafficDay() {
		return trafficDay;
	}

	public long getTrafficMonth() {
		return trafficMonth;
	}

	/**
	 * Fixed when the object is built; no setter changes it.
	 */
	public int getUnsentPackageCount() {
		return unsentPackageCount;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public void setLastSynchronizationDate(int lastSynchronizationDate) {
		this.lastSynchronizationDate = lastSynchronizationDate;
	}

	public void setLastSynchronizationDuration(int lastSynchronizationDuration) {
		this.lastSynchronizationDuration = lastSynchronizationDuration;
	}

	public void setServerTs(int serverTs) {
		this.serverTs = serverTs;
	}

	public void setTrafficDay(long trafficDay) {
		this.trafficDay = trafficDay;
	}

	public void setTrafficMonth(long trafficMonth) {
		this.trafficMonth = trafficMonth;
	}
}
