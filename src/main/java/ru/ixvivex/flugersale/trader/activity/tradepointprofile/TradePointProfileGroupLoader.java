/*
 * Loads, off the main thread, the displayed profile groups of one trade point, with a count of
 * required properties and a filled flag for each group. The trade point id comes from params under
 * p_t_id, which the fragment sets before it forces a load. Without params the result is null. Each
 * row becomes a PropertyGroupItem built from the cursor, in row_order.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.PropertyGroupItem;
import ru.ixvivex.framework.base.BaseListLoader;

public final class TradePointProfileGroupLoader extends BaseListLoader {

    public TradePointProfileGroupLoader(Context context) {
        super(context);
    }

    @Override
    public List<PropertyGroupItem> loadInBackground() {
        // Null params means no load has been requested yet.
        if (params == null) {
            return null;
        }
        List<PropertyGroupItem> groups = new ArrayList<>();
        int tradePointId = params.getInt("p_t_id");
        Cursor cursor = null;
        try {
            // A group counts as filled when every required property has a non-empty value. If it
            // has no required properties, one non-empty value is enough. Groups with no displayed
            // properties are left out by HAVING.
            String sql = "SELECT "
                    + "\ttpg.id AS _id, "
                    + "\ttpg.id AS id, "
                    + "\ttpg.key AS key, "
                    + "\ttpg.name AS name, "
                    + "\ttpg.is_system AS is_system, "
                    + "\tCOUNT(CASE WHEN tp.is_required = 1 THEN 1 ELSE NULL END) AS is_required, "
                    + "\t\tCASE WHEN "
                    + "       ( "
                    + "           CASE WHEN COUNT(CASE WHEN tp.is_required = 1 THEN 1 ELSE NULL END) > 0 "
                    + "           THEN SUM(CASE WHEN LENGTH(IFNULL(tpv.value, '')) AND tp.is_required > 0 THEN 1 ELSE 0 END) "
                    + "                   = COUNT(CASE WHEN tp.is_required = 1 THEN 1 ELSE NULL END) "
                    + "           ELSE SUM(CASE WHEN LENGTH(IFNULL(tpv.value, '')) > 0 THEN 1 ELSE 0 END) > 0 "
                    + "           END "
                    + "       ) THEN 1 ELSE 0 END "
                    + "AS "
                    + "is_filled "
                    + "FROM trade_point_properties_groups tpg "
                    + "LEFT JOIN trade_point_properties tp ON tp.group_id = tpg.id "
                    + "\tAND tp.is_deleted = 0 "
                    + "\tAND tp.display_in_mobile = 1 "
                    + "LEFT JOIN trade_point_properties_values tpv ON tpv.property_id = tp.id "
                    + "\tAND tpv.trade_point_id = ? "
                    + "\tAND tpv.is_deleted = 0 "
                    + "WHERE tpg.is_deleted = 0 "
                    + "\tAND tpg.display_in_mobile = 1 "
                    + "GROUP BY tpg.id "
                    + "HAVING COUNT(tp.id) > 0 "
                    + "ORDER BY tpg.row_order ASC";

            // The single placeholder binds tradePointId, so only this point's values are matched.
            // Putting the filters in the LEFT JOIN ON clauses keeps properties that have no value
            // row.
            cursor = AppDBHelper.getInstance().rawQuery(sql, tradePointId);
            // A null or empty cursor yields an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PropertyGroupItem item = new PropertyGroupItem(cursor);
                    groups.add(item);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            // Errors are logged, and the groups read before the failure are still returned.
            Log.e("Logger", e.getMessage(), e);
        } finally {
            // Runs on every path, so the cursor is closed after both success and failure.
            DBHelper.closeCursor(cursor);
        }

        return groups;
    }
}
