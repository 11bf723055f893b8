package ru.ixvivex.flugersale.base.pojo.entity.settings;

import android.content.ContentValues;
import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * Сервер для авторизации.
 */
public final class Server {

	public static final String SERVER_PRIORITY = "priority";
	public static final String SERVER_URL = "url";
	public static final String SERVER_DESCRIPTION = "description";
	public static final String SERVER_CONTENT_URI = "servers";

	/**
	 * Приоритет в списке отображения (не обязательно).
	 */
	private int priority;

	/**
	 * URL, по которому происходит работа с сервером.
	 */
	private String URL;

	/**
	 * Описание, поясняющее предназначение url.
	 */
	private String description;

	public Server() {
		super();
	}

	public Server(Cursor cursor) {
		// Reads columns by the SERVER_* names, so the cursor's query must select them.
		this.priority = DBHelper.readInt(SERVER_PRIORITY , cursor);
		this.URL = DBHelper.readString(SERVER_URL, cursor);
		this.description = DBHelper.readString(SERVER_DESCRIPTION, cursor);
	}

	public Server(int priority, String URL, String description) {
		super();
		this.priority = priority;
		this.URL = URL;
		this.description = description;
	}

	public ContentValues extractContentValues() {
		ContentValues cv = new ContentValues();

		// A priority of 0 or less is not written; e.g. new Server(0, url, text) yields values with
		// only url and description.
		if (priority > 0) {
			cv.put(SERVER_PRIORITY, priority);
		}
		cv.put(SERVER_URL, URL);
		cv.put(SERVER_DESCRIPTION, description);

		return cv;
	}

	public String getDescription() {
		return description;
	}

	public int getPriority() {
		return priority;
	}

	public String getURL() {
		// Если схема не указана, адрес дополняется "http://".
		if (!URL.startsWith("http://") && !URL.startsWith("https://")) {
			URL = "http://" + URL;

		}
		return URL;
	}

	/**
	 * @return Возвращает true, если сервер использует TLS
	 */
	public boolean isSecure() {
		return getURL().startsWith("https://");
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

}
