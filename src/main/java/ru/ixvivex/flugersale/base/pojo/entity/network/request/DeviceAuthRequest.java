/*
 * Builds a device authorization body: the four device keys written by DeviceRequest plus the
 * message passed to the constructor under "message".
 */
package ru.ixvivex.flugersale.base.pojo.entity.network.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceAuthRequest extends DeviceRequest {

	/**
	 * Сообщение авторизации.
	 */
	private String message;

	public DeviceAuthRequest(Context context, String message) {
		super(context);
		this.message = message;
	}

	/**
	 * A fresh object is created on each call, so repeated calls give independent JSON.
	 */
	public JSONObject prepareJSON() throws JSONException {
		JSONObject json = new JSONObject();
		super.prepareJSON(json);
		json.put("message", message);
		return json;
	}

}
