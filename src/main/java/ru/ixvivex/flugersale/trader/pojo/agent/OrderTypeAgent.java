/*
 * Singleton that reads order types from the local database. It picks the default type and lists
 * non-deleted types sorted by name. The default is the non-deleted main type, falling back to the
 * first non-deleted type by name. A setting can switch the default off entirely, and then 0 is
 * returned.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.framework.pojo.entity.ExtendedSpinnerItem;

public final class OrderTypeAgent {
	private OrderTypeAgent() { }

	public static OrderTypeAgent getInstance() {
		return Holder.instance;
	}

	/**
	 * The fallback runs only when the main-type query gives 0. A result of 0 means no default
	 * applies.
	 */
	public int getDefaultOrderTypeId() {
		if (AppSettings.isDontUseDefaultOrderType()) return 0;
		DBHelper dbh = AppDBHelper.getInstance();
		int result = dbh.queryInt(
				"SELECT id" +
						" FROM order_types" +
						" WHERE is_main = 1" +
						" AND is_deleted = 0");
		if (result == 0)
			result = dbh.queryInt(
					"SELECT id" +
							" FROM order_types" +
							" WHERE is_deleted = 0" +
							" ORDER BY name ASC" +
							" LIMIT 1");
		return result;
	}

	public List<ExtendedSpinnerItem> getOrderTypes() {
		List<ExtendedSpinnerItem> result = new ArrayList<>();
		Cursor cursor = null;
		try {
			DBHelper dbh = AppDBHelper.getInstance();
			// The id is aliased as _id, the column name Android cursor adapters expect. is_main is
			// carried into each item.
			cursor = dbh.rawQuery(
					"SELECT " +
							"\tid AS _id, " +
							"\tname AS name, " +
							"\tis_main AS is_main " +
							"FROM order_types " +
							"WHERE is_deleted = 0 " +
							"ORDER BY name ASC");
			if (cursor != null && cursor.getCount() > 0)
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
					result.add(new ExtendedSpinnerItem(
							DBHelper.readInt("_id", cursor),
							DBHelper.readString("name", cursor),
							DBHelper.readInt("is_main", cursor)));
		} catch (Exception ignore) { } finally {
			DBHelper.closeCursor(cursor);
		}
		return result;
	}

	/**
	 * Counts only types that are not deleted, matching what getOrderTypes lists.
	 */
	public boolean hasOrderTypes() {
		DBHelper dbh = AppDBHelper.getInstance();
		return dbh.queryInt("SELECT COUNT(id)" +
				" FROM order_types" +
				" WHERE is_deleted = 0") > 0;
	}

	private static class Holder {
		private static final OrderTypeAgent instance = new OrderTypeAgent();
	}
}
