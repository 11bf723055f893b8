package ru.ixvivex.flugersale.base.pojo.entity.network.request;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.device.Device;

/**
 * Common envelope of every exchange request: API version, device, session, user and, when set, the
 * application token.
 */
public class ExchangeRequest {

	/**
	 * Версия Api.
	 */
	private int api;

	/**
	 * Уникальный идентификатор устройства.
	 */
	private String deviceId;

	/**
	 * Уникальный идентификатор сессии работы с сервером.
	 */
	private String sessionId;

	public ExchangeRequest(Context context) {
		// Версия 1.
		this.api = 1;

		// Получить уникальный идентификатор устройства.
		this.deviceId = Device.getDeviceId(context);

		// Идентификатор сессии берётся у текущего пользователя, если он есть;
		// иначе остаётся пустым.
		if (App.getCurrentUser() != null) {
			this.sessionId = App.getCurrentUser().getSessionId();
		}
	}

	/**
	 * Версия Api.
	 */
	public int getApi() {
		return api;
	}

	/**
	 * Уникальный идентификатор устройства.
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/* Создать экземпляр обменного пакета, представленный в виде коллекции.
	 */
	public Map<String, Object> getExchangePackageAsMap() {
		// Builds a new map on each call, so callers may add keys without touching other requests.
		Map<String, Object> exchangePackage = new HashMap<>();
		exchangePackage.put("api", api);
		exchangePackage.put("device_id", deviceId);
		exchangePackage.put("session_id", sessionId);
		// The user is read at call time; with no current user the key is left out.
		if (App.getCurrentUser() != null) {
			exchangePackage.put("user_id", App.getCurrentUser().getId());
		}

		String appToken = App.instance.getString(R.string.application_token);
		// An empty token resource leaves the key out instead of sending an empty value.
		if (!TextUtils.isEmpty(appToken)) {
			exchangePackage.put("application_token", appToken);
		}
		return exchangePackage;
	}

	/**
	 * Уникальный идентификатор сессии работы с сервером.
	 */
	public String getSessionId() {
		return sessionId;
	}
}
