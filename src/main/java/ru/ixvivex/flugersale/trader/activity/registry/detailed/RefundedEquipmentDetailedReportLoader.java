package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentEquipmentAgent;
import ru.ixvivex.framework.base.BaseCursorLoader;

/**
 * Builds the refunded equipment summary query over equipment refunds, grouped by equipment.
 */
public final class RefundedEquipmentDetailedReportLoader extends BaseCursorLoader {
    public RefundedEquipmentDetailedReportLoader(Context context) {
        super(context);
    }

    @Override
    public final Cursor loadInBackground() {
        String str;
        if (this.params == null) {
            // Without params there is nothing to load.
            return null;
        }
        RefundmentEquipmentAgent instance = RefundmentEquipmentAgent.getInstance();
        Bundle bundle = this.params;
        instance.getClass();
        ArrayList integerArrayList = bundle.getIntegerArrayList("status_ids");
        String str2 = "";
        // An empty status list adds no status condition; str2 is still empty here.
        if (integerArrayList == null || integerArrayList.size() <= 0) {
            str = str2;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(" AND er.status_id IN (");
            str = FragmentNavigator.appendJoined(integerArrayList, ", ", sb, ") ");
        }
        String str3 = ReportParams.getTradePointId() > 0 ? FragmentNavigator.appendTradePointId(new StringBuilder(" AND er.trade_point_id = "), " ") : str2;
        // str2 is reused for the user condition after the trade point part has taken its empty
        // value.
        if (ReportParams.isOwnFilter()) {
            str2 = FragmentNavigator.appendUserId(new StringBuilder(" AND er.user_id = "), " ");
        }
        StringBuilder sb2 = new StringBuilder("SELECT ");
        sb2.append("	e.id AS _id, ");
        sb2.append("	e.id AS id, ");
        sb2.append("	e.name AS name, ");
        sb2.append("	IFNULL(e.marking, '') AS marking, ");
        // With grouping, request_id is taken from one refund of the group, not from every refund.
        sb2.append("	ere.equipment_refundment_id AS request_id, ");
        sb2.append("	SUM(ere.request) AS request, ");
        sb2.append("	IFNULL(ou.name, '') AS unit_name ");
        sb2.append("FROM equipment_refundments_equipment ere ");
        sb2.append("INNER JOIN equipment_refundments er ON er.id = ere.equipment_refundment_id ");
        sb2.append("INNER JOIN equipment e ON e.id = ere.equipment_id ");
        // Folder equipment is excluded through the inner join.
        sb2.append("	AND e.is_dir = 0 ");
        sb2.append("LEFT JOIN order_units ou ON ou.id = e.order_unit_id ");
        sb2.append("LEFT JOIN refundment_statuses rs ON rs.id = er.status_id ");
        sb2.append("WHERE er.date >= ? ");
        sb2.append("	AND er.date <= ? ");
        sb2.append(str);
        sb2.append(str3);
        sb2.append(str2);
        // One row per equipment item, ordered by name.
        sb2.append("GROUP BY ere.equipment_id ");
        sb2.append("ORDER BY e.name ASC");
        try {
            // Both placeholders take the period bounds, inclusive.
            return AppDBHelper.getInstance().rawQuery(sb2.toString(), ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
        } catch (Exception e2) {
            Log.e("RefundmentEquipmentAgent", e2.getMessage(), e2);
            // Errors are logged and return null, which shows as an empty list.
            return null;
        }
    }
}
