package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class StorageAgent {

	/**
	 * Both ids are concatenated into the SQL as ints, so no quoting is needed; how an empty result
	 * reads depends on queryDouble.
	 */
	public static double getVirtualRest(int productId, int virtualStorageId) {
		return AppDBHelper.getInstance()
				.queryDouble("SELECT virtual_rest"
						+ " FROM product_rests"
						+ " WHERE    product_id = " + productId
						+ " AND storage_id = " + virtualStorageId);
	}

	/**
	 * Запрос основного склада
	 */
	public static int findAvailableStorageId(int contractorId, int tradePointId) {
		DBHelper db = AppDBHelper.getInstance();
		int result;

		// With virtual storages on, only virtual ones qualify, both for the main-storage lookup
		// and for the fallback scan below.
		String condition = AppSettings.isUseVirtualStorage()
				? "AND s.is_virtual = 1" : "";

		String sql = "SELECT " +
				"	s.id FROM storages s " +
				"WHERE s.is_deleted = 0 " + condition +
				"	AND s.is_main = 1";

		// A result of 0 is taken to mean no main storage was found, so storage id 0 can never be
		// returned as the main one.
		result = db.queryInt(sql);
		if (result != 0)
			return result;

		// Fallback: pick the first non-deleted storage that has a price type for this contractor
		// and trade point. The query has no ORDER BY, so "first" follows the database's row order.
		sql = "SELECT s.id FROM storages s " +
				"WHERE s.is_deleted = 0 " + condition;

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					int id = DBHelper.readInt("id", cursor);
					//Проверяется наличие цены на остатках склада
					if (PriceAgent.getPriceTypes(contractorId, tradePointId, id, false).size() > 0) {
						result = id;
						break;
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception ignored) {
		} finally {
			// Runs on every path, including the early break, so the cursor is always released.
			DBHelper.closeCursor(cursor);
		}

		return result;
	}

	/**
	 * Запрос если имеются виртуальные склады пользователю
	 *
	 * @return true - если найден хотя бы один склад
	 */
	public static boolean hasStorages() {
		DBHelper db = AppDBHelper.getInstance();

		String condition = AppSettings.isUseVirtualStorage()
				? " AND is_virtual = 1" : "";

		// Uses the same virtual-only filter as getStorageItems, so a true result means that list is
		// non-empty.
		String sql = "SELECT COUNT(id) FROM storages " +
				"WHERE is_deleted = 0 " + condition;

		return db.queryInt(sql) > 0;
	}

	/**
	 * Проверка виртуального склада на доступность
	 *
	 * @param virtualStorageId - id виртуального склада
	 * @return true - если найден хотя бы один склад
	 */
	public static boolean hasStorage(int virtualStorageId) {
		DBHelper db = AppDBHelper.getInstance();

		// This only checks that the id exists and is not deleted; the virtual flag is not
		// consulted here.
		String sql = "SELECT COUNT(*) FROM storages " +
				"WHERE id = " + virtualStorageId + " AND is_deleted = 0";

		return db.queryInt(sql) > 0;
	}

	/**
	 * Запрос виртуальных складов пользователю
	 *
	 * @return список доступных виртуальных складов
	 */
	public static ArrayList<DefaultSpinnerItem> getStorageItems() {
		ArrayList<DefaultSpinnerItem> storages = new ArrayList<>();
		String condition = AppSettings.isUseVirtualStorage()
				? " AND s.is_virtual = 1 " : "";

		// The id is aliased to _id, which is the column the spinner items are built from below.
		String query = "SELECT " +
				"	s.id AS _id, " +
				"	s.name AS name FROM storages s " +
				"WHERE s.is_deleted = 0 " + condition +
				"ORDER BY s.name";
		Cursor cursor = null;
		try {
			cursor = AppDBHelper.getInstance().rawQuery(query);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					storages.add(new DefaultSpinnerItem(
							DBHelper.readInt("_id", cursor),
							DBHelper.readString("name", cursor)));

					cursor.moveToNext();
				}
			}
		} catch (Exception ignored) {
		} finally {
			DBHelper.closeCursor(cursor);
		}
		return storages;
	}
}
