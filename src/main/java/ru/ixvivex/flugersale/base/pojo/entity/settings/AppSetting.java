package ru.ixvivex.flugersale.base.pojo.entity.settings;

import android.content.ContentValues;
import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * Настройка приложения: строка таблицы <code>settings</code>.
 * A new instance has a null key (callers test it to tell a missing setting) and an empty value.
 */
public final class AppSetting {

	public static final String SETTING_KEY = "key";
	public static final String SETTING_VALUE = "value";

	private String key;

	/**
	 * Empty rather than null, so a new setting writes an empty value.
	 */
	private String value = "";

	public AppSetting() {
		super();
	}

	/**
	 * Reads columns by name, so the cursor must already be placed on a row of the settings table.
	 */
	public AppSetting(Cursor cursor) {
		this.key = DBHelper.readString(SETTING_KEY, cursor);
		this.value = DBHelper.readString(SETTING_VALUE, cursor);
	}

	public ContentValues extractContentValues() {
		ContentValues cv = new ContentValues();
		// A null key is stored as SQL NULL.
		cv.put(SETTING_KEY, key);
		cv.put(SETTING_VALUE, value);
		return cv;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
