/*
 * Exchanges contractors, their trade points, addresses, contact persons, contacts and photos with
 * the server. exportRecords reads contractors from the exchange database and nests each one's
 * trade points. After an upload, importRecord receives mobile_id/server_id pairs per table. For
 * each pair it either removes the device-created duplicate from the app database or re-keys the
 * row and its child rows to the server id. It then drops the matching rows from the exchange
 * database, doing both inside a pair of transactions opened per record. hasRecord decides which
 * incoming tables are routed here, and getVersion counts contractors still marked unsent.
 */
package ru.ixvivex.flugersale.trader.exchange;

import app.sql.PhotoDownloadConsumer;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.network.ExchangeDataProviderBase;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;

public final class ContractorDataProvider extends ExchangeDataProviderBase {

    /**
     * hasRecord accepts exactly these eight names, but importRecord has cases for only six of
     * them. For trade_point_properties_values and sv_trade_zones, the array is fetched and nothing
     * is changed.
     */
    public final String[] syncTableNames = {
            "address",
            "contact_person_contacts",
            "contact_persons",
            "contractors",
            "trade_point_properties_values",
            "trade_points",
            "trade_point_photos",
            "sv_trade_zones"
    };

    @Override
    public String getTableName() {
        // The base table this provider is registered under; child tables are listed in
        // syncTableNames.
        return "contractors";
    }

    @Override
    public void reset() {
        //ничего сбрасывать не нужно
    }

    @Override
    public int getVersion() {
        // The version is the number of contractors in the app database with is_unsent = 1. It goes
        // to 0 once every one has been re-keyed or removed by importRecord.
        return AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM contractors WHERE is_unsent = 1");
    }

    @Override
    public void importRecord(String fromTable, JSONObject records) throws JSONException {
        // org.json getJSONArray throws JSONException when the key is absent, so a table name
        // passed without data aborts the whole import. An empty array skips the switch.
        JSONArray array = records.getJSONArray(fromTable);
        if (array != null && array.length() > 0) {
            // These are reused by every case and reassigned for each record. values is rebuilt per
            // record and cleared between updates so that columns from one table do not leak into
            // the next update.
            int _mobileId, _serverId;
            ContentValues values;
            switch (fromTable) {
                case "contractors":
                    // Each element is processed independently. A JSONException from getInt exits
                    // the loop, so elements after it in the array are not reached.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (jsonObject != null) {
                            try {
                                // The transactions are opened in the app database first and then
                                // the exchange database, before the ids are read. Every delete and
                                // update for one record therefore happens between begin and the
                                // finally block.
                                AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
                                ExchangeDBHelper.getInstance().getWritableDatabase().beginTransaction();
                                _mobileId = jsonObject.getInt("mobile_id"); // идентификатор на МП до экспорта
                                _serverId =jsonObject.getInt("server_id"); // присвоенный идентификатор на сервере в результате экспорта
                                // The duplicate branch is taken only when the server id already
                                // exists exactly once locally and the mobile id is negative.
                                // Example: mobile_id -5, server_id 120. If contractors has a row
                                // 120, row -5 and the trade points with contractor_id -5 are
                                // deleted. Otherwise the update branch runs.
                                if (AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM contractors WHERE id = ?", _serverId) == 1 && _mobileId < 0) { // если уже существует запись с полученным идентификатором, то удалю из БД старую созданную на мобиле
                                    AppDBHelper.getInstance().tryDeleteRows("contractors", "id = ?", new String[]{String.valueOf(_mobileId)});
                                    AppDBHelper.getInstance().tryDeleteRows("trade_points", "contractor_id = ?", new String[]{String.valueOf(_mobileId)}); // удаляю торговые точки, т.к. удалил их владельца
                                } else {
                                    // Update branch, also taken for any non-negative mobile id.
                                    // Row -5 becomes id 120 with unique_id emptied and is_unsent
                                    // 0, so getVersion stops counting it.
                                    values = new ContentValues();
                                    values.put("id", _serverId);
                                    values.put("unique_id", "");
                                    values.put("is_unsent", 0);
                                    AppDBHelper.getInstance().updateRows("contractors", "id = ?", new String[]{String.valueOf(_mobileId)}, values);
                                    values.clear();
                                    // Trade points are re-pointed from -5 to 120 and marked sent
                                    // in the same step, so they are not left referring to an id
                                    // that no longer exists.
                                    values.put("contractor_id", _serverId);
                                    values.put("is_unsent", 0);
                                    AppDBHelper.getInstance().updateRows("trade_points", "contractor_id = ?", new String[]{String.valueOf(_mobileId)}, values); // у всех торговых точек одного контрагента "contractor_id" тоже изменяется везде, сразу на принятое от сервера
                                    values.clear();
                                }

                                // This runs in both branches, so the exported copy is removed
                                // whether the local row was deleted or re-keyed.
                                ExchangeDBHelper.getInstance().tryDeleteRows("contractors", "id = ?", new String[]{String.valueOf(_mobileId)}); // удаляю контрагентов, которые были выгружены ранее, тогда как таблицы торговых точек не трогаю

                                // Both databases are marked successful only when every step above
                                // returned without throwing.
                                AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                                ExchangeDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                            } finally {
                                // This sits in finally, so it is reached both after success and
                                // after an exception thrown anywhere following the two
                                // beginTransaction calls.
                                PhotoDownloadConsumer.endDatabaseTransactions();
                            }
                        }
                    }
                    break;
                case "trade_points":
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (jsonObject != null) {
                            try {
                                AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
                                ExchangeDBHelper.getInstance().getWritableDatabase().beginTransaction();
                                _mobileId = jsonObject.getInt("mobile_id"); // идентификатор на МП до экспорта
                                _serverId =jsonObject.getInt("server_id"); // присвоенный идентификатор на сервере в результате экспорта
                                // The same rule applies to trade points. Example: mobile_id -3,
                                // server_id 77, with row 77 present: trade point -3 and its rows
                                // in four child tables keyed by trade_point_id -3 are deleted.
                                if (AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM trade_points WHERE id = ?", _serverId) == 1 && _mobileId < 0) { // если уже существует запись с полученным идентификатором, то удалю из БД старую созданную на мобиле
                                    AppDBHelper.getInstance().tryDeleteRows("trade_points", "id = ?", new String[]{String.valueOf(_mobileId)}); // для всего дочернего удаляю только для своих данных
                                    AppDBHelper.getInstance().tryDeleteRows("contact_persons", "trade_point_id = ?", new String[]{String.valueOf(_mobileId)});
                                    AppDBHelper.getInstance().tryDeleteRows("trade_point_properties_values", "trade_point_id = ?", new String[]{String.valueOf(_mobileId)});
                                    AppDBHelper.getInstance().tryDeleteRows("sv_trade_zones", "trade_point_id = ?", new String[]{String.valueOf(_mobileId)});
                                    AppDBHelper.getInstance().tryDeleteRows("trade_point_photos", "trade_point_id = ?", new String[]{String.valueOf(_mobileId)});
                                } else {
                                    // The trade point is re-keyed to the server id, with unique_id
                                    // emptied and is_unsent set to 0.
                                    values = new ContentValues();
                                    values.put("id", _serverId);
                                    values.put("unique_id", "");
                                    values.put("is_unsent", 0);
                                    AppDBHelper.getInstance().updateRows("trade_points", "id = ?", new String[]{String.valueOf(_mobileId)}, values);
                                    values.clear();
                                    // Contact persons and property values get the new
                                    // trade_point_id and are also marked sent.
                                    values.put("trade_point_id", _serverId);
                                    values.put("is_unsent", 0);
                                    AppDBHelper.getInstance().updateRows("contact_persons", "trade_point_id = ?", new String[]{String.valueOf(_mobileId)}, values);
                                    values.clear();
                                    values.put("trade_point_id", _serverId);
                                    values.put("is_unsent", 0);
                                    AppDBHelper.getInstance().updateRows("trade_point_properties_values", "trade_point_id = ?", new String[]{String.valueOf(_mobileId)}, values);
                                    values.clear();
                                    // sv_trade_zones and trade_point_photos only get the new
                                    // trade_point_id. Their is_unsent is left as it was.
                                    values.put("trade_point_id", _serverId);
                                    AppDBHelper.getInstance().updateRows("sv_trade_zones", "trade_point_id = ?", new String[]{String.valueOf(_mobileId)}, values);
                                    values.clear();
                                    values.put("trade_point_id", _serverId);
                                    AppDBHelper.getInstance().updateRows("trade_point_photos", "trade_point_id = ?", new String[]{String.valueOf(_mobileId)}, values);
                                    values.clear();
                                }

                                // Exchange cleanup removes the trade point and rows keyed by its
                                // mobile id. Contact persons, zones and photos in the exchange
                                // database are not touched here.
                                ExchangeDBHelper.getInstance().tryDeleteRows("trade_points", "id = ?", new String[]{String.valueOf(_mobileId)});
                                ExchangeDBHelper.getInstance().tryDeleteRows("trade_point_properties_values", "trade_point_id = ?", new String[]{String.valueOf(_mobileId)});
                                ExchangeDBHelper.getInstance().tryDeleteRows("trade_point_properties_values", "trade_point_id = ?", new String[]{String.valueOf(_mobileId)});

                                AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                                ExchangeDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                            } finally {
                                PhotoDownloadConsumer.endDatabaseTransactions();
                            }
                        }
                    }
                    break;
                case "address":
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (jsonObject != null) {
                            try {
                                AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
                                ExchangeDBHelper.getInstance().getWritableDatabase().beginTransaction();
                                _mobileId = jsonObject.getInt("mobile_id"); // идентификатор на МП до экспорта
                                _serverId = jsonObject.getInt("server_id"); // присвоенный идентификатор на сервере в результате экспорта
                                // Addresses follow the same duplicate-or-re-key rule. In the
                                // duplicate case, trade points using address -N are deleted along
                                // with it.
                                if (AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM address WHERE id = ?", _serverId) == 1 && _mobileId < 0) { // если уже существует запись с полученным идентификатором, то удалю из БД старую созданную на мобиле
                                    AppDBHelper.getInstance().tryDeleteRows("address", "id = ?", new String[]{String.valueOf(_mobileId)});
                                    AppDBHelper.getInstance().tryDeleteRows("trade_points", "address_id = ?", new String[]{String.valueOf(_mobileId)}); // удаляю торговые точки, т.к. удалил их адрес
                                } else {
                                    // Unlike contractors and trade points, unique_id is not reset
                                    // for addresses.
                                    values = new ContentValues();
                                    values.put("id", _serverId);
                                    values.put("is_unsent", 0);
                                    AppDBHelper.getInstance().updateRows("address", "id = ?", new String[]{String.valueOf(_mobileId)}, values);
                                    values.clear();
                                    // Trade points that used the device address id are re-pointed
                                    // to the server id and marked sent.
                                    values.put("address_id", _serverId);
                                    values.put("is_unsent", 0);
                                    AppDBHelper.getInstance().updateRows("trade_points", "address_id = ?", new String[]{String.valueOf(_mobileId)}, values); // у всех торговых точек с этим адресом "address_id" тоже изменяется, сразу на принятое от сервера
                                    values.clear();
                                }
                                ExchangeDBHelper.getInstance().tryDeleteRows("address", "id = ?", new String[]{String.valueOf(_mobileId)}); // удаляю адреса, которые были выгружены ранее, тогда как таблицы торговых точек не трогаю

                                AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                                ExchangeDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                            } finally {
                                PhotoDownloadConsumer.endDatabaseTransactions();
                            }
                        }
                    }
                    break;
                case "contact_person_contacts":
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (jsonObject != null) {
                            try {
                                AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
                                ExchangeDBHelper.getInstance().getWritableDatabase().beginTransaction();
                                _mobileId = jsonObject.getInt("mobile_id"); // идентификатор на МП до экспорта
                                _serverId =jsonObject.getInt("server_id"); // присвоенный идентификатор на сервере в результате экспорта
                                // Contacts have no child tables, so each branch touches only this
                                // table.
                                if (AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM contact_person_contacts WHERE id = ?", _serverId) == 1 && _mobileId < 0) { // если уже существует запись с полученным идентификатором, то удалю из БД старую созданную на мобиле
                                    AppDBHelper.getInstance().tryDeleteRows("contact_person_contacts", "id = ?", new String[]{String.valueOf(_mobileId)});
                                } else {
                                    values = new ContentValues();
                                    values.put("id", _serverId);
                                    values.put("is_unsent", 0);
                                    AppDBHelper.getInstance().updateRows("contact_person_contacts", "id = ?", new String[]{String.valueOf(_mobileId)}, values);
                                    values.clear();
                                }

                                ExchangeDBHelper.getInstance().tryDeleteRows("contact_person_contacts", "id = ?", new String[]{String.valueOf(_mobileId)});

                                AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                                ExchangeDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                            } finally {
                                PhotoDownloadConsumer.endDatabaseTransactions();
                            }
                        }
                    }
                    break;
                case "contact_persons":
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (jsonObject != null) {
                            try {
                                AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
                                ExchangeDBHelper.getInstance().getWritableDatabase().beginTransaction();
                                _mobileId = jsonObject.getInt("mobile_id"); // идентификатор на МП до экспорта
                                _serverId =jsonObject.getInt("server_id"); // присвоенный идентификатор на сервере в результате экспорта
                                // For a contact person, its contacts keyed by contact_person_id
                                // follow it: they are deleted in the duplicate case, or re-pointed
                                // and marked sent in the update case.
                                if (AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM contact_persons WHERE id = ?", _serverId) == 1 && _mobileId < 0) { // если уже существует запись с полученным идентификатором, то удалю из БД старую созданную на мобиле
                                    AppDBHelper.getInstance().tryDeleteRows("contact_persons", "id = ?", new String[]{String.valueOf(_mobileId)}); // для всего дочернего удаляю только для своих данных
                                    AppDBHelper.getInstance().tryDeleteRows("contact_person_contacts", "contact_person_id = ?", new String[]{String.valueOf(_mobileId)});
                                } else {
                                    values = new ContentValues();
                                    values.put("id", _serverId);
                                    values.put("is_unsent", 0);
                                    AppDBHelper.getInstance().updateRows("contact_persons", "id = ?", new String[]{String.valueOf(_mobileId)}, values);
                                    values.clear();
                                    values.put("contact_person_id", _serverId);
                                    values.put("is_unsent", 0);
                                    AppDBHelper.getInstance().updateRows("contact_person_contacts", "contact_person_id = ?", new String[]{String.valueOf(_mobileId)}, values);
                                    values.clear();
                                }

                                ExchangeDBHelper.getInstance().tryDeleteRows("contact_persons", "id = ?", new String[]{String.valueOf(_mobileId)});

                                AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                                ExchangeDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                            } finally {
                                PhotoDownloadConsumer.endDatabaseTransactions();
                            }
                        }
                    }
                    break;
                case "trade_point_photos":
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (jsonObject != null) {
                            try {
                                AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
                                ExchangeDBHelper.getInstance().getWritableDatabase().beginTransaction();
                                _mobileId = jsonObject.getInt("mobile_id"); // идентификатор на МП до экспорта
                                _serverId =jsonObject.getInt("server_id"); // присвоенный идентификатор на сервере в результате экспорта
                                // For photos, the update sets the new id and empties unique_id but
                                // leaves is_unsent unchanged.
                                if (AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM trade_point_photos WHERE id = ?", _serverId) == 1 && _mobileId < 0) { // если уже существует запись с полученным идентификатором, то удалю из БД старую созданную на мобиле
                                    AppDBHelper.getInstance().tryDeleteRows("trade_point_photos", "id = ?", new String[]{String.valueOf(_mobileId)});
                                } else {
                                    values = new ContentValues();
                                    values.put("id", _serverId);
                                    values.put("unique_id", "");
                                    AppDBHelper.getInstance().updateRows("trade_point_photos", "id = ?", new String[]{String.valueOf(_mobileId)}, values);
                                    values.clear();
                                }

                                ExchangeDBHelper.getInstance().tryDeleteRows("trade_point_photos", "id = ?", new String[]{String.valueOf(_mobileId)});

                                AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                                ExchangeDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                            } finally {
                                PhotoDownloadConsumer.endDatabaseTransactions();
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public boolean hasRecord(String fromTable) {
        // The match is an exact, case-sensitive equals against syncTableNames, and the first hit
        // returns true.
        for (String syncName : syncTableNames) {
            if (syncName.equals(fromTable)) return true;
        }

        return false;
    }

    /**
     * This always returns false, so contractors are never reported as waiting.
     */
    @Override
    public boolean isPending() {
        // у Контрагентов нет режима "Ожидание"
        return false;
    }

    @Override
    public JSONArray exportRecords() throws JSONException {
        // The result stays null, not an empty array, when the cursor is null or has no rows.
        JSONArray result = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT id, unique_id, name, comment, inn, trade_network_id, in_stop_list FROM contractors";
            // Rows are read from the exchange database, which importRecord clears per acknowledged
            // mobile id. Acknowledged contractors therefore drop out of later exports.
            cursor = ExchangeDBHelper.getInstance().rawQuery(sql);
            if (cursor != null && cursor.getCount() > 0) {
                result = new JSONArray();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    JSONObject row = new JSONObject();
                    // The id is read once and reused both as a field and as the key for the nested
                    // trade points.
                    int id = DBHelper.readInt("id", cursor);
                    row.put("id", id);
                    row.put("unique_id", DBHelper.readString("unique_id", cursor));
                    row.put("name", DBHelper.readString("name", cursor));
                    row.put("comment", DBHelper.readString("comment", cursor));
                    row.put("inn", DBHelper.readString("inn", cursor));
                    row.put("trade_network_id", DBHelper.readInt("trade_network_id", cursor));
                    row.put("in_stop_list", DBHelper.readInt("in_stop_list", cursor));
                    // Each contractor carries its trade points as a nested value built by
                    // TradePointAgent for that contractor id.
                    row.put("trade_points", TradePointAgent.getInstance().getTradePointsJson(id));
                    result.put(row);
                    cursor.moveToNext();
                }
            }
        } finally {
            // This is in finally so the cursor is released even when row.put throws JSONException.
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Contractor exchange sends no state object; null is always returned.
     */
    @SuppressWarnings("EmptyMethod")
    @Override
    public JSONObject exportState() {
        // Состояние при обмене Контрагентами - не возвращается
        return null;
    }

    @Override
    public void flush() {
        // flush does no work of its own and delegates entirely to ContractorAgent.uploadUnsent.
        ContractorAgent.uploadUnsent();
    }
}
