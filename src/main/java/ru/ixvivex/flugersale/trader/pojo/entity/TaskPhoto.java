/*
 * Pairs a photo file taken for a task with its row in task_photos, using the same lifecycle as the
 * other photo entities. The first constructor assigns a negative id one below the table minimum.
 * save() compresses the image before storing the row. delete() drops the row and then the file.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.content.ContentValues;

import java.io.File;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TaskAgent;
import ru.ixvivex.framework.device.camera.PhotoUtils;

public final class TaskPhoto extends ImageItem {

	public static final String CONTENT_URI = "task_photos";
	private int taskId;
	private int date;

	public TaskPhoto(int taskId, int date, String path) {
		// For example, a lowest id of -7 yields -8, which keeps unsaved photos apart from other
		// rows.
		this.id = AppDBHelper.getInstance().getMinId(CONTENT_URI) - 1;
		this.taskId = taskId;
		this.date = date;
		this.path = path;
	}

	/**
	 * Used for rows read back from the table, whose id is already known.
	 */
	public TaskPhoto(int id, int taskId, int date, String path) {
		this.id = id;
		this.taskId = taskId;
		this.date = date;
		this.path = path;
	}

	@Override public boolean delete() {
		TaskAgent.getInstance();
		File file = new File(getPath());

		AppDBHelper.getInstance().deleteRowsInTransaction(CONTENT_URI, "id = ?",
				new String[]{String.valueOf(getId())});

		if (file.exists())
			file.delete();
		// The result is true whatever happened to the file on disk.
		return true;
	}

	public ContentValues extractContentValues() {
		ContentValues values = new ContentValues();

		values.put("id", id);
		values.put("task_id", taskId);
		values.put("photo_path", path);
		values.put("photo_date", date);

		// A new exchange id is generated on every call for negative ids, so each save of such a
		// photo writes a fresh one.
		if (id < 0) {
			values.put("unique_id", ExchangeHelper.generateExchangeId());
		}
		return values;
	}

	@Override public boolean save() {
		TaskAgent.getInstance();
		try {
			File file = new File(getPath());
			// A failed compression skips the write and returns false, as does an exception.
			if (PhotoUtils.compressImage(file, AppSettings.getPreferredImageQuality())) {
				// Uses replace rather than insert, so calling save() twice on one photo overwrites
				// the row instead of failing.
				AppDBHelper.getInstance().getWritableDatabase()
						.replace(CONTENT_URI, "", extractContentValues());
			} else {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
