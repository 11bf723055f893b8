/*
 * Reads trade point property groups from the application database: how many required properties a
 * group has, a group's name by key, and which groups should be shown. The count and the visible-id
 * list log any exception and fall back to 0 or the partial list.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public final class TradePointGroupAgent {

	public static int countRequiredProperties(int groupId) {
		try {
			// The CASE yields NULL for non-required rows and COUNT skips NULLs, so only
			// is_required = 1 rows are counted. A return of 0 can mean either none or a logged
			// failure.
			return AppDBHelper.getInstance().queryInt("SELECT" +
					" COUNT(CASE WHEN is_required = 1 THEN 1 ELSE NULL END)" +
					" FROM trade_point_properties WHERE group_id = ?", groupId);
		} catch (Exception e) {
			Log.e("Logger", e.getMessage(), e);
		}
		return 0;
	}

	public static String getGroupName(String key) {
		return AppDBHelper.getInstance().queryString("SELECT" +
				"    name" +
				" FROM trade_point_properties_groups" +
				" WHERE key = ?", key);
	}

	public static ArrayList<Integer> getVisibleGroupIds() {
		ArrayList<Integer> groupIds = new ArrayList<>();
		Cursor cursor = null;
		try {
			// The inner join keeps only groups that have at least one visible, non-deleted
			// property. GROUP BY then returns each such group once; a group with three matching
			// properties yields a single id.
			cursor = AppDBHelper.getInstance().rawQuery("SELECT" +
					"   tppg.id AS id" +
					" FROM trade_point_properties_groups tppg" +
					" INNER JOIN trade_point_properties tp ON tp.group_id = tppg.id" +
					" WHERE tppg.is_system = 0" +
					"    AND tppg.display_in_mobile = 1" +
					"    AND tppg.is_deleted = 0" +
					"    AND tp.display_in_mobile = 1" +
					"    AND tp.is_deleted = 0" +
					" GROUP BY tppg.id");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					groupIds.add(DBHelper.readInt("id", cursor));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e("Logger", e.getMessage(), e);
		} finally {
			DBHelper.closeCursor(cursor);
		}
		return groupIds;
	}
}
