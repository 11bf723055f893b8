/*
 * Builds a request for server-side archives of one entity: the shared exchange fields plus the
 * entity name and the time of the last sync.
 */
package ru.ixvivex.flugersale.base.pojo.entity.network.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.pojo.agent.SynchronizationStatisticsAgent;

public final class DataArchiveRequest extends ExchangeRequest {

	/**
	 * Сущности для архивации.
	 */
	private String entity;

	/**
	 * Время последней синхронизации приложения.
	 */
	private int lastUpdate;

	public DataArchiveRequest(Context context, String entity) {
		super(context);
		this.entity = entity;
		// The sync time is read once here, so a request built before a sync finishes still sends
		// the older time.
		this.lastUpdate = SynchronizationStatisticsAgent.getLastSyncDate();
	}

	public String getEntity() {
		return entity;
	}

	public int getLastUpdate() {
		return lastUpdate;
	}

	public JSONObject prepareJSON() throws JSONException {
		JSONObject json = new JSONObject(getExchangePackageAsMap());
		json.put("last_update", lastUpdate);
		json.put("entity", entity);
		return json;
	}

}
