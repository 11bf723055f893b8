/*
 * Loads the equipment recorded for a trade point by summing quantities from its equipment sales.
 * Each result row becomes an EquipmentListItem, and the rows are ordered by name. A shared
 * instance is available through Holder.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.EquipmentListItem;

/**
 * Shared instance is kept in Holder.
 */
public class EquipmentListAgent {

    public static class Holder {
        public static final EquipmentListAgent instance = new EquipmentListAgent();
    }

    public static EquipmentListAgent getInstance() {
        return Holder.instance;
    }

    /**
     * Equipment delivered to the trade point by its equipment sales, one row per equipment.
     */
    public ArrayList<EquipmentListItem> loadItemsPerTradePoint(int tradePointId) {
        // The list stays empty when there are no rows or the query fails.
        ArrayList<EquipmentListItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Sums ese.amount for each equipment item over all of the point's sales, so two sales
            // of 3 and 2 give a count of 5. A missing weight reads as 0.
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT e.id AS id, e.name AS name, SUM(ese.amount) AS count, IFNULL(e.weight, 0) AS weight"
                            + " FROM equipment_sales_equipment ese"
                            + " INNER JOIN equipment_sales es ON es.id = ese.equipment_sale_id AND es.trade_point_id = ?"
                            + " INNER JOIN equipment e ON e.id = ese.equipment_id"
                            + " GROUP BY e.id ORDER BY e.name ASC", tradePointId);
            // moveToFirst returns false for an empty result, which skips the loop.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    items.add(new EquipmentListItem(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // On failure the items read so far are still returned.
            Log.e("EquipmentListAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return items;
    }
}
