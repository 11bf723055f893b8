/*
 * Builds and runs the SQLite query behind the ordered-equipment report on the loader's background
 * thread. It returns one row per equipment item with the summed ordered quantity. Optional status,
 * trade point and own-user conditions are assembled as " AND ..." fragments and appended after the
 * date range. The period bounds are bound to the two placeholders.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.framework.base.BaseCursorLoader;

public final class OrderedEquipmentDetailedReportLoader extends BaseCursorLoader {
    public OrderedEquipmentDetailedReportLoader(Context context) {
        super(context);
    }

    @Override
    public final Cursor loadInBackground() {
        String statusFilter;
        // Without params no query is built and the loader delivers null.
        if (this.params == null) {
            return null;
        }
        OrderEquipmentAgent instance = OrderEquipmentAgent.getInstance();
        instance.getClass();
        ArrayList statusIds = this.params.getIntegerArrayList("status_ids");
        String tradePointFilter = "";
        // A null or empty status list adds no status condition, so orders of every status are
        // counted.
        if (statusIds == null || statusIds.size() <= 0) {
            statusFilter = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(" AND o.status_id IN (");
            statusFilter = FragmentNavigator.appendJoined(statusIds, ", ", sb, ") ");
        }
        // The trade point condition is added only for a positive trade point id, and the user
        // condition only when the own filter is on; otherwise each stays an empty string.
        if (ReportParams.getTradePointId() > 0) {
            tradePointFilter = FragmentNavigator.appendTradePointId(new StringBuilder(" AND o.trade_point_id = "), " ");
        }
        String userFilter = ReportParams.isOwnFilter() ? FragmentNavigator.appendUserId(new StringBuilder(" AND o.user_id = "), " ") : "";
        StringBuilder fromClause = new StringBuilder(" FROM equipment_orders_equipment eoe ");
        fromClause.append("INNER JOIN equipment_orders o ON o.id = eoe.equipment_order_id ");
        fromClause.append("INNER JOIN equipment e ON e.id = eoe.equipment_id ");
        fromClause.append("LEFT JOIN order_statuses os ON os.id = o.status_id ");
        // The two ? placeholders are filled in order by ReportParams.getPeriodStart() and
        // getPeriodEnd() in the rawQuery call below.
        fromClause.append("\tAND e.is_dir = 0 WHERE o.date >= ? ");
        fromClause.append("\tAND o.date <= ? ");
        // Outside demo mode only orders with positive ids are counted
        if (!App.isDemo) {
            fromClause.append(" AND o.id > 0  ");
        }
        fromClause.append(tradePointFilter);
        fromClause.append(statusFilter);
        fromClause.append(userFilter);
        fromClause.append("GROUP BY e.id ORDER BY e.name");
        // e.id is aliased to _id because CursorAdapter needs that column. request totals
        // eoe.request over every matching order line of one equipment item.
        StringBuilder query = new StringBuilder("SELECT \te.id AS _id, \te.name AS name, \te.marking AS marking, \tSUM(eoe.request) AS request");
        query.append(fromClause.toString());
        String sql = query.toString();
        try {
            return AppDBHelper.getInstance().rawQuery(sql, ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
        } catch (Exception e) {
            Log.e("OrderEquipmentAgent", e.getMessage(), e);
            return null;
        }
    }
}
