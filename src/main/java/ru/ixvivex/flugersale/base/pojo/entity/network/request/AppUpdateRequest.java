/*
 * Builds the body of an app update request: the shared exchange fields from ExchangeRequest plus a
 * fixed version string under the key "version".
 */
package ru.ixvivex.flugersale.base.pojo.entity.network.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUpdateRequest extends ExchangeRequest {

	private String versionName = "6.1.257pm";

	public AppUpdateRequest(Context context) {
		super(context);
	}

	public JSONObject prepareJSON() throws JSONException {
		JSONObject json = new JSONObject(getExchangePackageAsMap());
		json.put("version", versionName);
		return json;
	}
}
