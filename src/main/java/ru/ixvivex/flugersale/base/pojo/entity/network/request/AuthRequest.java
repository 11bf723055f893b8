/*
 * Builds a server login body holding the four device keys written by DeviceRequest and the
 * password given to the constructor.
 */
package ru.ixvivex.flugersale.base.pojo.entity.network.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Запрос авторизации на сервере.
 */
public final class AuthRequest extends DeviceRequest {

	/**
	 * Пароль.
	 */
	private String password;

	public AuthRequest(Context context, String password) {
		super(context);
		this.password = password;
	}

	/**
	 * The device keys go into the new object first; "password" is added after them.
	 */
	public JSONObject prepareJSON() throws JSONException {
		JSONObject json = new JSONObject();
		super.prepareJSON(json);
		json.put("password", password);
		return json;
	}
}
