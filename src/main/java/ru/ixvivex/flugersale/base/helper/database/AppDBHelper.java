/*
 * Lazily creates and caches the main application database helper in App.appDb, picking the demo or
 * the regular database and script name and claiming setup progress from 1 to 30.
 */
package ru.ixvivex.flugersale.base.helper.database;

import android.content.Context;

import ru.ixvivex.flugersale.App;

public final class AppDBHelper extends DBHelper {

    /**
     * App.isDemo is read only when the helper is first built; after that the cached helper is
     * returned whatever the flag holds.
     */
    public static synchronized AppDBHelper getInstance() {
        if (App.appDb == null) {
            App.appDb = new AppDBHelper(App.instance, App.isDemo ? "demo_application_db" : "application_db", App.isDemo ? "demo_application" : "application", 1, 30);
        }
        return App.appDb;
    }

    public AppDBHelper(Context context, String databaseName, String scriptFileName, int progressStart, int progressEnd) {
        super(context, databaseName, scriptFileName, progressStart, progressEnd);
    }

}
