/*
 * Reads visit data for the visits screens from the local database through one shared instance. Two
 * lookups share a query template that finds the newest visit with a negative id and an empty
 * unique_id, filling in the column to return. getVisits builds a query on each call that lists a
 * trade point's visits within the report period taken from ReportParams, and it turns each row
 * into a VisitsItem.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.activity.registry.list.visits.VisitsItem;
import ru.ixvivex.framework.helper.DateHelper;

public final class VisitsAgent {
	/**
	 * %s takes a visit column name; the INNER JOIN skips visits whose trade point row is absent,
	 * and the newest by date is chosen.
	 */
	private static final String UNCOMPLETED_VISIT = "SELECT v.%s FROM visits v"
			+ " INNER JOIN trade_points t ON t.id = v.trade_point_id"
			+ " WHERE v.id < 0 AND v.unique_id = '' ORDER BY v.date DESC LIMIT 1";

	public static VisitsAgent getInstance() {
		return Holder.instance;
	}

	/**
	 * The instance is created when Holder is first initialized, which the first getInstance call
	 * triggers.
	 */
	public static class Holder {
		public static final VisitsAgent instance = new VisitsAgent();
	}

	/**
	 * The latest visit that was started on the device and not confirmed yet, 0 when none.
	 */
	public int getUncompletedVisitId() {
		return AppDBHelper.getInstance().queryInt(String.format(UNCOMPLETED_VISIT, "id"));
	}

	public int getUncompletedTradePointId() {
		// Selects the same row as getUncompletedVisitId but returns its trade point id.
		return AppDBHelper.getInstance().queryInt(String.format(UNCOMPLETED_VISIT, "trade_point_id"));
	}

	/**
	 * The visits of a trade point in the report period, latest first: the day, the stages with
	 * documents, whether the visit was ended and whether it was in route. The list is read again
	 * on every call, also when the screen is rebuilt.
	 */
	public ArrayList<VisitsItem> getVisits(int tradePointId, boolean isSaveInstance) {
		ArrayList<VisitsItem> visits = new ArrayList<>();
		// stageTables and stageNames are parallel arrays: index i pairs a table with its label and
		// with the column alias s followed by i.
		String[] stageTables = {"orders", "equipment_orders", "refundments", "equipment_refundments", "encashments", "visit_photos"};
		int[] stageNames = {R.string.vs_order_goods, R.string.vs_order_equipment, R.string.vs_refund_goods,
				R.string.vs_refund_equipment, R.string.vs_encashment, R.string.vs_photo_report};
		StringBuilder query = new StringBuilder("SELECT v.date AS date, v.date_end AS date_end, v.route_trade_point_id AS route_trade_point_id");
		for (int i = 0; i < stageTables.length; i++) {
			// Each stage becomes an EXISTS subquery aliased s0 to s5 that is 1 when the table has
			// a row for the visit; for example, a visit with an order and photos has s0 = 1 and s5
			// = 1.
			query.append(", EXISTS (SELECT 1 FROM ").append(stageTables[i]).append(" d WHERE d.visit_id = v.id) AS s").append(i);
		}
		query.append(" FROM visits v WHERE v.trade_point_id = ? AND v.date >= ? AND v.date <= ? ORDER BY v.date DESC");
		Cursor cursor = null;
		try {
			cursor = AppDBHelper.getInstance().rawQuery(query.toString(), tradePointId,
					ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
			if (cursor != null && cursor.getCount() > 0) {
				// The do-while reads a row before moving on, so the cursor must already be on its
				// first row when returned.
				do {
					VisitsItem item = new VisitsItem();
					item.visitDate = DateHelper.fromSeconds(DBHelper.readInt("date", cursor));
					item.completed = DBHelper.readInt("date_end", cursor) > 0;
					item.hasRoute = DBHelper.readInt("route_trade_point_id", cursor) > 0;
					StringBuilder stages = new StringBuilder();
					for (int i = 0; i < stageTables.length; i++) {
						if (DBHelper.readInt("s" + i, cursor) > 0) {
							// Labels are joined with ", " in array order; for example, order goods
							// plus photo report gives those two labels separated by a comma.
							stages.append(stages.length() > 0 ? ", " : "").append(App.instance.getString(stageNames[i]));
						}
					}
					item.stages = stages.toString();
					visits.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Any failure is logged, and the rows read so far are still returned.
			Log.e("VisitsAgent", e.getMessage(), e);
		} finally {
			DBHelper.closeCursor(cursor);
		}
		return visits;
	}
}
