/*
 * Builds the list of stage items for one visit on a background thread. Role 1 users get rows from
 * visit_stages, left-joined to deviation types and to the deviations recorded for this visit,
 * filtered by route mode and a courier/license condition, ordered by priority. A synthetic tasks
 * item is appended when the trade point has active tasks. Other roles get a fixed list of eight
 * stage keys. visitId, tradePointId and onRoute must be set before loading; errors are logged and
 * the list built so far is returned.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.TaskAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitStageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.VisitStageItem;

/**
 * This class encapsulates the details of loading the runtime info for a Visit Stage items.
 */
public final class VisitStageLoader extends AsyncTaskLoader {
    public int visitId;
    public int tradePointId;
    /**
     * Chooses which required column and which visibility flag of visit_stages the query uses.
     */
    public boolean onRoute;

    @Override
    public Object loadInBackground() {
        ArrayList<VisitStageItem> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            String requiredStageColumnName;
            String visibleStageCondition;
            if (onRoute) {
                requiredStageColumnName = "is_required_on_route";
                visibleStageCondition = " vs.is_visible = 1 ";
            } else {
                requiredStageColumnName = "is_required_out_route";
                visibleStageCondition = " vs.is_show_off_route = 1 ";
            }
            // Outside debug builds the delivery stage is excluded when the user's is_courier is
            // not positive or when isDeliveryLicenseValid returns true; otherwise only a space is
            // appended before ORDER BY.
            if (!App.DEBUG && (AppDBHelper.getInstance().queryInt("SELECT is_courier\nFROM users u\nWHERE u.id = ?\n", App.getCurrentUser().getId()) <= 0 || VisitStageAgent.isDeliveryLicenseValid()))
                visibleStageCondition += "AND vs.key != \"delivery\"";
            else
                visibleStageCondition += " ";
            if (App.getCurrentUser().getRoleId() == 1) {
                cursor = AppDBHelper.getInstance().rawQuery("SELECT \tvs.key AS key," +
                        " \tvs." + requiredStageColumnName + " AS " + requiredStageColumnName + "," +
                        " \tdrt.id AS deviation_reason_type_id," +
                        " \tvd.deviation_reason_id AS deviation_reason_id FROM visit_stages vs LEFT JOIN deviation_reasons_types drt ON drt.key = vs.key LEFT JOIN visit_deviations vd ON vd.deviation_reason_type_id = drt.id\tAND vd.visit_id = ? WHERE " + visibleStageCondition + "ORDER BY vs.priority ASC", visitId);
                // With no rows the tasks item is not added either, so the result stays empty.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        results.add(new VisitStageItem(cursor, visitId));
                        cursor.moveToNext();
                    }
                    // The tasks item goes after all database rows, so it always comes last.
                    if (TaskAgent.getInstance().activeTasksAvailable(tradePointId)) {
                        VisitStageItem visitStageItem = new VisitStageItem();
                        visitStageItem.setName(App.instance.getString(R.string.vs_tasks));
                        visitStageItem.setDescription(App.instance.getString(R.string.vs_tasks_description));
                        visitStageItem.setKey("tasks");
                        visitStageItem.setLogoResId(R.drawable.ic_operative_tasks);
                        results.add(visitStageItem);
                    }
                }
            } else {
                // Other roles get these stages in this fixed order, without querying visit_stages.
                results.add(new VisitStageItem("order_goods", visitId));
                results.add(new VisitStageItem("order_equipment", visitId));
                results.add(new VisitStageItem("refund_goods", visitId));
                results.add(new VisitStageItem("refund_equipment", visitId));
                results.add(new VisitStageItem("photo_report", visitId));
                results.add(new VisitStageItem("pos", visitId));
                results.add(new VisitStageItem("rival_promo_activity", visitId));
                results.add(new VisitStageItem("polls", visitId));
            }
        } catch (Exception e) {
            // The partly filled list is still returned after a failure.
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return results;
    }

    /**
     * The context is handed to AsyncTaskLoader; the public fields stay at their defaults until the
     * caller sets them.
     */
    public VisitStageLoader(Context context) {
        super(context);
    }
}
