/*
 * Queries refunded equipment for the report period on the loader's background thread. It returns
 * one row per equipment item with the summed refunded quantity and its unit name. Optional status,
 * trade point and own-user conditions are built on the er alias. They are appended in that order
 * after the two date placeholders, which are bound to the period start and end.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentEquipmentAgent;
import ru.ixvivex.framework.base.BaseCursorLoader;

public final class RefundedEquipmentDetailedReportLoader extends BaseCursorLoader {
    public RefundedEquipmentDetailedReportLoader(Context context) {
        super(context);
    }

    @Override
    public final Cursor loadInBackground() {
        String statusFilter;
        // With no params the load yields a null cursor.
        if (this.params == null) {
            return null;
        }
        RefundmentEquipmentAgent instance = RefundmentEquipmentAgent.getInstance();
        instance.getClass();
        ArrayList statusIds = this.params.getIntegerArrayList("status_ids");
        String userFilter = "";
        // An empty status list adds no status condition.
        if (statusIds == null || statusIds.size() <= 0) {
            statusFilter = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(" AND er.status_id IN (");
            statusFilter = FragmentNavigator.appendJoined(statusIds, ", ", sb, ") ");
        }
        // A trade point id of zero or below leaves the trade point condition out; the user
        // condition is added only when the own filter is on.
        String tradePointFilter = ReportParams.getTradePointId() > 0 ? FragmentNavigator.appendTradePointId(new StringBuilder(" AND er.trade_point_id = "), " ") : "";
        if (ReportParams.isOwnFilter()) {
            userFilter = FragmentNavigator.appendUserId(new StringBuilder(" AND er.user_id = "), " ");
        }
        StringBuilder query = new StringBuilder("SELECT ");
        query.append("	e.id AS _id, ");
        query.append("	e.id AS id, ");
        query.append("	e.name AS name, ");
        // IFNULL turns a missing marking or unit name into an empty string, and the adapter reads
        // an empty marking as none.
        query.append("	IFNULL(e.marking, '') AS marking, ");
        query.append("	ere.equipment_refundment_id AS request_id, ");
        query.append("	SUM(ere.request) AS request, ");
        query.append("	IFNULL(ou.name, '') AS unit_name ");
        query.append("FROM equipment_refundments_equipment ere ");
        query.append("INNER JOIN equipment_refundments er ON er.id = ere.equipment_refundment_id ");
        query.append("INNER JOIN equipment e ON e.id = ere.equipment_id ");
        query.append("	AND e.is_dir = 0 ");
        query.append("LEFT JOIN order_units ou ON ou.id = e.order_unit_id ");
        query.append("LEFT JOIN refundment_statuses rs ON rs.id = er.status_id ");
        query.append("WHERE er.date >= ? ");
        query.append("	AND er.date <= ? ");
        query.append(statusFilter);
        query.append(tradePointFilter);
        query.append(userFilter);
        // Grouping by ere.equipment_id folds all refund lines of one item into a single row, and
        // the rows are sorted by name.
        query.append("GROUP BY ere.equipment_id ");
        query.append("ORDER BY e.name ASC");
        try {
            return AppDBHelper.getInstance().rawQuery(query.toString(), ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
        } catch (Exception e) {
            // Errors are logged under the RefundmentEquipmentAgent tag and the loader receives
            // null.
            Log.e("RefundmentEquipmentAgent", e.getMessage(), e);
            return null;
        }
    }
}
