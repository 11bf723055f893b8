/*
 * Lazily creates and caches the message database helper in App.messageDb, built from the "message"
 * script and reporting setup progress from 91 to 100.
 */
package ru.ixvivex.flugersale.base.helper.database;

import android.content.Context;

import ru.ixvivex.flugersale.App;

public final class MessageDBHelper extends DBHelper {

    /**
     * Once App.messageDb is set, the same helper is returned on every call.
     */
    public static synchronized MessageDBHelper getInstance() {
        if (App.messageDb == null) {
            App.messageDb = new MessageDBHelper(App.instance, "message_db", "message", 91, 100);
        }
        return App.messageDb;
    }

    public MessageDBHelper(Context context, String databaseName, String scriptFileName, int progressStart, int progressEnd) {
        super(context, databaseName, scriptFileName, progressStart, progressEnd);
    }
}
