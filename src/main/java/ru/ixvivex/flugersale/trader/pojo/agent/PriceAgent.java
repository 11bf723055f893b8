/*
 * Decides which price types an order may use, from price-type bindings to contractors, storages,
 * trade points, delivery zones and the catalog. findDefaultPriceType walks a fixed chain of
 * lookups and returns the first nonzero id. getPriceTypes first probes the bindings in its own
 * order to pick a source and stores it in the static currentPriceType. It then runs the list query
 * for that source and maps each row to a DefaultSpinnerItem, and getPriceTypeIds reduces that list
 * to ids. Because currentPriceType is shared static state, each getPriceTypes call replaces the
 * value every other caller sees.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.database.Cursor;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class PriceAgent {
    /**
     * Assigned in every getPriceTypes call before its switch reads it, so it holds the source
     * chosen by the most recent call.
     */
    public static EPriceType currentPriceType;

    public static ArrayList getPriceTypeIds(int contractorId, int tradePointId,
											int storageId) {
		ArrayList priceTypeIds;
		priceTypeIds = new ArrayList<>();
		try {
			// usePromoPrices is true here, so only promo price types are collected, and the call
			// also overwrites currentPriceType.
			ArrayList<DefaultSpinnerItem> priceTypes = getPriceTypes(contractorId, tradePointId, storageId, true);
			if (priceTypes.size() > 0) {
				for (DefaultSpinnerItem priceType : priceTypes) {
					priceTypeIds.add(priceType.itemId);
				}
			}
		} catch (Exception e) { /* Ничего не делаем */ }
		// Any exception leaves the list empty or partly filled instead of reaching the caller.
		return priceTypeIds;
	}

	public static int findDefaultPriceType(int contAgentId, int tradePointId, int storageId) {
		int priceTypeId;
		StringBuilder sql;
		DBHelper db = AppDBHelper.getInstance();

		// The first step looks for the contractor's main price type that is also bound to the
		// given storage; the storages join requires the storage row to exist.
		sql = new StringBuilder("SELECT ");
		sql.append("\tpt.id ");
		sql.append("FROM price_types pt ");
		// Справочник видов цены по контрагентам
		sql.append("INNER JOIN contractor_price_types cpt ");
		sql.append("ON pt.id = cpt.price_type_id ");
		// Справочник видов цен по складам
		sql.append("INNER JOIN price_type_storages pts ");
		sql.append("ON pts.price_type_id = cpt.price_type_id ");
		sql.append("INNER JOIN storages zs ");
		sql.append("ON zs.id = pts.storage_id ");
		sql.append("WHERE cpt.is_main = 1 ");
		// Привязки видов цен и складов к контрагенту
		sql.append("\tAND cpt.contractor_id = ? ");
		sql.append("\tAND pts.storage_id = ? ");
		sql.append("GROUP BY pt.id");

		// Поиск вида цены для контрагента и склада
		priceTypeId = db.queryInt(sql.toString(), contAgentId, storageId);

		// Each later step runs only while the id is still 0, which this method treats as not
		// found. The order is main storage type, main non-deleted contractor type, main
		// non-deleted trade point type, any main zone type, and finally the catalog-wide main
		// type.
		if (priceTypeId == 0) {
			sql = new StringBuilder("SELECT ");
			sql.append("\tpt.id ");
			sql.append("FROM price_types pt ");
			// Справочник видов цен по складам
			sql.append("INNER JOIN price_type_storages pts ");
			sql.append("ON pts.price_type_id = pt.id ");
			sql.append("INNER JOIN storages zs ");
			sql.append("ON zs.id = pts.storage_id ");

			// Here the main flag comes from the storage binding, not from the contractor binding.
			sql.append("WHERE pts.is_main = 1 ");
			sql.append("\tAND pts.storage_id = ? ");
			sql.append("GROUP BY pt.id");

			// Поиск вида цены  для склада
			priceTypeId = db.queryInt(sql.toString(), storageId);
		}

		if (priceTypeId == 0) {
			sql = new StringBuilder("SELECT ");
			sql.append("\tpt.id ");
			sql.append("FROM price_types pt ");
			// Справочник видов цен по контрагентам
			sql.append("INNER JOIN contractor_price_types cpt ");
			sql.append("ON pt.id = cpt.price_type_id ");
			sql.append("WHERE pt.is_deleted = 0 ");
			sql.append("\tAND cpt.is_main = 1 ");
			// Привязка видов цен к контрагенту
			sql.append("\tAND cpt.contractor_id = ? ");
			sql.append("GROUP BY pt.id");

			// Поиск вида цены для контрагента
			priceTypeId = db.queryInt(sql.toString(), contAgentId);
		}

		if (priceTypeId == 0) {

			// Поиск вида цены для торговой точки
			sql = new StringBuilder("SELECT ");
			sql.append("\tpt.id ");
			sql.append("FROM price_types pt ");
			// Справочник видов цен по торговым точкам
			sql.append("INNER JOIN tradepoint_price_types tpt ");
			sql.append("ON pt.id = tpt.price_type_id ");
			sql.append("WHERE pt.is_deleted = 0 ");
			sql.append("\tAND tpt.is_main = 1 ");
			// Привязка видов цен к торговой точке
			sql.append("\tAND tpt.tradepoint_id = ? ");
			sql.append("GROUP BY pt.id");

			// tradePointId is used only in this step.
			priceTypeId = db.queryInt(sql.toString(), tradePointId);
		}

		if (priceTypeId == 0) {
			sql = new StringBuilder("SELECT ");
			sql.append("\tpt.id ");
			sql.append("FROM price_types pt ");
			// Справочник видов цен по зонам доставки
			sql.append("INNER JOIN zone_price_types zpt ");
			sql.append("ON pt.id = zpt.price_type_id ");
			sql.append("WHERE zpt.is_main = 1 ");
			sql.append("GROUP BY pt.id");

			// Поиск вида цены для зоны доставки
			priceTypeId = db.queryInt(sql.toString());
		}

		if (priceTypeId == 0) {
			sql = new StringBuilder("SELECT id ");
			sql.append("FROM price_types ");
			sql.append("WHERE is_main = 1 ");

			// This is the final fallback; if no price type is flagged main, the method returns 0.
			priceTypeId = db.queryInt(sql.toString());

		}
		return priceTypeId;
	}

	public  static  ArrayList<DefaultSpinnerItem> getPriceTypes(
			int currentContAgent, int currentTradePoint, int currentStorage,
			boolean usePromoPrices) {
		ArrayList<DefaultSpinnerItem> priceTypes = new ArrayList<>();

		DBHelper db = AppDBHelper.getInstance();

		// These fragments have no leading AND because they follow WHERE directly in the probe
		// queries.
		String sqlPromo;
		if (usePromoPrices) {
			sqlPromo = " pt.is_promo = 1 ";
		} else {
			sqlPromo = "";
		}
		// Условие по складу
		String sqlStorage;
		if (currentStorage > 0) {
			// The storage id goes into the SQL as a literal; a value of 0 or less drops the
			// storage filter entirely.
			sqlStorage = " pts.storage_id = " + currentStorage + " ";
		} else {
			sqlStorage = "";
		}
		// Условие выборки через WHERE
		String sqlChecker;
		// For example, usePromoPrices true with storage 7 gives " WHERE  pt.is_promo = 1  AND
		// pts.storage_id = 7 ", while false with storage 0 gives an empty condition.
		if (!usePromoPrices && currentStorage <= 0) {
			sqlChecker = "";
		} else if (!sqlPromo.isEmpty()) {
			sqlChecker = " WHERE ".concat(sqlPromo);
			if (!sqlStorage.isEmpty()) {
				sqlChecker = sqlChecker + " AND " + sqlStorage;
			}
		} else if (!sqlStorage.isEmpty()) {
			sqlChecker = " WHERE ".concat(sqlStorage);
		} else {
			sqlChecker = " WHERE ";
		}

		DBHelper checkDb = AppDBHelper.getInstance();
		// Для выполнения запроса через AND
		String sqlGlue;

		// Проверяем наличие цены складе - контрагенте
		if (sqlChecker.startsWith(" WHERE")) {
			// The contractor probe below already has a WHERE, so the same condition is appended
			// with AND; " WHERE  pt.is_promo = 1 " becomes " AND  pt.is_promo = 1 ".
			sqlGlue = sqlChecker.replace("WHERE", "AND");
		} else {
			sqlGlue = sqlChecker;
		}

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT pt.id ");
		sql.append("FROM price_types pt ");
		sql.append("INNER JOIN price_type_storages pts ");
		sql.append("ON pts.price_type_id = pt.id ");
		sql.append("INNER JOIN contractor_price_types cpt ");
		sql.append("ON cpt.price_type_id = pts.price_type_id ");
		sql.append("WHERE cpt.contractor_id = ? ");
		sql.append(sqlGlue);

		// Probes run in this order: contractor with storage, storage alone, trade point,
		// contractor alone, zone, then catalog. The first one returning a nonzero id picks the
		// source. Unlike findDefaultPriceType, the trade point is tried before the contractor
		// here.
		if (checkDb.queryInt(sql.toString(), currentContAgent) > 0) {
			currentPriceType = EPriceType.PRICE_TYPE_FETCHING_BY_CONTRACTOR_STORAGE;
		} else {
			// Проверка цен по складу
			if (checkDb.queryInt("SELECT pt.id FROM price_types pt INNER JOIN price_type_storages pts ON pts.price_type_id = pt.id ".concat(sqlChecker)) > 0) {
				currentPriceType = EPriceType.PRICE_TYPE_FETCHING_BY_STORAGE;
			} else {
				// Проверка цен по торговой точке
				if (checkDb.queryInt("SELECT price_type_id FROM tradepoint_price_types WHERE tradepoint_id = ? ", currentTradePoint) > 0) {
					currentPriceType = EPriceType.PRICE_TYPE_FETCHING_BY_TRADE_POINT;
				} else {
					// Проверка цен по контрагенту
					if (checkDb.queryInt("SELECT price_type_id FROM contractor_price_types WHERE contractor_id = ? ", currentContAgent) > 0) {
						currentPriceType = EPriceType.PRICE_TYPE_FETCHING_BY_CONTRACTOR;
					} else {
						// Проверка цен по зоне доставки
						sql = new StringBuilder();
						sql.append("SELECT pt.id ");
						sql.append("FROM price_types pt ");
						sql.append("INNER JOIN zone_price_types zpt ");
						sql.append("ON zpt.price_type_id = pt.id ");
						if (!sqlPromo.isEmpty()) {
							sql.append(" WHERE ".concat(sqlPromo));
						}
						if (checkDb.queryInt(sql.toString()) > 0) {
							currentPriceType = EPriceType.PRICE_TYPE_FETCHING_BY_ZONE;
						} else {
							// по умолчанию по каталогу
							currentPriceType = EPriceType.PRICE_TYPE_FETCHING_CATALOG;
						}
					}
				}
			}
		}


		if (usePromoPrices) {
			// The fragments are rebuilt with a leading AND so they can follow each list query's
			// existing WHERE clause.
			sqlPromo = " AND pt.is_promo = 1 ";
		} else {
			sqlPromo = "";
		}
		if (currentStorage > 0) {
			sqlStorage = " AND pts.storage_id = " + currentStorage + " ";
		} else {
			sqlStorage = "";
		}
		Cursor cursor = null;
		try {
			switch (currentPriceType) {
				case PRICE_TYPE_FETCHING_BY_CONTRACTOR_STORAGE: {
					sql = new StringBuilder();
					sql.append("SELECT ");
					sql.append("\tpt.id AS _id, ");
					sql.append("\tpt.name AS name ");
					sql.append("FROM price_types pt ");
					// Справочник видов цен по складам
					sql.append("INNER JOIN price_type_storages pts ");
					sql.append("ON pts.price_type_id = pt.id ");
					// Привязки видов цен к контрагенту
					sql.append("INNER JOIN contractor_price_types cpt ");
					sql.append("ON cpt.price_type_id = pts.price_type_id ");
					// Справочник складов
					sql.append("INNER JOIN storages s ");
					sql.append("ON s.id = pts.storage_id ");
					sql.append("\tAND s.is_deleted = 0 ");
					// pt.is_deleted = pt.is_deleted holds for any non-null value and gives the AND
					// fragments a WHERE to attach to. Unlike the catalog case, it does not exclude
					// deleted price types.
					sql.append("WHERE pt.is_deleted = pt.is_deleted ");
					// The contractor id is concatenated as a literal here rather than bound as a
					// parameter.
					sql.append("\tAND cpt.contractor_id = " + currentContAgent + " ");
					sql.append(sqlPromo);
					sql.append(sqlStorage);
					sql.append("GROUP BY pt.id ");
					sql.append("ORDER BY pt.name ASC");
					cursor = db.rawQuery(sql.toString());
					break;
				}
				case PRICE_TYPE_FETCHING_BY_STORAGE: {
					sql = new StringBuilder();
					sql.append("SELECT ");
					sql.append("\tpt.id AS _id, ");
					sql.append("\tpt.name AS name ");
					sql.append("FROM price_types pt ");
					// Справочник видов цен по складам
					sql.append("INNER JOIN price_type_storages pts ");
					sql.append("ON pts.price_type_id = pt.id ");
					// Справочник складов
					sql.append("INNER JOIN storages s ");
					sql.append("ON s.id = pts.storage_id ");
					sql.append("\tAND s.is_deleted = 0 ");
					sql.append("WHERE pt.is_deleted = pt.is_deleted ");
					// The storage case filters by promo and storage only, with no contractor
					// condition.
					sql.append(sqlPromo);
					sql.append(sqlStorage);
					sql.append("GROUP BY pt.id ");
					sql.append("ORDER BY pt.name ASC");
					cursor = db.rawQuery(sql.toString());
					break;
				}
				case PRICE_TYPE_FETCHING_BY_CONTRACTOR: {
					sql = new StringBuilder();
					sql.append("SELECT ");
					sql.append("\tpt.id AS _id, ");
					sql.append("\tpt.name AS name ");
					sql.append("FROM price_types pt ");
					// Привязки видов цен к контрагенту
					sql.append("INNER JOIN contractor_price_types cpt ");
					sql.append("ON pt.id = cpt.price_type_id ");
					sql.append("WHERE cpt.contractor_id = " + currentContAgent + " ");
					// The contractor and trade point cases apply the promo filter but not the
					// storage filter.
					sql.append(sqlPromo);
					sql.append("GROUP BY pt.id ");
					sql.append("ORDER BY pt.name ASC");
					cursor = db.rawQuery(sql.toString());
					break;
				}
				case PRICE_TYPE_FETCHING_BY_TRADE_POINT: {
					sql = new StringBuilder();
					sql.append("SELECT ");
					sql.append("\tpt.id AS _id, ");
					sql.append("\tpt.name AS name ");
					sql.append("FROM price_types pt ");
					// Привязки видов цен к торговой точке
					sql.append("INNER JOIN tradepoint_price_types tpt ");
					sql.append("ON pt.id = tpt.price_type_id ");
					sql.append("WHERE tpt.tradepoint_id = " + currentTradePoint + " ");
					sql.append(sqlPromo);
					sql.append("GROUP BY pt.id ");
					sql.append("ORDER BY pt.name ASC");
					cursor = db.rawQuery(sql.toString());
					break;
				}
				case PRICE_TYPE_FETCHING_BY_ZONE: {
					sql = new StringBuilder();
					sql.append("SELECT ");
					sql.append("\tpt.id AS _id, ");
					sql.append("\tpt.name AS name ");
					sql.append("FROM price_types pt ");
					sql.append("INNER JOIN zone_price_types zpt ");
					sql.append("ON zpt.price_type_id = pt.id ");
					sql.append("WHERE pt.is_deleted = pt.is_deleted ");
					sql.append(sqlPromo);
					sql.append("GROUP BY pt.id ");
					sql.append("ORDER BY pt.name ASC");
					cursor = db.rawQuery(sql.toString());
					break;
				}
				case PRICE_TYPE_FETCHING_CATALOG: {
					sql = new StringBuilder();
					sql.append("SELECT ");
					sql.append("\tpt.id AS _id, ");
					sql.append("\tpt.name AS name ");
					sql.append("FROM price_types pt ");
					// The catalog case lists only main, non-deleted types and has no GROUP BY,
					// since no join can repeat a row.
					sql.append("WHERE pt.is_deleted = 0 ");
					sql.append("\tAND pt.is_main = 1 ");
					sql.append(sqlPromo);
					sql.append("ORDER BY pt.name ASC");
					cursor = db.rawQuery(sql.toString());
					break;
				}
				default:
					break;
			}


			// Each row's _id and name become one spinner item, in name order. A failing query
			// leaves the list empty, and the exception is discarded.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					DefaultSpinnerItem priceType =
							new DefaultSpinnerItem(
									DBHelper.readInt("_id", cursor),
									DBHelper.readString("name", cursor)
							);
					priceTypes.add(priceType);
					cursor.moveToNext();
				}
			}
		} catch (Exception ignored) {
		} finally {
			DBHelper.closeCursor(cursor);
		}
		return priceTypes;
	}
}
