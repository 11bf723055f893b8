/*
 * Pairs a special-event photo file taken during a visit with its row in special_event_photos. A
 * new photo gets a temporary negative id from the table's current minimum. save() compresses the
 * file and then writes the row built by extractContentValues(). delete() removes the row first and
 * then the file.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.content.ContentValues;

import java.io.File;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.framework.device.camera.PhotoUtils;

public final class SpecialEventPhoto extends ImageItem {

	public static final String CONTENT_URI = "special_event_photos";
	private int visitId;
	private int specialEventId;
	private int date;

	public SpecialEventPhoto(int visitId, int specialEventId, int date, String path) {
		// One below the lowest id already in the table; if the lowest is -3 the new photo gets -4.
		this.id = AppDBHelper.getInstance().getMinId(CONTENT_URI) - 1;
		this.visitId = visitId;
		this.specialEventId = specialEventId;
		this.date = date;
		this.path = path;
	}

	/**
	 * For photos already stored, which keep their existing id.
	 */
	public SpecialEventPhoto(int id, int visitId, int specialEventId, int date, String path) {
		this.id = id;
		this.visitId = visitId;
		this.specialEventId = specialEventId;
		this.date = date;
		this.path = path;
	}

	@Override public boolean delete() {
		File file = new File(getPath());

		AppDBHelper.getInstance().deleteRowsInTransaction(CONTENT_URI, "id = ?",
				new String[]{String.valueOf(getId())});

		if (file.exists())
			file.delete();
		// Reports success even when the file was missing or could not be removed.
		return true;
	}

	public ContentValues extractContentValues() {
		ContentValues values = new ContentValues();

		values.put("id", id);
		values.put("visit_id", visitId);
		values.put("special_event_id", specialEventId);
		values.put("photo_path", path);
		values.put("photo_date", date);

		// Only negative-id photos get an exchange id, and each call generates a new one.
		if (id < 0) {
			values.put("unique_id", ExchangeHelper.generateExchangeId());
		}
		return values;
	}

	@Override public boolean save() {
		try {
			File file = new File(getPath());
			// The row is written only if compression succeeds; if it fails the method
			// returns false with nothing stored.
			if (PhotoUtils.compressImage(file, AppSettings.getPreferredImageQuality())) {
				// replace inserts the row or overwrites one that conflicts on a unique column, so
				// saving the same photo again does not fail.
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
