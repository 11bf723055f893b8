/*
 * Wraps SQLiteOpenHelper for the app's separate databases, each subclass supplying a database
 * name, an asset script and a slice of a shared progress scale. On first open onCreate runs the
 * asset script line by line in one transaction, and on a version change onUpgrade runs the
 * statements DBPatcher loads for that database; both post progress, failure and completion events
 * on EventBus. Static readers turn a cursor column into a value with a default, the query helpers
 * return the first column of the first row or a default, and the write helpers report failure as
 * false instead of throwing. Every call goes through getWritableDatabase, so the first one of any
 * kind is what triggers creation or upgrade.
 */
package ru.ixvivex.flugersale.base.helper.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.framework.database.DBPatcher;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.IOHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.pojo.entity.DBPatch;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Shared by every subclass; raising it makes SQLiteOpenHelper call onUpgrade on each
     * database's next open, with patches looked up by that database's name.
     */
    private static final int DATABASE_VERSION = 108;
    private static final String TAG = "DBHelper";

    /**
     * Upper bound returned by getMinId.
     */
    public static final int ZERO = 0;

    public final String databaseName;
    /**
     * Asset name of the creation script; the constructor appends ".sql" to the name it is given.
     */
    public final String scriptFileName;
    /**
     * progressStart and progressEnd bound the progress values this helper posts while its script
     * or patches run, so several helpers can share one progress scale.
     */
    public final int progressStart;
    public final int progressEnd;
    public final Context context;

    /**
     * Nothing is opened here; the database file is created or upgraded on the first
     * getWritableDatabase call.
     */
    public DBHelper(final Context context, final String databaseName, final String scriptFileName, final int progressStart, final int progressEnd) {
        super(context, databaseName, null, DATABASE_VERSION);
        this.context = context;
        this.databaseName = databaseName;
        this.scriptFileName = scriptFileName + ".sql";
        this.progressStart = progressStart;
        this.progressEnd = progressEnd;
    }

    /**
     * Reads from the cursor's current row, so the cursor must already sit on a row, as rawQuery
     * leaves it; gives 0 when the column is absent or the read throws.
     */
    public static Integer readInt(final String columnName, final Cursor cursor) {
        int res = 0;
        try {
            final int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex >= 0) {
                res = cursor.getInt(columnIndex);
            }
        } catch (Exception ignored) {
        }
        return res;
    }

    /**
     * Gives an empty string when the column is absent or the read throws; reads the current row
     * only.
     */
    public static String readString(final String columnName, final Cursor cursor) {
        String res = "";
        try {
            final int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex >= 0) {
                res = cursor.getString(columnIndex);
            }
        } catch (Exception ignored) {
        }
        return res;
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Reads the column as a double and fixes its scale: negative numbers are truncated toward
     * zero, others rounded half down. With scale 0, -2.7 becomes -2 and 2.5 becomes 2. Gives null
     * when the column is absent and zero when the read throws.
     */
    public static BigDecimal readDecimal(final Cursor cursor, final String columnName, final int scale) {
        BigDecimal res = null;
        try {
            final int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex >= 0) {
                BigDecimal number = new BigDecimal(cursor.getDouble(columnIndex));
                number = number.signum() == -1 ? number.setScale(scale, BigDecimal.ROUND_DOWN) : number.setScale(scale, BigDecimal.ROUND_HALF_DOWN);
                res = number;
            }
        } catch (Exception ignored) {
            res = BigDecimal.ZERO;
        }
        return res;
    }

    /**
     * Gives 0 when the column is absent or the read throws.
     */
    public static Double readDouble(final String columnName, final Cursor cursor) {
        double res = 0;
        try {
            final int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex >= 0) {
                res = cursor.getDouble(columnIndex);
            }
        } catch (Exception ignored) {
        }
        return res;
    }

    /**
     * Returns the smallest id when it is zero or below, otherwise 0: minimum ids of -5 and 3 give
     * -5 and 0. An empty table or a failed query also gives 0.
     */
    public final int getMinId(final String tableName) {
        final int id = queryInt("SELECT IFNULL(MIN(id), 0) FROM " + tableName);
        return id > 0 ? ZERO : id;
    }

    public final boolean insertRow(final String tableName, final ContentValues values) {
        boolean isOK = true;
        try {
            // insertOrThrow, as in replaceRow: a row's id of -1 is its rowid, not a failure.
            getWritableDatabase().insertOrThrow(tableName, "", values);
        } catch (Exception e) {
            isOK = false;
        }
        return isOK;
    }

    /**
     * Returns null for an empty query; otherwise the open cursor, which the caller must close. The
     * cursor is moved to its first row so callers can read column 0 at once.
     */
    public final Cursor rawQuery(final String query, final Object... args) {
        Cursor cursor = null;
        if (!TextUtils.isEmpty(query)) {
            final String[] selectionArgs = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                // Every argument is bound as text; a null argument becomes the string "null"
                // through String.valueOf.
                selectionArgs[i] = String.valueOf(args[i]);
            }
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                cursor = db.rawQuery(query, selectionArgs);
                if (cursor != null) {
                    cursor.moveToFirst();
                }
            } catch (Exception e) {
                // On failure only the cursor opened here is closed before the exception is
                // rethrown, so the shared connection stays open for other callers.
                closeCursor(cursor);
                throw e;
            }
        }
        return cursor;
    }

    /**
     * Gives 0 for no rows, a NULL first value or any failure; the cursor is closed on every path.
     */
    public final double queryDouble(final String query, final Object... args) {
        double res = 0;
        Cursor cursor = null;
        try {
            cursor = rawQuery(query, args);
            if (cursor != null && cursor.getCount() > 0 && !cursor.isNull(0)) {
                res = cursor.getDouble(0);
            }
        } catch (Exception ignored) {
        } finally {
            closeCursor(cursor);
        }
        return res;
    }

    /**
     * Gives 0 for no rows, a NULL first value or any failure, which is why getMinId cannot tell an
     * empty table from an error.
     */
    public final int queryInt(final String query, final Object... args) {
        int res = 0;
        Cursor cursor = null;
        try {
            cursor = rawQuery(query, args);
            if (cursor != null && cursor.getCount() > 0 && !cursor.isNull(0)) {
                res = cursor.getInt(0);
            }
        } catch (Exception ignored) {
        } finally {
            closeCursor(cursor);
        }
        return res;
    }

    /**
     * Deletes every row, not the tables, of each table listed in sqlite_master and
     * sqlite_temp_master, all in one transaction.
     */
    public final void clearAllTables() {
        Cursor cursor = null;
        getWritableDatabase().beginTransaction();
        try {
            cursor = rawQuery("SELECT " +
                    "\tname AS name" +
                    " FROM sqlite_master" +
                    " WHERE type = 'table'" +
                    " UNION ALL " +
                    "SELECT " +
                    "\tname AS name" +
                    " FROM sqlite_temp_master" +
                    " WHERE type = 'table'");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A failure on one table is ignored so the rest are still emptied.
                while (!cursor.isAfterLast()) {
                    try {
                        getWritableDatabase().delete(readString("name", cursor), null, null);
                    } catch (Exception ignored) {
                    }
                    cursor.moveToNext();
                }
                // Marked successful only when the catalogue query returned rows; with none there
                // was nothing to delete.
                getWritableDatabase().setTransactionSuccessful();
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
        } finally {
            // Commits if marked successful above, otherwise rolls back, including when the
            // catalogue query threw.
            getWritableDatabase().endTransaction();
            closeCursor(cursor);
        }
    }

    /**
     * Gives an empty string for no rows, a NULL first value or any failure.
     */
    public final String queryString(final String query, final Object... args) {
        String res = "";
        Cursor cursor = null;
        try {
            cursor = rawQuery(query, args);
            if (cursor != null && cursor.getCount() > 0 && !cursor.isNull(0)) {
                res = cursor.getString(0);
            }
        } catch (Exception ignored) {
        } finally {
            closeCursor(cursor);
        }
        return res;
    }

    /**
     * True whenever the delete did not throw, even if no row matched; on an exception the
     * transaction rolls back and false is returned.
     */
    public final boolean deleteRowsInTransaction(final String tableName, final String whereClause, final String[] whereArgs) {
        getWritableDatabase().beginTransaction();
        try {
            getWritableDatabase().delete(tableName, whereClause, whereArgs);
            getWritableDatabase().setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            getWritableDatabase().endTransaction();
        }
    }

    /**
     * REPLACE deletes any row that clashes on a unique key and inserts the new one. The method
     * returns false when the insertion throws (a row's id of -1 is its rowid, not a failure).
     */
    public final boolean replaceRow(final String tableName, final ContentValues values) {
        boolean isOK = false;
        try {
            getWritableDatabase().replaceOrThrow(tableName, "", values);
            isOK = true;
        } catch (Exception ex) {
            Log.e(TAG, "replace: " + ex.getMessage(), ex);
        }
        return isOK;
    }

    /**
     * Empties the table in a transaction; on failure it rolls back silently and the table keeps
     * its rows.
     */
    public final void clearTable(final String tableName) {
        getWritableDatabase().beginTransaction();
        try {
            getWritableDatabase().delete(tableName, null, null);
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            getWritableDatabase().endTransaction();
        }
    }

    /**
     * Like deleteRowsInTransaction but without its own transaction, so it joins one the caller
     * already has open.
     */
    public final boolean tryDeleteRows(final String tableName, final String whereClause, final String[] whereArgs) {
        try {
            getWritableDatabase().delete(tableName, whereClause, whereArgs);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True whenever the update did not throw, even if no row matched; failures are logged and
     * rolled back.
     */
    public final boolean updateRowsInTransaction(final String tableName, final String whereClause, final String[] whereArgs, final ContentValues values) {
        getWritableDatabase().beginTransaction();
        try {
            getWritableDatabase().update(tableName, values, whereClause, whereArgs);
            getWritableDatabase().setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            Log.e(TAG, "update: " + ex.getMessage(), ex);
            return false;
        } finally {
            getWritableDatabase().endTransaction();
        }
    }

    /**
     * Reads the whole asset script first, so the statement count for progress is known, then runs
     * each non-blank line as one statement inside one transaction. A statement spread over several
     * lines would run in pieces and fail.
     */
    @Override
    public final void onCreate(final SQLiteDatabase db) {
        EventBus.reregisterAndPost(context, new FSEvent(4));
        // onCreate and onUpgrade lock the helper, so two runs of its script never overlap.
        synchronized (this) {
            InputStream inputStream = null;
            BufferedReader reader = null;
            boolean isFailed = false;
            try {
                db.beginTransaction();
                // Events of type 3 carry a progress value, from progressStart up to progressEnd.
                EventBus.reregisterAndPost(App.instance, new FSEvent(3, progressStart));
                inputStream = App.instance.getAssets().open(scriptFileName, AssetManager.ACCESS_STREAMING);
                reader = new BufferedReader(new InputStreamReader(inputStream), 64);

                final List<String> queries = new ArrayList<>();
                String line;
                while ((line = reader.readLine()) != null) {
                    queries.add(line);
                }
                int i = 1, total = queries.size();
                for (final String query : queries) {
                    if (!TextUtils.isEmpty(query)) {
                        db.execSQL(query);
                        EventBus.reregisterAndPost(App.instance, new FSEvent(3, NumberHelper.interpolate(progressStart, progressEnd, ++i, total)));
                    }
                }
                db.setTransactionSuccessful();
                EventBus.reregisterAndPost(App.instance, new FSEvent(3, progressEnd));
            } catch (final Exception ex) {
                isFailed = true;
                // The failure event carries the exception; the transaction is left unmarked, so
                // nothing the script made is kept.
                EventBus.reregisterAndPost(App.instance, new FSEvent(8, ex));
            } finally {
                IOHelper.closeQuietly(reader);
                IOHelper.closeQuietly(inputStream);

                // Commits only if setTransactionSuccessful was reached; the completion event is
                // posted only on success.
                db.endTransaction();
                if (!isFailed) {
                    EventBus.reregisterAndPost(App.instance, new FSEvent(7));
                }
            }
        }
    }

    /**
     * Loads the patches for this database between the two versions and runs their statements in
     * patch order in one transaction, posting progress after each.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // The first event tells an upgrade from any other version change.
        EventBus.reregisterAndPost(App.instance, oldVersion < newVersion ? new FSEvent(4) : new FSEvent(5));
        synchronized (this) {
            if (oldVersion < newVersion) {
                boolean isFailed = false;
                EventBus.reregisterAndPost(App.instance, new FSEvent(3, progressStart));
                try {
                    db.beginTransaction();
                    final ArrayList<DBPatch> patches = DBPatcher.loadPatches(context, databaseName, oldVersion, newVersion);
                    // With no patches no further progress is posted, yet the transaction still
                    // succeeds and the completion event follows.
                    if (patches.size() > 0) {
                        final ArrayList<String> statements = new ArrayList<>();
                        for (final DBPatch patch : patches) {
                            if (patch.statements != null && patch.statements.size() > 0) {
                                statements.addAll(patch.statements);
                            }
                        }
                        // The total spans all patches, so progress runs across the whole upgrade
                        // rather than per patch.
                        int total = statements.size();
                        if (total > 0) {
                            int i = 1;
                            for (final String query : statements) {
                                // These statements run in a transaction nested in the one the
                                // framework opens for onUpgrade, so a failure rolls back every patch.
                                db.execSQL(query);
                                EventBus.reregisterAndPost(App.instance, new FSEvent(3, NumberHelper.interpolate(progressStart, progressEnd, ++i, total)));
                            }
                        } else {
                            // Posted when patches were found but none held a statement.
                            EventBus.reregisterAndPost(context, new FSEvent(6));
                        }
                        EventBus.reregisterAndPost(App.instance, new FSEvent(3, progressEnd));
                    }
                    db.setTransactionSuccessful();
                } catch (final Exception ex) {
                    isFailed = true;
                    EventBus.reregisterAndPost(App.instance, new FSEvent(8, ex));
                } finally {
                    // Without setTransactionSuccessful the nested transaction fails the one the
                    // framework opens for onUpgrade, so every patch and the version bump roll back.
                    db.endTransaction();
                    if (!isFailed) {
                        EventBus.reregisterAndPost(App.instance, new FSEvent(7));
                    }
                }
            } else {
                // Without a newer version nothing is run and the same event as for empty patches
                // is posted.
                EventBus.reregisterAndPost(context, new FSEvent(6));
            }
        }
    }

    /**
     * Like updateRowsInTransaction but without its own transaction or logging.
     */
    public final boolean updateRows(final String tableName, final String whereClause, final String[] whereArgs, final ContentValues values) {
        try {
            getWritableDatabase().update(tableName, values, whereClause, whereArgs);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Sets SQLite's synchronous mode to FULL; the arguments are bound as in rawQuery.
     */
    public final void applySynchronousPragma(final Object... args) {
        execSQL("PRAGMA synchronous = 2", args);
    }

    /**
     * Runs a statement through rawQuery, so that one that answers a row (PRAGMA threads = n) runs too.
     */
    public final void execSQL(final String query, final Object... args) {
        closeCursor(rawQuery(query, args));
    }

    /**
     * Updates the rows that match, and inserts the values when none matched.
     */
    public final boolean insertOrUpdate(final String tableName, final String whereClause, final String[] whereArgs, final ContentValues values) {
        try {
            // The update count is the number of matched rows, so a row that already holds the same
            // values counts as updated and no insert follows; when none match, false means the
            // insert reported -1 or something threw.
            if (getWritableDatabase().update(tableName, values, whereClause, whereArgs) == 0) {
                return getWritableDatabase().insert(tableName, null, values) != -1;
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

}
