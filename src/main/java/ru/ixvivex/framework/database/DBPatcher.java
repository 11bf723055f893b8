/*
 * Reads database migration scripts from the app's assets, one for each schema version above the
 * current one, and returns them as DBPatch objects in ascending version order. Each script is at
 * path/version/migrate.sql, and each non-empty line becomes one statement, so a statement must fit
 * on a single line.
 */
package ru.ixvivex.framework.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import ru.ixvivex.framework.helper.IOHelper;
import ru.ixvivex.framework.pojo.entity.DBPatch;

public class DBPatcher {

    public static ArrayList loadPatches(Context context, String path,
                                        int current, int toVersion) {
        ArrayList patches = new ArrayList<>();
        // For current 3 and toVersion 5, only versions 4 and 5 are read. When current is already
        // at or past toVersion, the loop never runs and an empty list is returned.
        for (int version = current + 1; version <= toVersion; version++) {
            DBPatch patch = new DBPatch();
            ArrayList statements = null;
            BufferedReader reader = null;
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open(
                        path + File.separator + version + File.separator
                                + "migrate.sql", AssetManager.ACCESS_STREAMING);
                reader = new BufferedReader(new InputStreamReader(inputStream), 64);
                String line;
                statements = new ArrayList<>();
                while ((line = reader.readLine()) != null) {
                    // Only zero-length lines are dropped, so a line of spaces is kept as a
                    // statement.
                    if (!TextUtils.isEmpty(line)) {
                        statements.add(line);
                    }
                }
            } catch (Exception ex) {
                // Failures are logged and not rethrown, so later versions still load. Lines read
                // before a failure partway through a file stay in the list.
                Log.e("DBPatch", ex.getMessage(), ex);
            } finally {
                IOHelper.closeQuietly(reader);
                IOHelper.closeQuietly(inputStream);
            }
            // If the script can't be opened, statements stays null and the version is skipped, as
            // is a script that was read and turned out empty.
            patch.statements = statements;
            if (patch.statements != null && !patch.statements.isEmpty()) {
                patches.add(patch);
            }
        }
        return patches;
    }
}
