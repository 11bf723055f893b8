/*
 * Holds the error code and message common to exchange replies; subclasses run this constructor
 * before reading their own keys.
 */
package ru.ixvivex.flugersale.base.pojo.entity.network.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseExchangeResponse {

	/**
	 * Код ошибки.
	 */
	private int errorCode;

	/**
	 * Текст ошибки.
	 */
	private String errorMessage;

	/**
	 * Both keys are required; a missing one throws JSONException.
	 */
	public BaseExchangeResponse(JSONObject jsonObject) throws JSONException {
		errorCode = jsonObject.getInt("error_code");
		errorMessage = jsonObject.getString("error_message");
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

}
