/*
 * Reads from the local database the properties of one group for one trade point, in priority
 * order, turning each row into a PropertyGroupPropertiesItem. The caller must set params with
 * "p_t_id" and "group_id" before starting the load. Without params the result is null; on an empty
 * result or a database error it is an empty or partly filled list.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.PropertyGroupPropertiesItem;
import ru.ixvivex.framework.base.BaseListLoader;

public final class AttributesGroupLoader
        extends BaseListLoader<List<PropertyGroupPropertiesItem>> {

    public AttributesGroupLoader(Context context) {
        super(context);
    }

    /**
     * Вызывается в фоновом потоке и создает список записей
     */
    @Override
    public List<PropertyGroupPropertiesItem> loadInBackground() {
        // Stays null when params are missing, which the fragment's adapter receives as its items.
        List<PropertyGroupPropertiesItem> list = null;

        if (params != null) {
            int tradePointId = params.getInt("p_t_id");
            int groupId = params.getInt("group_id");

            Cursor c = null;
            list = new ArrayList<>();

            try {
                AppDBHelper db = AppDBHelper.getInstance();

                // One row per property via GROUP BY tp.id. For a required property is_filled is 1
                // only when every joined value row is non-empty: one value "abc" gives 1 = 1,
                // filled; no value row gives a null value, IFNULL makes it '', so the sum is 0 and
                // not filled. For an optional property one non-empty value suffices. Deleted or
                // hidden properties fail the group join's ON clause, get null group columns and
                // are dropped by the WHERE on tpg.
                String sql = "SELECT " + "\ttp.id AS _id, "
                        + "\ttp.id AS id, " + "\ttp.key AS key, "
                        + "\ttp.name AS name, " + "\ttp.is_system AS is_system, "
                        + "\tCOUNT(CASE WHEN tp.is_required = 1 THEN 1 ELSE NULL END) AS is_required, "
                        + "\t\tCASE WHEN" + "        ("
                        + "            CASE WHEN COUNT(CASE WHEN tp.is_required = 1 THEN 1 ELSE NULL END) > 0"
                        + "            THEN SUM(CASE WHEN LENGTH(IFNULL(tpv.value, '')) AND tp.is_required > 0 THEN 1 ELSE 0 END)"
                        + "                    = COUNT(CASE WHEN tp.is_required = 1 THEN 1 ELSE NULL END)"
                        + "            ELSE SUM(CASE WHEN LENGTH(IFNULL(tpv.value, '')) > 0 THEN 1 ELSE 0 END) > 0"
                        + "            END"
                        + "        ) THEN 1 ELSE 0 END AS "
                        + "is_filled "
                        + "FROM trade_point_properties tp "
                        + "LEFT JOIN trade_point_properties_groups tpg "
                        + "ON tpg.id = tp.group_id "
                        + "\tAND tp.is_deleted = 0 "
                        + "\tAND tp.display_in_mobile = 1 "
                        + "LEFT JOIN trade_point_properties_values tpv "
                        + "ON tpv.property_id = tp.id "
                        + "\tAND tpv.trade_point_id = ? "
                        + "\tAND tpv.is_deleted = 0 "
                        + "WHERE tpg.is_deleted = 0 "
                        + "\tAND tpg.display_in_mobile = 1 "
                        + "\tAND tp.group_id = ? "
                        + "GROUP BY tp.id "
                        + "HAVING COUNT(tp.id) > 0 "
                        + "ORDER BY tp.priority ASC";
                // Arguments follow the order of the ? placeholders: the trade point id for the
                // value join, then the group id.
                c = db.rawQuery(sql,
                        tradePointId, groupId);
                if ((c != null) && c.getCount() > 0) {
                    for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                        list.add(new PropertyGroupPropertiesItem(c));
                    }
                }
            } catch (Exception e) {
                // The exception is logged and the rows read so far are still returned.
                Log.e("Logger", e.getMessage(), e);
            } finally {
                // Runs on every path, including when the query threw and c is still null.
                DBHelper.closeCursor(c);
            }

        }
        return list;
    }
}
