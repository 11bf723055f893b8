/*
 * Reads delivery types from the order_deliver_types table, choosing a default type id and listing
 * types as spinner items ordered by name.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class OrderDeliveryTypeAgent
{
	// ---------------------------------------------------------------------------------------------
	// METHODS
	// ---------------------------------------------------------------------------------------------

	public static int getMainDeliveryTypeId()
	{
		// When the setting disables a default delivery type, 0 is returned without querying the
		// table.
		if (AppSettings.isDontUseDefaultDeliveryType())
		{
			return 0;
		}
		DBHelper dbHelper = AppDBHelper.getInstance();
		int id = dbHelper.queryInt(
				"SELECT id FROM order_deliver_types" +
						" WHERE is_main = 1"
						+ " AND is_deleted = 0");
		// A result of 0 counts as no main type, so the alphabetically first non-deleted type is
		// used; if that is also 0, the caller gets 0.
		if (id == 0)
		{
			id = dbHelper.queryInt(
					"SELECT id FROM order_deliver_types" +
							" WHERE is_deleted = 0" +
							" ORDER BY name ASC LIMIT 1");
		}
		return id;
	}

	public static ArrayList getDeliveryTypes(boolean isShowDeleted)
	{
		ArrayList<DefaultSpinnerItem> deliveryTypesList = new ArrayList<>();
		Cursor cursor = null;
		try
		{
			DBHelper dbHelper = AppDBHelper.getInstance();
			cursor = dbHelper.rawQuery("SELECT "
					+ "\tid "
					+ ", \tname "
					+ "FROM order_deliver_types "
					+ (isShowDeleted ? "" : "WHERE is_deleted = 0 ")
					+ "ORDER BY name ASC");

			if (cursor != null && cursor.getCount() > 0)
			{
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
				{
					deliveryTypesList.add(
							new DefaultSpinnerItem(
									DBHelper.readInt("id", cursor),
									DBHelper.readString("name", cursor)));
				}
			}
		}
		catch (Exception e)
		{
			// NOP
		}
		finally
		{
			DBHelper.closeCursor(cursor);
		}
		return deliveryTypesList;
	}
}
