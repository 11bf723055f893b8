/*
 * Lazily creates and caches the sync statistics database helper in App.syncStatDb, built from the
 * "sync_stat" script and reporting setup progress from 75 to 90.
 */
package ru.ixvivex.flugersale.base.helper.database;

import android.content.Context;

import ru.ixvivex.flugersale.App;

public final class SyncStatDBHelper extends DBHelper {

    /**
     * Once App.syncStatDb is set, the same helper is returned on every call.
     */
    public static synchronized SyncStatDBHelper getInstance() {
        if (App.syncStatDb == null) {
            App.syncStatDb = new SyncStatDBHelper(App.instance, "sync_stat_db", "sync_stat", 75, 90);
        }
        return App.syncStatDb;
    }

    public SyncStatDBHelper(Context context, String databaseName, String scriptFileName, int progressStart, int progressEnd) {
        super(context, databaseName, scriptFileName, progressStart, progressEnd);
    }
}
