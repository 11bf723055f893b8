/*
 * Moves locally created tasks and their photos to the server through a staging copy, then applies
 * the server's reply. flush copies every task flagged is_unsent from the app database into the
 * exchange database and turns each photo file into encoded text. exportRecords reads the whole
 * exchange copy into a JSON array and nests each task's photos under it, so it sees only what
 * flush last staged. importRecord replaces each local id with the server's id in the app database,
 * clears is_unsent and deletes the sent rows from the exchange tables. getVersion counts the tasks
 * still waiting and drops as replies are imported.
 */
package ru.ixvivex.flugersale.trader.exchange;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.network.ExchangeDataProviderBase;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.pojo.agent.TaskAgent;
import ru.ixvivex.framework.device.camera.PhotoUtils;
import ru.ixvivex.framework.helper.StringHelper;

public final class TaskDataProvider extends ExchangeDataProviderBase {


    @Override
    public String getTableName() {
        return "tasks";
    }

    @Override
    public boolean isPending() {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public int getVersion() {
        TaskAgent.getInstance();
        // Counts tasks still flagged is_unsent. flush stages these same rows and importRecord sets
        // the flag to 0, so a nonzero count means tasks the server has not yet confirmed.
        return AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM tasks WHERE is_unsent = 1");
    }

    @Override
    public JSONObject exportState() {
        return null;
    }

    /**
     * Reads the exchange copy, not the app tables. Returns null when that copy is empty. On an
     * exception the error is logged and whatever array was built so far is returned, so callers
     * must handle both null and a partial result.
     */
    @Override
    public JSONArray exportRecords() {
        TaskAgent.getInstance();
        Cursor cursor = null;
        Cursor photoCursor = null;
        JSONArray result = null;
        try {
            String sql = "SELECT" +
                    " \tunique_id, id, created_at, name, description," +
                    " \tzone3_id, trade_point_id, task_status_id," +
                    " \treport, priority" +
                    " FROM tasks";
            cursor = ExchangeDBHelper.getInstance().rawQuery(sql);
            if (cursor != null && cursor.getCount() > 0) {
                result = new JSONArray();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    JSONObject taskJson = new JSONObject();
                    taskJson.put("id", DBHelper.readInt("id", cursor));
                    taskJson.put("unique_id", DBHelper.readString("unique_id", cursor));
                    taskJson.put("created_at", DBHelper.readInt("created_at", cursor));
                    taskJson.put("name", DBHelper.readString("name", cursor));
                    taskJson.put("description", DBHelper.readString("description", cursor));
                    // The column zone3_id goes out under the key zone_id.
                    taskJson.put("zone_id", DBHelper.readInt("zone3_id", cursor));
                    taskJson.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    taskJson.put("task_status_id", DBHelper.readInt("task_status_id", cursor));
                    taskJson.put("report", DBHelper.readString("report", cursor));
                    taskJson.put("priority", DBHelper.readInt("priority", cursor));

                    // Only this task's photos; the previous task's cursor is closed first.
                    sql = "SELECT" +
                            "  id, unique_id, task_id, photo_body, photo_date" +
                            " FROM task_photos WHERE task_id = ?";
                    DBHelper.closeCursor(photoCursor);
                    // Photos are matched on the task's own id, which for a task that has not been
                    // sent is still its local id.
                    photoCursor = ExchangeDBHelper.getInstance().rawQuery(sql, DBHelper.readInt("id", cursor));

                    // When a task has no photos, no task_photos key is written, rather than an
                    // empty array.
                    if (photoCursor != null && photoCursor.getCount() > 0) {
                        JSONArray photosJson = new JSONArray();
                        photoCursor.moveToFirst();
                        while (!photoCursor.isAfterLast()) {
                            JSONObject photoJson = new JSONObject();
                            photoJson.put("id", DBHelper.readInt("id", photoCursor));
                            photoJson.put("unique_id", DBHelper.readString("unique_id", photoCursor));
                            photoJson.put("task_id", DBHelper.readInt("task_id", photoCursor));
                            photoJson.put("photo_body", DBHelper.readString("photo_body", photoCursor));
                            photoJson.put("photo_date", DBHelper.readInt("photo_date", photoCursor));
                            photosJson.put(photoJson);
                            photoCursor.moveToNext();
                        }
                        if (photosJson.length() > 0) {
                            taskJson.put("task_photos", photosJson);
                        }
                    }
                    result.put(taskJson);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            // Both cursors are closed here, whether the loop finished or threw.
            DBHelper.closeCursor(cursor);
            DBHelper.closeCursor(photoCursor);
        }
        return result;
    }

    @Override
    public boolean hasRecord(String tableName) {
        // Only a reply key exactly equal to "tasks" is handled by this provider.
        return tableName.equals(getTableName());
    }

    /**
     * Each record maps a mobile_id (the local id) to a server_id. Take {mobile_id: -5, server_id:
     * 120}. If tasks already has row 120, row -5 is deleted and its photos are repointed to 120.
     * Otherwise row -5 is renamed to 120 with is_unsent 0, and its photos follow. Either way, -5
     * is removed from both exchange tables afterwards.
     */
    @Override
    public void importRecord(String tableName, JSONObject jsonObject) throws JSONException {
        // getJSONArray throws JSONException if the key is missing. getInt below also throws for a
        // record without mobile_id or server_id, and the records before it stay updated.
        JSONArray jsonArray = jsonObject.getJSONArray(tableName);
        if (jsonArray != null && jsonArray.length() > 0) {
            List<Integer> oldIds = new ArrayList<>();
            ContentValues values = new ContentValues();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject record = jsonArray.getJSONObject(i);
                if (record != null) {
                    int oldId = record.getInt("mobile_id");
                    int newId = record.getInt("server_id");
                    int recordCount = AppDBHelper.getInstance().queryInt("SELECT" +
                                    " COUNT(id)" +
                                    " FROM tasks" +
                                    " WHERE id = ?",
                            newId);
                    // Both conditions must hold. A non-negative local id falls through to the
                    // rename path, even when a row with the server id already exists.
                    if (recordCount == 1 && oldId < 0) { // запись с server_id уже есть - удалить локальную копию
                        AppDBHelper.getInstance().deleteRowsInTransaction("tasks", "id = ?", new String[]{String.valueOf(oldId)});
                        values.put("task_id", newId);
                        AppDBHelper.getInstance().updateRowsInTransaction("task_photos", "task_id = ?", new String[]{String.valueOf(oldId)}, values);
                        // The one shared values object is cleared after each use, so keys from one
                        // update never carry into the next.
                        values.clear();
                        oldIds.add(oldId);
                        continue;
                    }

                    values.put("id", newId);
                    values.put("unique_id", newId);
                    values.put("is_unsent", 0);
                    oldIds.add(oldId);
                    // Changes the task's primary key in place. The photos are moved right after,
                    // so none are left pointing at the old id.
                    AppDBHelper.getInstance().updateRowsInTransaction("tasks", "id = ?", new String[]{String.valueOf(oldId)}, values);
                    // The photos keep their own ids and follow the task to its new id.
                    values.clear();
                    values.put("task_id", newId);
                    AppDBHelper.getInstance().updateRowsInTransaction("task_photos", "task_id = ?", new String[]{String.valueOf(oldId)}, values);
                    values.clear();
                }
            }
            if (oldIds.size() > 0) {
                // One placeholder per id, so every sent task leaves the staging tables.
                String[] ids = new String[oldIds.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = String.valueOf(oldIds.get(i));
                }
                // Three ids give " IN(?, ?, ?)", with ids bound in order.
                String in = " IN(" + StringHelper.join(", ", Collections.nCopies(ids.length, "?")) + ")";
                // Staged rows are deleted by the old local ids, because flush copied them before
                // the rename.
                ExchangeDBHelper.getInstance().deleteRowsInTransaction("tasks", "id" + in, ids);
                ExchangeDBHelper.getInstance().deleteRowsInTransaction("task_photos", "task_id" + in, ids);
            }
            // Drops the handled key from the reply, but only when its array had records.
            jsonObject.remove("tasks");
        }
    }

    /**
     * Fills the exchange database from the app database, ahead of exportRecords. It writes one
     * ContentValues per unsent task through replaceRow.
     */
    @Override
    public void flush() {
        TaskAgent.getInstance();
        Cursor cursor = null;

        try {
            String sql = "SELECT" +
                    " \tid, unique_id, created_at, name, description," +
                    " \tzone3_id, trade_point_id, task_status_id," +
                    " \treport, priority" +
                    " FROM tasks" +
                    " WHERE is_unsent = 1";
            cursor = AppDBHelper.getInstance().rawQuery(sql);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ContentValues values = new ContentValues();
                    values.put("id", DBHelper.readInt("id", cursor));
                    values.put("unique_id", DBHelper.readString("unique_id", cursor));
                    values.put("created_at", DBHelper.readInt("created_at", cursor));
                    values.put("name", DBHelper.readString("name", cursor));
                    values.put("description", DBHelper.readString("description", cursor));
                    values.put("zone3_id", DBHelper.readInt("zone3_id", cursor));
                    values.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    values.put("task_status_id", DBHelper.readInt("task_status_id", cursor));
                    values.put("report", DBHelper.readString("report", cursor));
                    values.put("priority", DBHelper.readInt("priority", cursor));

                    ExchangeDBHelper.getInstance().replaceRow("tasks", values);
                    cursor.moveToNext();
                }

                // The photo pass runs only when there was at least one unsent task. The join on
                // is_unsent = 1 keeps only photos that belong to such tasks.
                sql = "SELECT" +
                        " \ttp.id, \ttp.unique_id, \ttp.task_id, \ttp.photo_path, \ttp.photo_date" +
                        " FROM task_photos tp " +
                        " LEFT JOIN tasks t ON t.id = tp.task_id" +
                        " \t\tWHERE t.is_unsent = 1 ";
                cursor = AppDBHelper.getInstance().rawQuery(sql);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String photoPath = DBHelper.readString("photo_path", cursor);
                        // The file at photo_path is encoded here, so the staged row carries
                        // photo_body instead of the path.
                        String photoBody = PhotoUtils.encodeFile(new File(photoPath));

                        // A photo whose encoding comes back empty is not staged, so its task is
                        // exported without it.
                        if (!TextUtils.isEmpty(photoBody)) {
                            ContentValues values = new ContentValues();
                            values.put("id", DBHelper.readInt("id", cursor));
                            values.put("unique_id", DBHelper.readString("unique_id", cursor));
                            values.put("task_id", DBHelper.readInt("task_id", cursor));
                            values.put("photo_date", DBHelper.readInt("photo_date", cursor));
                            values.put("photo_body", photoBody);

                            ExchangeDBHelper.getInstance().replaceRow("task_photos", values);
                        }
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed. Rows already written to the exchange database stay
            // there.
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
    }
}
