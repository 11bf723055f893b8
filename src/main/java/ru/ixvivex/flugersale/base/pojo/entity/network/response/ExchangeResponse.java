package ru.ixvivex.flugersale.base.pojo.entity.network.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeResponse extends BaseExchangeResponse {

	/**
	 * Есть ли обновления.
	 */
	private boolean hasUpdate;

	/**
	 * Архивные ключи сущностей в случае создания архивов на сервере.
	 */
	private JSONArray archiveKeys;

	/**
	 * Количество пакетов данных.
	 */
	private int packageCount;

	/**
	 * Время синхронизации, согласно серверу.
	 */
	private int timestamp;

	/**
	 * Общий объем загружаемых данных.
	 */
	private long totalSize;

	/**
	 * Data fields are read only when the error code is zero; on an error they keep their defaults:
	 * false, zero and null.
	 */
	public ExchangeResponse(JSONObject jsonResponse) throws JSONException {
		super(jsonResponse);
		if (getErrorCode() == 0) {
			// Any positive number counts as an update, so 1 and 2 both give true.
			hasUpdate = jsonResponse.getInt("has_update") > 0;
			packageCount = jsonResponse.getInt("package_count");
			timestamp = jsonResponse.getInt("timestamp");
			totalSize = jsonResponse.getLong("total_size");
			// Archive keys are optional; a missing key or a JSON null leaves the field null, not
			// an empty array.
			if (jsonResponse.has("archive_keys") && !jsonResponse.isNull("archive_keys")) {
				archiveKeys = jsonResponse.getJSONArray("archive_keys");
			}
		}
	}

	public JSONArray getArchiveKeys() {
		return archiveKeys;
	}

	public int getPackageCount() {
		return packageCount;
	}

	/**
	 * Возвращает время синхронизации на сервере.
	 */
	public int getTimestamp() {
		return timestamp;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public boolean hasUpdate() {
		return hasUpdate;
	}


}
