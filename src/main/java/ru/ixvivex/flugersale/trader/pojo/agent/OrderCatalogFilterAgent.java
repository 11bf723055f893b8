/*
 * Persists the order catalog filter state as key/value rows in the catalog_order_filters table and
 * reads it back into a Bundle. saveFilters wipes the table and writes one row per setting plus one
 * row per channel id, storing booleans as 1 or 0. getFilters turns those rows back into Bundle
 * entries under the same keys. hasFilters reports whether any row exists, and clearFilters deletes
 * all rows inside a transaction. Database errors raised inside the try blocks are logged rather
 * than rethrown.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public final class OrderCatalogFilterAgent
{
	// ---------------------------------------------------------------------------------------------
	// METHODS
	// ---------------------------------------------------------------------------------------------

	public static Bundle getFilters()
	{
		Bundle bundle = new Bundle();
		// Channel ids can span many rows, so they are gathered here and stored as one list after
		// the loop.
		ArrayList<Integer> channelsIds = new ArrayList<>();
		Cursor cursor = null;
		try
		{
			// The cursor is closed in the finally block below.
			cursor = AppDBHelper.getInstance().rawQuery("SELECT filter_key, filter_value FROM catalog_order_filters");
			if (cursor != null && cursor.getCount() > 0)
			{
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
				{
					String key = DBHelper.readString("filter_key", cursor);

					// Keys written by saveFilters but not matched here (alcohol_only,
					// filter_with_price, filter_with_sale) fall to the default branch and never
					// reach the Bundle.
					switch (key)
					{
						case "channels_filter_ids":
							channelsIds.add(DBHelper.readInt("filter_value", cursor));
							break;

						case "standard_only":
							// Booleans are stored as 1 or 0; any value other than 1 reads back as
							// false.
							bundle.putBoolean("standard_only",
									DBHelper.readInt("filter_value", cursor) == 1);
							break;

						case "filter_with_rest":
							bundle.putBoolean("filter_with_rest",
									DBHelper.readInt("filter_value", cursor) == 1);
							break;

						case "filter_by_pd":
							bundle.putBoolean("filter_by_pd",
									DBHelper.readInt("filter_value", cursor) == 1);
							break;

						case "storage_id":
							bundle.putInt("storage_id",
									DBHelper.readInt("filter_value", cursor));
							break;

						case "price_type_id":
							bundle.putInt("price_type_id",
									DBHelper.readInt("filter_value", cursor));
							break;

						case "w_d_b_order":
							bundle.putBoolean("w_d_b_order",
									DBHelper.readInt("filter_value", cursor) == 1);
							break;

						case "w_d_b_sale":
							bundle.putBoolean("w_d_b_sale",
									DBHelper.readInt("filter_value", cursor) == 1);
							break;

						default:
							// NOP
							break;
					}
				}
			}
			// Put even when the table is empty, so callers get an empty list rather than a missing
			// key, unless an exception skipped this line.
			bundle.putIntegerArrayList("channels_filter_ids", channelsIds);
		}
		catch (Exception ex)
		{
			Log.e("Logger", ex.getMessage(), ex);
		}
		finally
		{
			DBHelper.closeCursor(cursor);
		}
		// After an exception the Bundle holds only the entries read before the failure.
		return bundle;
	}

	public static boolean hasFilters()
	{
		boolean result = false;
		try
		{
			DBHelper dbHelper = AppDBHelper.getInstance();
			// Counts rows with a non-null filter_value; a single saveFilters call writes ten fixed
			// rows even with no channels, so this turns true after any save. Any exception leaves
			// the result false.
			result = dbHelper
					.queryInt("SELECT COUNT(filter_value) FROM catalog_order_filters") > 0;
		}
		catch (Exception ex)
		{
			Log.e("Logger", ex.getMessage(), ex);
		}
		return result;
	}

	public static void saveFilters(List channelsIds, boolean isStandardOnly,
	                               boolean currentWithRest, boolean withAlcohol, boolean filterByPd, int storageId,
	                               int priceTypeId, boolean withOrder, boolean withSale,
	                               boolean isItemWithPrice, boolean isItemWithSale)
	{
		// Rows are inserted one at a time with no enclosing transaction, so an exception partway
		// keeps the rows already written and is only logged.
		try
		{
			DBHelper dbHelper = AppDBHelper.getInstance();
			ContentValues cv = new ContentValues();

			// Clearing first makes each save replace the previous set instead of appending
			// duplicate keys.
			dbHelper.clearTable("catalog_order_filters");

			if (channelsIds != null)
			{
				cv.clear();
				// One row per id; cv is reused because both columns are overwritten on every pass.
				for (Integer id : (List<Integer>) channelsIds)
				{
					cv.put("filter_key", "channels_filter_ids");
					cv.put("filter_value", id);
					dbHelper.insertRow("catalog_order_filters", cv);
				}
			}

			// No clear is needed here: cv is either empty or holds the last channel row, and both
			// of its keys are overwritten.
			cv.put("filter_key", "standard_only");
			cv.put("filter_value", isStandardOnly ? 1 : 0);
			dbHelper.insertRow("catalog_order_filters", cv);

			cv.clear();
			cv.put("filter_key", "alcohol_only");
			cv.put("filter_value", withAlcohol ? 1 : 0);
			dbHelper.insertRow("catalog_order_filters", cv);

			cv.clear();
			cv.put("filter_key", "filter_with_rest");
			cv.put("filter_value", currentWithRest ? 1 : 0);
			dbHelper.insertRow("catalog_order_filters", cv);

			cv.clear();
			cv.put("filter_key", "filter_with_price");
			cv.put("filter_value", isItemWithPrice ? 1 : 0);
			dbHelper.insertRow("catalog_order_filters", cv);

			cv.clear();
			cv.put("filter_key", "filter_with_sale");
			cv.put("filter_value", isItemWithSale ? 1 : 0);
			dbHelper.insertRow("catalog_order_filters", cv);

			cv.clear();
			cv.put("filter_key", "filter_by_pd");
			cv.put("filter_value", filterByPd ? 1 : 0);
			dbHelper.insertRow("catalog_order_filters", cv);

			cv.clear();
			cv.put("filter_key", "storage_id");
			cv.put("filter_value", storageId);
			dbHelper.insertRow("catalog_order_filters", cv);

			cv.clear();
			cv.put("filter_key", "price_type_id");
			cv.put("filter_value", priceTypeId);
			dbHelper.insertRow("catalog_order_filters", cv);

			cv.clear();
			cv.put("filter_key", "w_d_b_order");
			cv.put("filter_value", withOrder ? 1 : 0);
			dbHelper.insertRow("catalog_order_filters", cv);

			cv.clear();
			cv.put("filter_key", "w_d_b_sale");
			cv.put("filter_value", withSale ? 1 : 0);
			dbHelper.insertRow("catalog_order_filters", cv);
		}
		catch (Exception ex)
		{
			Log.e("Logger", ex.getMessage(), ex);
		}
	}

	public static void clearFilters()
	{
		SQLiteOpenHelper dbHelper = AppDBHelper.getInstance();
		// The transaction begins outside the try, so endTransaction in the finally block runs
		// whenever it was started.
		dbHelper.getWritableDatabase().beginTransaction();
		try
		{
			dbHelper.getWritableDatabase().delete("catalog_order_filters", null, null);

			// Reached only if the delete succeeds; without it, endTransaction rolls the delete
			// back.
			dbHelper.getWritableDatabase().setTransactionSuccessful();
		}
		catch (Exception ex)
		{
			Log.e("Logger", ex.getMessage(), ex);
		}
		finally
		{
			dbHelper.getWritableDatabase().endTransaction();
		}
	}
}
