/*
 * Lazily creates and caches the exchange database helper in App.exchangeDb, built from the
 * "exchange" script and reporting setup progress from 31 to 60.
 */
package ru.ixvivex.flugersale.base.helper.database;

import android.content.Context;

import ru.ixvivex.flugersale.App;

public final class ExchangeDBHelper extends DBHelper {

    /**
     * Once App.exchangeDb is set, the same helper is returned on every call.
     */
    public static synchronized ExchangeDBHelper getInstance() {
        if (App.exchangeDb == null) {
            App.exchangeDb = new ExchangeDBHelper(App.instance, "exchange_db", "exchange", 31, 60);
        }
        return App.exchangeDb;
    }

    public ExchangeDBHelper(Context context, String databaseName, String scriptFileName, int progressStart, int progressEnd) {
        super(context, databaseName, scriptFileName, progressStart, progressEnd);
    }
}
