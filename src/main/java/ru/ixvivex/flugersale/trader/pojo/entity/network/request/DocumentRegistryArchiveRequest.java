/*
 * Describes a request for archived document registry data between two period values. prepareJSON
 * copies the map from getExchangePackageAsMap and adds the period bounds, the entity and optional
 * paging fields on top of it.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.network.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.pojo.entity.network.request.ExchangeRequest;

/**
 * Запрос архивных данных реестра документов за период
 */
public final class DocumentRegistryArchiveRequest extends ExchangeRequest {
	private String entity;
	private int packageNumber;
	private int periodFrom;
	private int periodTo;
	private boolean isDataSaved;

	public DocumentRegistryArchiveRequest(Context context, String entity, int packageNumber,
	                                      int periodFrom, int periodTo, boolean isDataSaved) {
		super(context);
		this.entity = entity;
		this.packageNumber = packageNumber;
		this.periodFrom = periodFrom;
		this.periodTo = periodTo;
		this.isDataSaved = isDataSaved;
	}

	public String getEntity() {
		return entity;
	}

	public int getPackageNumber() {
		return packageNumber;
	}

	public int getPeriodFrom() {
		return periodFrom;
	}

	public int getPeriodTo() {
		return periodTo;
	}

	public boolean isDataSaved() {
		return isDataSaved;
	}

	/**
	 * The keys written below are put after the base map is copied, so any same-named key from
	 * getExchangePackageAsMap is replaced.
	 */
	public JSONObject prepareJSON() throws JSONException {
		JSONObject result = new JSONObject(getExchangePackageAsMap());
		result.put("period_from", periodFrom);
		result.put("period_to", periodTo);
		result.put("entity", entity);
		// When the flag is false, is_prev_saved is left out entirely rather than sent as 0.
		if (isDataSaved) {
			result.put("is_prev_saved", 1);
		}
		// A zero or negative number is omitted. For example, 0 gives no key, while 3 gives
		// package_number 3.
		if (packageNumber > 0)
			result.put("package_number", packageNumber);
		return result;
	}
}
