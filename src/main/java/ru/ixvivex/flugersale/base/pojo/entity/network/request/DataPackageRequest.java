/*
 * Builds the request for one data package during sync: the shared exchange fields, the last sync
 * time, the package number and, when present, a token taken from preferences.
 */
package ru.ixvivex.flugersale.base.pojo.entity.network.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.agent.SynchronizationStatisticsAgent;

public final class DataPackageRequest extends ExchangeRequest {

	/**
	 * Время последней синхронизации приложения.
	 */
	private int lastUpdate;

	/**
	 * Номер пакета данных (начинается с 1).
	 */
	private int packageNumber;

	public DataPackageRequest(Context context
			, int packageNumber) {
		super(context);
		this.packageNumber = packageNumber;
		// Read once at construction, as in DataArchiveRequest.
		this.lastUpdate = SynchronizationStatisticsAgent.getLastSyncDate();
	}

	public int getLastUpdate() {
		return lastUpdate;
	}

	public int getPackageNumber() {
		return packageNumber;
	}

	public JSONObject prepareJSON() throws JSONException {
		JSONObject json = new JSONObject(getExchangePackageAsMap());

		// Предыдущая синхронизация
		json.put("last_update", lastUpdate);

		// Номер пакета передаётся, только если он задан.
		if (packageNumber > 0) {
			// Zero or a negative number leaves the key out, so package number 0 sends no
			// "package_number".
			json.put("package_number", packageNumber);
		}

		// A non-empty stored token overwrites the "application_token" that getExchangePackageAsMap
		// took from string resources; an empty or missing preference keeps that value.
		String appToken = App.getPreferences().getString("application_token", "");
		if (!appToken.isEmpty()) {
			json.put("application_token", appToken);
		}

		return json;
	}

}
