/*
 * Lazily creates and caches the GPS database helper in App.gpsDb, built from the "gps" script and
 * reporting setup progress from 61 to 75.
 */
package ru.ixvivex.flugersale.base.helper.database;

import android.content.Context;

import ru.ixvivex.flugersale.App;

public final class GPSDBHelper extends DBHelper {

    /**
     * Once App.gpsDb is set, the same helper is returned on every call.
     */
    public static synchronized GPSDBHelper getInstance() {
        if (App.gpsDb == null) {
            App.gpsDb = new GPSDBHelper(App.instance, "gps_db", "gps", 61, 75);
        }
        return App.gpsDb;
    }

    public GPSDBHelper(Context context, String databaseName, String scriptFileName, int progressStart, int progressEnd) {
        super(context, databaseName, scriptFileName, progressStart, progressEnd);
    }
}
