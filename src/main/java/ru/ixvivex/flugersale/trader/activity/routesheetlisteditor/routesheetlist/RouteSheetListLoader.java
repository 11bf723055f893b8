/*
 * Loads on a background thread the route sheets dated within about one month before and after now,
 * each with its count of linked trade points, ordered by date ascending. Each result row becomes a
 * RouteSheetListItem built from the cursor. On any exception the error is logged and the items
 * collected so far are returned, so the result is never null.
 */
package ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheetlist;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.RouteSheetListItem;
import ru.ixvivex.framework.base.BaseListLoader;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Загрузчик путевых листов за период от месяца назад до месяца вперёд.
 */
public final class RouteSheetListLoader extends BaseListLoader {

    public RouteSheetListLoader(Context context) {
        super(context);
    }

    @Override
    public List<RouteSheetListItem> loadInBackground() {
        ArrayList<RouteSheetListItem> list = new ArrayList<>();
        // 2629743 секунд - средняя длина месяца
        long dateFrom = DateHelper.nowSeconds() - 2629743;
        long dateTo = DateHelper.nowSeconds() + 2629743;
        Cursor cursor = null;
        try {
            // The LEFT JOIN with COUNT(rt.id) gives 0 for route sheets without trade points
            // instead of dropping them, and GROUP BY r.id yields one row per route sheet.
            cursor = AppDBHelper.getInstance()
                    .rawQuery("SELECT \tCOUNT(rt.id) AS trade_point_count, \tr.id AS id, \tr.date AS date, \tr.status AS status, \tr.is_available AS is_available, \tr.reject_reason AS reject_reason, \tr.is_template AS is_template, \tr.is_unsent AS is_unsent FROM route_list r \tLEFT JOIN route_trade_points rt ON rt.route_list_id = r.id WHERE r.date >= "
                            + dateFrom + " AND r.date <= " + dateTo + " GROUP BY r.id ORDER BY r.date ASC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(new RouteSheetListItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
        } finally {
            // Closed in finally so the cursor is released on both success and failure.
            DBHelper.closeCursor(cursor);
        }
        return list;
    }
}
