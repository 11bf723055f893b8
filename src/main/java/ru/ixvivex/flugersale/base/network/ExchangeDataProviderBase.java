package ru.ixvivex.flugersale.base.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contract for a table-backed data provider taking part in exchange: export, import, reset and
 * state reporting.
 */
public abstract class ExchangeDataProviderBase {
    public abstract String getTableName();

    public abstract int getVersion();

    /**
     * True when there are local records waiting to be exported.
     */
    public abstract boolean isPending();

    public abstract boolean hasRecord(String id);

    public abstract JSONArray exportRecords() throws JSONException;

    public abstract void flush();

    public abstract void importRecord(String id, JSONObject values) throws JSONException;

    public abstract void reset();

    public abstract JSONObject exportState() throws JSONException;
}
