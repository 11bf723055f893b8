/*
 * Reads contact persons of trade points from the local databases in three forms: a presence check
 * by id, a list of non-deleted persons for one trade point as ContactPersonItem objects, and a
 * JSON array of persons with their nested contacts. The first two methods query through
 * AppDBHelper. The JSON export reads both contact_persons and contact_person_contacts through
 * ExchangeDBHelper, running one extra query per person. All methods are static and hold no state,
 * and failures inside their queries become false or empty results instead of exceptions.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContactPersonItem;

/**
 * Класс для функциональности записей контактных лиц
 *
 */
public final class ContactAgent {

    /**
     * Returns true when a contact_persons row with this id exists. Rows are matched by id alone,
     * so rows marked is_deleted also count. The selected columns are never read; only the row
     * count matters.
     */
    public static boolean hasContactPerson(final int contactPersonId) {
        try {
            boolean result;
            String SQL = "SELECT"
                    + "    0 AS _id,"
                    + "    c.id AS id,"
                    + "    c.trade_point_id AS trade_point_id,"
                    + "    c.name AS name,"
                    + "    c.birthday AS birthday,"
                    + "    c.post AS post"
                    + " FROM contact_persons c"
                    + " WHERE c.id = ? ";
            Cursor cursor;
            cursor = AppDBHelper.getInstance().rawQuery(SQL, contactPersonId);
            // Example: id 15 with one matching row gives count 1 and true, and no matching row
            // gives 0 and false.
            result = cursor.getCount() > 0;

            return result;
        } catch (Exception ex) {
            // Any failure of the query or the database helper is reported as absence, so callers
            // cannot tell an error from a missing person.
            return false;
        }
    }

    /**
     * Возвращает список контактных лиц торговой точки
     *
     * @param args аргументы
     * @return список контактных лиц
     */
    public static ArrayList getContactPersons(
            final Bundle args
    ) {
        Cursor cursor = null;
        // Bundle.getInt returns 0 when the key is missing, so a bundle without trade_point_id
        // queries trade point 0. A null bundle throws here, before the try block.
        final int tradePointId = args.getInt("trade_point_id");
        ArrayList<ContactPersonItem> listPersons = new ArrayList<>();
        try {
            // Unlike the presence check, this query skips rows whose is_deleted flag is set.
            String SQL = "SELECT"
                    + "    0 AS _id,"
                    + "    c.id AS id,"
                    + "    c.trade_point_id AS trade_point_id,"
                    + "    c.name AS name,"
                    + "    c.birthday AS birthday,"
                    + "    c.post AS post"
                    + " FROM contact_persons c"
                    + " WHERE c.trade_point_id = ? "
                    + "\tAND c.is_deleted = 0";
            cursor = AppDBHelper.getInstance().rawQuery(SQL, tradePointId);
            // A null or empty cursor leaves the list empty, so the caller gets an empty list
            // rather than null.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Builds one item per row in the order the database returns them, since the
                    // query has no ORDER BY. The last constructor argument is always true here.
                    listPersons.add(new ContactPersonItem(DBHelper.readInt("id", cursor),
                            DBHelper.readInt("trade_point_id", cursor),
                            DBHelper.readString("name", cursor),
                            DBHelper.readString("birthday", cursor),
                            DBHelper.readString("post", cursor),
                            true));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Runs on success and on failure alike. An exception in the middle of the loop returns
            // the persons read up to that point.
            DBHelper.closeCursor(cursor);
        }
        return listPersons;
    }

    /***
     * Возвращает массив JSON из контактных лиц и их контактов
     *
     * @param tradePointId Id торговой точки для которой получаем список контактных лиц
     * @return JSONArray
     */
    public static JSONArray getContactPersonsJson(final int tradePointId) {
        String SQL;
        Cursor cursor = null;
        Cursor contactsCursor = null;
        JSONArray jsonArray = new JSONArray();
        try {
            SQL = "SELECT"
                    + " \tid,"
                    + " \tunique_id,"
                    + " \ttrade_point_id,"
                    + " \tname,"
                    + " \tpost,"
                    + " \tbirthday"
                    + " FROM contact_persons"
                    + " WHERE trade_point_id = ? ";
            cursor = ExchangeDBHelper.getInstance().rawQuery(SQL, tradePointId);

            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    final JSONObject contactPersonJsonObject = new JSONObject();
                    // The id is kept in a variable because it also binds the nested contacts query
                    // below.
                    Integer contactPersonId = DBHelper.readInt("id", cursor);
                    contactPersonJsonObject.put("id", contactPersonId.intValue());
                    contactPersonJsonObject.put("unique_id", DBHelper.readString("unique_id", cursor));
                    contactPersonJsonObject.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
                    contactPersonJsonObject.put("name", DBHelper.readString("name", cursor));
                    contactPersonJsonObject.put("post", DBHelper.readString("post", cursor));
                    contactPersonJsonObject.put("birthday", DBHelper.readString("birthday", cursor));
                    // JSON всех контактов одного контактного лица
                    SQL = "SELECT"
                            + " \tid,"
                            + " \tunique_id,"
                            + " \tcontact_person_id,"
                            + " \tcontact_type,"
                            + " \tcontact_data"
                            + " FROM contact_person_contacts"
                            + " WHERE contact_person_id = ? ";
                    // The previous person's contactsCursor is closed before reassigning;
                    // the last one is closed in finally.
                    DBHelper.closeCursor(contactsCursor);
                    // Runs one query per person, so a trade point with three persons runs four
                    // queries in total.
                    contactsCursor = ExchangeDBHelper.getInstance().rawQuery(SQL, contactPersonId);
                    // When a person has no contacts, the contact_person_contacts key is left out
                    // of that person's object rather than set to an empty array.
                    if (contactsCursor != null && contactsCursor.getCount() > 0) {
                        final JSONArray contactsJsonArray = new JSONArray();
                        contactsCursor.moveToFirst();
                        while (!contactsCursor.isAfterLast()) {
                            final JSONObject contactJsonObject = new JSONObject();
                            contactJsonObject.put("id", DBHelper.readInt("id", contactsCursor));
                            contactJsonObject.put("unique_id", DBHelper.readString("unique_id", contactsCursor));
                            contactJsonObject.put("contact_person_id", DBHelper.readInt("contact_person_id", contactsCursor));
                            contactJsonObject.put("contact_type", DBHelper.readString("contact_type", contactsCursor));
                            contactJsonObject.put("contact_data", DBHelper.readString("contact_data", contactsCursor));

                            contactsJsonArray.put(contactJsonObject);
                            contactsCursor.moveToNext();
                        }
                        contactPersonJsonObject.put("contact_person_contacts", contactsJsonArray);
                    }
                    jsonArray.put(contactPersonJsonObject);

                    cursor.moveToNext();
                }

            }
        } catch (Exception exception) {
            // The error is logged and the array built so far is returned, so a failure partway
            // through yields a partial export.
            Logger.getInstance().writeLog(new LogItem(exception));
        } finally {
            DBHelper.closeCursor(cursor);
            DBHelper.closeCursor(contactsCursor);
        }
        return jsonArray;
    }
}
