/*
 * Applies a server exchange package to local data, either by writing its tables straight into
 * SQLite or by handing its body to provider objects. processResponse reads the "body" object. With
 * applyDb, each top-level key is a table name: "app_user" goes to applyAppUserChanges, names
 * starting with "msg_" go to the message database, and all others go to the app database through
 * applyTableChanges. applyTableChanges sorts the table's action names, then calls applyOperation
 * for each object of each action inside one transaction, and removes the table from the body once
 * it is marked successful. Without applyDb, the package may be saved to a file, is passed to
 * dispatchToProviders, and the file is then deleted.
 */
package ru.ixvivex.flugersale.base.network.processing;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;
import ru.ixvivex.flugersale.base.network.EExchangePackage;
import ru.ixvivex.flugersale.base.network.ExchangeDataProviderBase;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.util.PackageProcessorTaskComparator;
import ru.ixvivex.framework.database.QueryHelper;
import ru.ixvivex.framework.helper.JSONHelper;

/**
 * Обработчик пакета с сервера
 */
public final class PackageProcessor {

  /**
   * Импортирование данных пакета в приложение
   *
   * @param body раздел данных пакета
   */
  public static void dispatchToProviders(JSONObject body) {
    // A new instance of every EExchangePackage processor class is made on each call; an
    // instantiation failure goes to the catch below, and no record is imported.
    ArrayList<ExchangeDataProviderBase> providers = new ArrayList<>();
    try {
      for (EExchangePackage exchangePackage : EExchangePackage.values()) {
        providers.add(exchangePackage.getProcessor().newInstance());
      }

      JSONArray names = body.names();
      for (int i = 0; i < names.length(); i++) {
        // Keys are trimmed before matching, and one key is imported by every provider whose
        // hasRecord accepts it, not only the first.
        String recordId = names.getString(i).trim();

        for (ExchangeDataProviderBase processor : providers) {
          if (processor.hasRecord(recordId)) {
            processor.importRecord(recordId, body);
          }
        }
      }
    } catch (Exception e) {
      // Any exception is only logged; records imported before it stay imported, and the caller is
      // not told.
      Logger.getInstance().writeLog(new LogItem(e));
    }
  }

  /**
   * Импорт данных в БД
   *
   * @param responseObject Объект, полученный от сервера синхронизации
   * @param applyDb        признак импорта в БД
   * @param saveFile       признак сохранения пакета в файл
   */
  public static void processResponse(final JSONObject responseObject, boolean applyDb, boolean saveFile) {
    File unsendDir = AppPathsHelper.getAppStorageDir("UnsentData");
    JSONObject tableData;
    final File response = new File(unsendDir, "exchange_response.json");
    try {
      // A missing "body" and a JSON null "body" both skip all work, so neither the database nor
      // the providers are touched.
      if (responseObject.has("body") && !responseObject.isNull("body")) {
        tableData = responseObject.optJSONObject("body");

        // optJSONObject gives null when "body" is not an object, such as an array or a string, and
        // then nothing is processed.
        if (tableData == null) return;

        if (applyDb) {
          JSONArray names = tableData.names();
          if (names != null && names.length() > 0) {
            int count = names.length();
            String tableName;

            // The names array is taken before the loop, so removing applied tables from tableData
            // inside the called methods does not change this iteration.
            for (int i = 0; i < count; i++) {
              tableName = names.getString(i);
              if (!TextUtils.isEmpty(tableName)) {
                if (tableName.equals("app_user")) {
                  // The whole body is passed here, and applyAppUserChanges looks up the "app_user"
                  // entry itself.
                  applyAppUserChanges(AppDBHelper.getInstance(), tableData);
                } else if (tableName.startsWith("msg_")) {
                  applyTableChanges(MessageDBHelper.getInstance(), tableData, tableName);
                } else {
                  applyTableChanges(AppDBHelper.getInstance(), tableData, tableName);
                }
              }
            }
          }
        } else {
          if (saveFile) {
            // Сохраняем пакет
            JSONHelper.writeJson(responseObject, response);
          }

          // The saved copy exists only while dispatch runs; it is deleted after dispatch returns,
          // and also in the catch branch.
          dispatchToProviders(tableData);

          if (response.exists()) response.delete();
        }
      }
    } catch (JSONException | SQLiteException | OutOfMemoryError e) {
      Logger.getInstance().writeLog(new LogItem(e));
      if (response.exists()) response.delete();
    }
  }

  /**
   * Выполнение запроса
   *
   * @param database         соединение с БД
   * @param operationObjects выполняемые операции
   * @param type             таблица БД
   * @param action           действие
   * @param index            индекс в массиве операций
   */
  public static void applyOperation(final DBHelper database, final JSONArray operationObjects, final String type, final String action, final int index) throws JSONException {
    // Every field is read with getString, so numbers reach the database as text; for example, 5
    // becomes "5".
    ContentValues values = new ContentValues();
    JSONObject operationObject = operationObjects.getJSONObject(index);
    JSONArray keys = operationObject.names();
    // An action name other than the four below matches no case and is skipped without error.
    switch (action) {
      case "insert":
      case "update": {
        for (int j = 0; j < keys.length(); j++) {
          String key = keys.getString(j);
          String val = operationObject.getString(key);
          values.put(key, val);
        }
        // Insert and update both go through replaceRow, using every field of the object as a
        // column value.
        database.replaceRow(type, values);
        break;
      }
      case "delete": {
        int keysCount = keys.length();
        String[] names = new String[keysCount];
        String[] args = new String[keysCount];

        // Every field of the object becomes a condition with its value as the argument; for
        // example, {"id":"5","code":"A"} gives names [id, code] and args ["5","A"].
        for (int j = 0; j < keysCount; j++) {
          names[j] = keys.getString(j);
          args[j] = operationObject.getString(names[j]);
        }
        database.tryDeleteRows(type, QueryHelper.buildWhereClause(names), args);
        break;
      }
      case "safe_delete": {
        int keysCount = keys.length();
        String[] names = new String[keysCount];
        String[] args = new String[keysCount];
        for (int j = 0; j < keysCount; j++) {
          names[j] = keys.getString(j);
          args[j] = operationObject.getString(names[j]);
        }
        // Rows matched the same way as in delete are flagged with is_deleted = 1 and kept in the
        // table.
        values.put("is_deleted", 1);
        database.updateRows(type, QueryHelper.buildWhereClause(names), args, values);
        break;
      }
    }
  }

  /**
   * Передача пакета в БД
   *
   * @param database      соединение с БД
   * @param operationsSet операции для выполнения
   * @param type          таблица БД
   */
  public static void applyTableChanges(final DBHelper database, final JSONObject operationsSet, final String type) throws JSONException {
    // In org.json, isNull is also true for a missing key, so an absent table and a null table both
    // return without opening a transaction.
    if (type.isEmpty() || operationsSet.isNull(type)) {
      return;
    }

    try {
      // All operations of one table share this transaction; a JSONException thrown midway skips
      // setTransactionSuccessful, so endTransaction rolls the whole table back and the exception
      // goes to the caller.
      database.getWritableDatabase().beginTransaction();

      JSONObject operations = operationsSet.getJSONObject(type);
      JSONArray actions = operations.names();

      if (actions != null && actions.length() > 0) {
        ArrayList<String> operationList = JSONHelper.toStringList(actions);
        if (operationList != null && !operationList.isEmpty()) {
          // Sorting fixes the order of action types, such as deletes against inserts, by the
          // comparator rather than by JSON key order, which org.json does not guarantee.
          Collections.sort(operationList, new PackageProcessorTaskComparator());

          for (String operation : operationList) {
            JSONArray operationObjects = operations.getJSONArray(operation);

            if (operationObjects != null) {
              for (int i = 0; i < operationObjects.length(); i++) {
                applyOperation(database, operationObjects, type, operation, i);
              }
            }
          }
        }
      }
      database.getWritableDatabase().setTransactionSuccessful();
      // The table is removed from the body only after a successful run, so tables that failed stay
      // in it.
      operationsSet.remove(type);
    } finally {
      // Running in finally ends the transaction on both paths: it commits when marked successful
      // and rolls back otherwise.
      database.getWritableDatabase().endTransaction();
    }
  }

  /**
   * Обработчик обновления данных пользователя<br/>
   *
   * @param database соединение с БД
   * @param tables   список таблиц для обновления
   */
  public static void applyAppUserChanges(AppDBHelper database, JSONObject tables) throws JSONException {
    // Both a missing "app_user" key and a JSON null return at once.
    if (tables.isNull("app_user")) return;

    try {
      database.getWritableDatabase().beginTransaction();

      JSONObject operations = tables.getJSONObject("app_user");
      JSONArray actions = operations.names();
      if (actions != null && actions.length() > 0) {
        ArrayList<String> operationList = JSONHelper.toStringList(actions);
        if (operationList != null && !operationList.isEmpty()) {
          Collections.sort(operationList, new PackageProcessorTaskComparator());
          for (String action : operationList) {
            JSONArray objects = operations.getJSONArray(action);
            if (objects != null) {
              for (int j = 0; j < objects.length(); j++) {
                ContentValues values = new ContentValues();
                JSONObject objectKey = objects.getJSONObject(j);
                JSONArray keys = objectKey.names();
                // Only the "update" action is handled for this table; objects under any other
                // action are read but not applied.
                switch (action) {
                  case "update": {
                    for (int k = 0; k < keys.length(); k++) {
                      String key = keys.getString(k);
                      String val = objectKey.getString(key);
                      values.put(key, val);
                    }

                    String where = "id = ?";
                    // The id comes from the object's own "id" field, stored as text and parsed
                    // back by getAsInteger; without that field, the argument becomes the text
                    // "null".
                    String[] args = new String[]{String.valueOf(values.getAsInteger("id"))};
                    database.updateRowsInTransaction("app_user", where, args, values);
                    break;
                  }
                }
              }
            }
          }
        }
      }
      database.getWritableDatabase().setTransactionSuccessful();
      tables.remove("app_user");
      // обновляем данные пользователя
      App.user = null;
      App.getCurrentUser();
    } finally {
      database.getWritableDatabase().endTransaction();
    }
  }

}
