/*
 * Base for requests that identify the device: the constructor copies id, vendor, model and
 * platform from Device.getInfo, and prepareJSON writes them into a JSONObject that the subclass
 * creates. Subclasses then add their own keys after that call. Setters exist for id, vendor and
 * model, not platform, and take effect on the next prepareJSON call.
 */
package ru.ixvivex.flugersale.base.pojo.entity.network.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.framework.device.Device;

public class DeviceRequest {

	/**
	 * Уникальный идентификатор устройства.
	 */
	protected String deviceId;

	/**
	 * Производитель устройства.
	 */
	protected String deviceVendor;

	/**
	 * Модель устройства.
	 */
	protected String deviceModel;

	/**
	 * Операционная система устройства.
	 */
	protected String devicePlatform;

	public DeviceRequest(Context context) {
		// Запрос для получения уникальных данных устройства
		Device.Info deviceInfo = Device.getInfo(context);
		deviceId = deviceInfo.id;
		deviceVendor = deviceInfo.vendor;
		deviceModel = deviceInfo.model;
		devicePlatform = deviceInfo.platform;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public String getDeviceVendor() {
		return deviceVendor;
	}

	/**
	 * A null argument is ignored, so nothing is written and no exception is raised.
	 */
	public void prepareJSON(JSONObject json) throws JSONException {
		if (json != null) {
			json.put("device_id", deviceId);
			json.put("device_vendor", deviceVendor);
			json.put("device_model", deviceModel);
			json.put("device_platform", devicePlatform);
		}
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setDeviceVendor(String deviceVendor) {
		this.deviceVendor = deviceVendor;
	}
}
