package ru.ixvivex.flugersale.trader.pojo.entity.network.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.agent.SynchronizationStatisticsAgent;
import ru.ixvivex.flugersale.base.pojo.entity.network.request.ExchangeRequest;

/**
 * Запрос на обновление остатков
 */

public class ProductRestsUpdateRequest extends ExchangeRequest {
    private int packageNumber;
    private boolean isDataSaved;
    private int lastUpdate;

    public ProductRestsUpdateRequest(Context context, int packageNumber,
                                     boolean isDataSaved) {
        super(context);
        this.packageNumber = packageNumber;
        this.isDataSaved = isDataSaved;
        // The last sync date is read once, at construction, so a request object reused after a
        // later sync still reports the earlier value.
        lastUpdate = SynchronizationStatisticsAgent.getLastSyncDate();
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    public boolean isDataSaved() {
        return isDataSaved;
    }

    /**
     * Adds the current user and session from App.getCurrentUser() on every call, so a user must be set
     * before this runs. "is_prev_saved" appears only when true, "package_number" only when
     * positive, and "is_rest_product_update" is always sent as true.
     */
    public JSONObject prepareJSON()
            throws JSONException {
        JSONObject result = new JSONObject(getExchangePackageAsMap());

        result.put("user_id", App.getCurrentUser().getId());
        result.put("session_id", App.getCurrentUser().getSessionId());
        result.put("last_update", lastUpdate);
        if (isDataSaved) {
            result.put("is_prev_saved", 1);
        }
        if (packageNumber > 0)
            result.put("package_number", packageNumber);
        result.put("is_rest_product_update", true);

        return result;
    }

    /**
     * These setters let one instance be resent for the next package without rebuilding it.
     */
    public void setDataSaved(boolean dataSaved) {
        isDataSaved = dataSaved;
    }

    public void setPackageNumber(int packageNumber) {
        this.packageNumber = packageNumber;
    }
}
