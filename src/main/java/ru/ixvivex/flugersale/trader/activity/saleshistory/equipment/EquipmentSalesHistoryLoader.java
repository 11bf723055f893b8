/*
 * Runs the equipment sales history query on a background thread. It needs params holding "c_id",
 * set by the fragment before forcing a load; without params it returns null. The query yields one
 * row per order of that equipment dated at or after the cutoff, with the requested total, the
 * amount delivered by sales tied to that order, and the order unit name, newest first.
 */
package ru.ixvivex.flugersale.trader.activity.saleshistory.equipment;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Calendar;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.framework.base.BaseCursorLoader;

/**
 * Загрузчик списка
 */
public final class EquipmentSalesHistoryLoader
        extends BaseCursorLoader {

    public EquipmentSalesHistoryLoader(@NonNull final Context context) {
        super(context);
    }

    @Override
    public Cursor loadInBackground() {
        // Stays null when params are missing or the query throws; the fragment handles null as an
        // empty list.
        Cursor cursor = null;
        if (params != null) {
            final int equipmentId = params.getInt("c_id");
            final Calendar calendar = Calendar.getInstance();
            // Cutoff is now minus the store period in days; a 30-day period run on 31 March gives
            // 1 March at the same time of day.
            calendar.add(Calendar.DAY_OF_MONTH, -AppSettings.getDocRegistryStorePeriod());
            try {
                // The constant 0 AS _id supplies the _id column CursorAdapter requires; the cutoff
                // is passed as whole seconds since the epoch, compared against eo.date, and rows
                // are grouped per order and equipment.
                cursor = AppDBHelper.getInstance()
                                    .rawQuery("SELECT    0 AS _id,    eo.date AS date, \tSUM(eoe.request) AS request, \t( \t\tSELECT SUM(ese.amount) \t\tFROM equipment_sales_equipment ese \t\tINNER JOIN equipment_sales es ON ese.equipment_sale_id = es.id \t\tWHERE ese.equipment_id = eoe.equipment_id \t\t\tAND es.order_id = eo.id \t) AS amount, \tou.name AS unit_name FROM equipment_orders eo INNER JOIN equipment_orders_equipment eoe ON eoe.equipment_order_id = eo.id INNER JOIN equipment e ON e.id = eoe.equipment_id INNER JOIN order_units ou ON ou.id = e.order_unit_id WHERE eoe.equipment_id = ?    AND eo.date >= ?    AND eo.id > 0 GROUP BY eoe.equipment_order_id, eoe.equipment_id ORDER BY eo.date DESC ",
                                        equipmentId, (int) (calendar.getTimeInMillis() / 1000));
            } catch (final Exception ex) {
                // The error is logged and the null cursor is returned.
                Log.e("SaleEquipmentAgent",
                    "\u041e\u0448\u0438\u0431\u043a\u0430 \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438 \u0438\u0441\u0442\u043e\u0440\u0438\u0438 \u043f\u0440\u043e\u0434\u0430\u0436 \u043e\u0431\u043e\u0440\u0443\u0434\u043e\u0432\u0430\u043d\u0438\u044f",
                    ex);
            }
        }
        return cursor;
    }
}
