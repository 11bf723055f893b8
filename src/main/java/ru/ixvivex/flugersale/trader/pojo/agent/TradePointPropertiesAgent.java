/*
 * Reads and writes trade point property data in local SQLite tables, mostly through AppDBHelper
 * and, for one export, through ExchangeDBHelper. The key-list queries keep only properties and
 * groups that are not deleted and are shown in mobile, sorted by property priority. Other methods
 * resolve option ids and values, build newline-separated attribute text, collect property rows
 * with a trade point's stored values, export stored values as JSON, and upsert one value. Each
 * method opens its own cursor and closes it in finally, and the only shared state it reads is the
 * static TradePointProfile.attributes used by loadAttributesText. Most methods catch errors, log
 * them and return a partial or default result.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import app.sql.PhotoDownloadConsumer;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AdditionalPropertyItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AdditionalPropertyListItem;

public final class TradePointPropertiesAgent {

    /**
     * Returns a list of String keys for the given group key, sorted by priority. The list is empty
     * when nothing matches or the query fails, and it keeps the keys already read if an error
     * occurs partway through the loop.
     */
    public static ArrayList loadDisplayedPropertyKeys(final String group_key) {

        ArrayList property_keys = new ArrayList();

        Cursor cursor = null;

        try {

            // The tabs and spaces inside the string pieces only pad the SQL, but every piece needs
            // whitespace at a join so that clauses such as "= ?" and "ORDER BY" do not run
            // together.
            final String sql = "SELECT \t" +
                    "tp.key AS property_key " +
                    "FROM trade_point_properties tp " +
                    "INNER JOIN trade_point_properties_groups tpg ON tpg.id = tp.group_id " +
                    "WHERE tp.is_deleted = 0 " +
                    "\tAND tp.display_in_mobile = 1 " +
                    "\tAND tpg.is_deleted = 0 " +
                    "\tAND tpg.display_in_mobile = 1 " +
                    "\tAND tpg.key = ?" +
                    "\tORDER BY tp.priority ";
            cursor = AppDBHelper.getInstance().rawQuery(sql, group_key);

            // An empty result returns early, and the finally block still closes the cursor.
            if (cursor == null || cursor.getCount() <= 0)
                return property_keys;

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                property_keys.add(DBHelper.readString("property_key", cursor));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return property_keys;
    }

    /**
     * Runs the same query as loadDisplayedPropertyKeys with one extra condition, tp.is_required =
     * 1, so for the same group key and data its result is a subset of that method's result.
     */
    public static ArrayList loadRequiredPropertyKeys(final String group_key) {

        ArrayList property_keys = new ArrayList();

        Cursor cursor = null;

        try {

            final String sql = "SELECT \t" +
                    "tp.key AS property_key " +
                    "FROM trade_point_properties tp " +
                    "INNER JOIN trade_point_properties_groups tpg " +
                    "ON tpg.id = tp.group_id " +
                    "WHERE tp.is_deleted = 0 " +
                    "\tAND tp.is_required = 1 " +
                    "\tAND tp.display_in_mobile = 1 " +
                    "\tAND tpg.is_deleted = 0 " +
                    "\tAND tpg.display_in_mobile = 1 " +
                    "\tAND tpg.key = ?" +
                    "\tORDER BY tp.priority";

            cursor = AppDBHelper.getInstance().rawQuery(sql, group_key);
            if (cursor == null || cursor.getCount() <= 0)
                return property_keys;

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                property_keys.add(DBHelper.readString("property_key", cursor));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return property_keys;
    }

    /**
     * Finds the id of the option whose value text equals option_value for the given property; -1
     * is returned when the query throws.
     */
    public static int findOptionId(final int property_id, final String option_value) {
        int offset_option_id = -1;
        try {
            final String sql = "SELECT    id " +
                    "FROM trade_point_properties_options " +
                    "WHERE property_id = ? " +
                    "   AND value = ? ";
            offset_option_id = AppDBHelper.getInstance().queryInt(sql, property_id, option_value);
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        }
        return offset_option_id;
    }

    /**
     * The parameters arrive as (option_id, property_id) but are bound as (property_id, option_id)
     * to match the order of the placeholders; "" is returned when the query throws.
     */
    public static String findOptionValue(final int option_id, final int property_id) {
        String value = "";
        try {
            final String sql = "SELECT    value " +
                    "FROM trade_point_properties_options " +
                    "WHERE property_id = ? " +
                    "   AND id = ? ";
            value = AppDBHelper.getInstance().queryString(sql, property_id, option_id);
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        }
        return value;
    }

    /**
     * Builds display text for one property of one trade point. For each result row it reads the
     * column that matches the row's key and appends that text plus "\n", or " - \n" when the text
     * is null or empty; rows with other keys add nothing. Example: a row keyed
     * trade_point_attributes_trade_network whose network name is "North" adds "North\n".
     */
    public static String loadAttributesText(final int property_id, final int trade_point_id) {

        String atributes_text = "";
        String value;

        // When TradePointProfile.attributes is set, each lookup join uses the id it holds, written
        // into the SQL as a literal, instead of the matching column of the stored trade_points
        // row. For example, getTradeNetworkId() returning 7 makes the join "tn.id = 7". The spaces
        // around each fragment keep it apart from the SQL around it.
        final String tradepoint_category_id = TradePointProfile.attributes == null ?
                " t.trade_point_category_id " :
                " " + TradePointProfile.attributes.getTradeCategoryId() + " ";
        final String trade_network_id = TradePointProfile.attributes == null ?
                " t.trade_network_id " :
                " " + TradePointProfile.attributes.getTradeNetworkId() + " ";
        final String sales_channel_id = TradePointProfile.attributes == null ?
                " t.sales_channel_id " :
                " " + TradePointProfile.attributes.getSalesChannelId() + " ";
        final String business_region_id = TradePointProfile.attributes == null ?
                " t.business_region_id " :
                " " + TradePointProfile.attributes.getBusinessRegionId() + " ";
        final String tradepoint_status_id = TradePointProfile.attributes == null ?
                " t.trade_point_status_id " :
                " " + TradePointProfile.attributes.getTradeStatusId() + " ";
        final String tradepoint_type_id = TradePointProfile.attributes == null ?
                " t.trade_point_type_id " :
                " " + TradePointProfile.attributes.getTradeTypeId() + " ";
        final String tradepoint_format_id = TradePointProfile.attributes == null ?
                " t.trade_point_format_id " :
                " " + TradePointProfile.attributes.getTradeFormatId() + " ";

        Cursor cursor = null;
        try {

            // Each CASE column is filled only when the row's key equals its bound key, and all the
            // bound keys differ, so a row has a value in at most the one column the switch below
            // reads. For eguis and alc_sale, a value above zero gives 'Да' and anything else gives
            // 'Нет'; with no trade_points row the test is NULL, so the result is also 'Нет'. The
            // WHERE conditions on tppg drop rows that have no group.
            final String sql = "SELECT " +
                    "    tpp.name AS name, " +
                    "    tpp.key AS key, " +
                    "    CASE WHEN tpp.key = ? THEN tppc.name END AS category, " + //tradepoint_category
                    "    CASE WHEN tpp.key = ? THEN tn.name END AS network, " + //trade_network
                    "    CASE WHEN tpp.key = ? THEN sc.name END AS channel, " + //sales_channel
                    "    CASE WHEN tpp.key = ? THEN br.name END AS business_region, " + //business_region
                    "    CASE WHEN tpp.key = ? THEN ts.name END AS status, " + //client_status
                    "    CASE WHEN tpp.key = ? THEN tt.name END AS type, " + //tradepoint_type
                    "    CASE WHEN tpp.key = ? THEN tf.name END AS format, " + //tradepoint_format
                    "\t CASE WHEN tpp.key = ? THEN " +
                    "\t\tCASE WHEN t.eguis > 0 " +
                    "\t\t\tTHEN 'Да' " +
                    "\t\t\tELSE 'Нет' END END AS eguis, " + //eguis
                    "\t CASE WHEN tpp.key = ? THEN " +
                    "\t\t\tCASE WHEN t.alc_sale > 0" +
                    "\t\t\tTHEN 'Да' " +
                    "\t\t\tELSE 'Нет' END END AS alc_sale, " + //alc_sale
                    "    CASE WHEN tpp.key = ? THEN t.signboard END AS signboard, " +
                    "    CASE WHEN tpp.key = ? THEN t.comment END AS comment " +
                    "FROM trade_point_properties tpp " +
                    "LEFT JOIN trade_point_properties_groups tppg ON tppg.id = tpp.group_id " +
                    "LEFT JOIN trade_point_properties_values tppv ON tppv.property_id = tpp.id " +
                    "    AND tppv.trade_point_id = ? " +
                    "LEFT JOIN trade_points t ON t.id = " + trade_point_id +
                    " LEFT JOIN trade_point_categories tppc ON tppc.id = " + tradepoint_category_id +
                    " LEFT JOIN trade_networks tn ON tn.id = " + trade_network_id +
                    " LEFT JOIN sales_channels sc ON sc.id = " + sales_channel_id +
                    " LEFT JOIN business_regions br ON br.id = " + business_region_id +
                    " LEFT JOIN tradepoint_statuses ts ON ts.id = " + tradepoint_status_id +
                    " LEFT JOIN tradepoint_formats tf ON tf.id = " + tradepoint_format_id +
                    " LEFT JOIN tradepoint_types tt ON tt.id = " + tradepoint_type_id +
                    " WHERE tpp.id = ? " +
                    "    AND tppg.display_in_mobile = 1 " +
                    "    AND tppg.is_deleted = 0" +
                    " ORDER BY tpp.group_id";
            // Bind values must follow the placeholder order: the eleven CASE keys from category to
            // comment, then trade_point_id for the values join, then property_id for the WHERE
            // clause. Reordering them would put values into the wrong columns.
            cursor = AppDBHelper.getInstance().rawQuery(sql,
                    "trade_point_attributes_tradepoint_category",
                    "trade_point_attributes_trade_network",
                    "trade_point_attributes_sales_channel",
                    "trade_point_attributes_business_region",
                    "trade_point_attributes_client_status",
                    "trade_point_attributes_tradepoint_type",
                    "trade_point_attributes_tradepoint_format",
                    "trade_point_attributes_eguis",
                    "trade_point_attributes_alc_sale",
                    "trade_point_attributes_signboard",
                    "trade_point_attributes_comment",
                    trade_point_id,
                    property_id);

            // With no matching row the result stays "".
            if (cursor == null || cursor.getCount() <= 0)
                return atributes_text;

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                final String propertyKey = DBHelper.readString("key", cursor);
                // The case labels repeat the keys bound above, so a new key needs a bound key, a
                // CASE column alias and a case here.
                switch (propertyKey) {
                    case "trade_point_attributes_tradepoint_category":
                        value = !TextUtils.isEmpty(DBHelper.readString("category", cursor)) ?
                                DBHelper.readString("category", cursor) + "\n" : " - \n";
                        atributes_text += value;
                        break;
                    case "trade_point_attributes_trade_network":
                        value = !TextUtils.isEmpty(DBHelper.readString("network", cursor)) ?
                                DBHelper.readString("network", cursor) + "\n" : " - \n";
                        atributes_text += value;
                        break;
                    case "trade_point_attributes_sales_channel":
                        value = !TextUtils.isEmpty(DBHelper.readString("channel", cursor)) ?
                                DBHelper.readString("channel", cursor) + "\n" : " - \n";
                        atributes_text += value;
                        break;
                    case "trade_point_attributes_business_region":
                        value = !TextUtils.isEmpty(DBHelper.readString("business_region", cursor)) ?
                                DBHelper.readString("business_region", cursor) + "\n" : " - \n";
                        atributes_text += value;
                        break;
                    case "trade_point_attributes_client_status":
                        value = !TextUtils.isEmpty(DBHelper.readString("status", cursor)) ?
                                DBHelper.readString("status", cursor) + "\n" : " - \n";
                        atributes_text += value;
                        break;
                    case "trade_point_attributes_tradepoint_type":
                        value = !TextUtils.isEmpty(DBHelper.readString("type", cursor)) ?
                                DBHelper.readString("type", cursor) + "\n" : " - \n";
                        atributes_text += value;
                        break;
                    case "trade_point_attributes_tradepoint_format":
                        value = !TextUtils.isEmpty(DBHelper.readString("format", cursor)) ?
                                DBHelper.readString("format", cursor) + "\n" : " - \n";
                        atributes_text += value;
                        break;
                    case "trade_point_attributes_eguis":
                        value = !TextUtils.isEmpty(DBHelper.readString("eguis", cursor)) ?
                                DBHelper.readString("eguis", cursor) + "\n" : " - \n";
                        atributes_text += value;
                        break;
                    case "trade_point_attributes_alc_sale":
                        value = !TextUtils.isEmpty(DBHelper.readString("alc_sale", cursor)) ?
                                DBHelper.readString("alc_sale", cursor) + "\n" : " - \n";
                        atributes_text += value;
                        break;
                    case "trade_point_attributes_signboard":
                        value = !TextUtils.isEmpty(DBHelper.readString("signboard", cursor)) ?
                                DBHelper.readString("signboard", cursor) + "\n" : " - \n";
                        atributes_text += value;
                        break;
                    case "trade_point_attributes_comment":
                        value = !TextUtils.isEmpty(DBHelper.readString("comment", cursor)) ?
                                DBHelper.readString("comment", cursor) + "\n" : " - \n";
                        atributes_text += value;
                        break;
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // On an error, the text built so far is returned.
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return atributes_text;
    }

    /**
     * Collects the properties of groups that are shown in mobile and not deleted, ordered by
     * priority. When group_id is zero or more, only properties of that group are collected. Each
     * property is paired with this trade point's stored value through the LEFT JOIN, so the value
     * column is NULL for properties with no stored value.
     */
    public static AdditionalPropertyItem loadAdditionalProperties(final int group_id, final int trade_point_id) {

        AdditionalPropertyItem addproperty_items = new AdditionalPropertyItem();

        ArrayList<AdditionalPropertyListItem> property_items = new ArrayList<AdditionalPropertyListItem>();

        // A negative group_id leaves this fragment empty. Otherwise it goes right after WHERE and
        // before the display filter, which is why it is built with the " AND " suffix, so the SQL
        // stays valid.
        final String condition_group = group_id >= 0 ? PhotoDownloadConsumer.concatIntWithSuffix(group_id, " tpp.group_id = ", " AND ") : "";
        Cursor cursor = null;
        try {
            final String sql = "SELECT    tpp.id AS id," +
                    "    tpp.name AS name," +
                    "    tpp.type AS type," +
                    "    tpp.is_required AS required," +
                    "    tpp.priority AS priority," +
                    "    tpp.display_in_mobile AS display_in_mobile," +
                    "    tppv.value AS value " +
                    "FROM trade_point_properties tpp " +
                    "INNER JOIN trade_point_properties_groups tppg ON tppg.id = tpp.group_id " +
                    "LEFT JOIN trade_point_properties_values tppv ON tppv.property_id = tpp.id " +
                    "   AND tppv.trade_point_id = " + trade_point_id + " " +
                    "WHERE " + condition_group +
                    "    tppg.display_in_mobile = 1 " +
                    "   AND tppg.is_deleted = 0 " +
                    "ORDER BY priority";
            cursor = AppDBHelper.getInstance().rawQuery(sql);

            if (cursor == null || cursor.getCount() <= 0)
                return addproperty_items;

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Each row becomes an AdditionalPropertyListItem with fixed 0 and "" in the sixth
                // and seventh arguments, and trade_point_id passed through.
                property_items.add(new AdditionalPropertyListItem(
                        DBHelper.readInt("id", cursor),
                        DBHelper.readString("name", cursor),
                        DBHelper.readInt("type", cursor),
                        DBHelper.readInt("required", cursor),
                        DBHelper.readString("value", cursor),
                        0,
                        "",
                        trade_point_id,
                        DBHelper.readInt("display_in_mobile", cursor),
                        DBHelper.readInt("priority", cursor)
                ));
                cursor.moveToNext();
            }
            // items and the initial hash code are set only after every row is read, so an empty
            // result or an error returns the item without them.
            addproperty_items.items = property_items;
            addproperty_items.setInitHashCode();
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return addproperty_items;
    }

    /**
     * Reads one trade point's stored values from the exchange database and returns them as
     * objects, e.g. [{"property_id":4,"value":"12"}] for a single row. Errors are written to
     * Logger as a LogItem, and the objects added before the error are kept.
     */
    public static JSONArray loadPropertyValuesJson(int trade_point_id) {
        final JSONArray result = new JSONArray();

        Cursor cursor = null;
        try {
            final String sql = "SELECT \tproperty_id, " +
                    "\tvalue " +
                    "FROM trade_point_properties_values " +
                    "WHERE trade_point_id = ? ";
            cursor = ExchangeDBHelper.getInstance().rawQuery(sql, trade_point_id);

            if (cursor == null || cursor.getCount() <= 0)
                return result;

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                final JSONObject propertyValue = new JSONObject();
                propertyValue.put("property_id", DBHelper.readInt("property_id", cursor));
                propertyValue.put("value", DBHelper.readString("value", cursor));
                result.put(propertyValue);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Stores an integer value for the property found by key, with is_deleted and is_temporary set
     * to 0 and is_unsent set to 1. The id lookup runs outside the try, so its exceptions reach the
     * caller, while write failures are only logged.
     */
    public static void savePropertyValue(final int trade_point_id, final int value, final String key) {

        final ContentValues contentValues = new ContentValues();
        final int property_id = AppDBHelper.getInstance().queryInt("SELECT id FROM trade_point_properties WHERE key = ?", key);
        contentValues.put("property_id", property_id);
        contentValues.put("trade_point_id", trade_point_id);
        contentValues.put("value", value);
        contentValues.put("is_deleted", 0);
        contentValues.put("is_temporary", 0);
        contentValues.put("is_unsent", 1);

        try {
            // SQLiteDatabase.replace inserts the row, first deleting any existing row that
            // conflicts with it under the table's unique constraints.
            AppDBHelper.getInstance().getWritableDatabase().replace("trade_point_properties_values", "", contentValues);
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        }
    }

}
