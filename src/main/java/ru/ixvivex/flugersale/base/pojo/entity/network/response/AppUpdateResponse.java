/*
 * Parses an update reply: error fields through the parent, then "link", which throws JSONException
 * when absent, whatever the error code.
 */
package ru.ixvivex.flugersale.base.pojo.entity.network.response;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateResponse extends BaseExchangeResponse {

	private String link;

	public AppUpdateResponse(JSONObject jsonResponse) throws JSONException {
		super(jsonResponse);
		link = jsonResponse.getString("link");
	}

	public String getLink() {
		return link;
	}
}
