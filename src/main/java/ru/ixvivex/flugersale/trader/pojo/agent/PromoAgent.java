/*
 * Reads promotion data from the app's SQLite database through AppDBHelper: active promos, their
 * conditions and bonuses, orders with their ordered products, and the trade points that fall
 * inside a promo's territory. It also records bonus realizations against an order. getActivePromos
 * calls getTradePointsForPromo to keep only promos that cover a given trade point. addRealization
 * writes a zero-priced bonus order line together with a promo_realizations row, and
 * deleteRealizations removes those rows by order id. Each reader builds SQL, walks the cursor,
 * logs any exception, closes the cursor in finally and returns whatever list it has built, which
 * is empty on an immediate failure.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import app.sql.PhotoDownloadConsumer;

import app.task.photo.FragmentNavigator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.orderpackage.OrderPackageUnit;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoBonusItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoConditionItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoOrderItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoOrderedProductItem;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Holds no state; every member is static, so calls from different screens share nothing but the
 * database.
 */
public final class PromoAgent {

	/**
	 * Returns non-deleted active promos whose period covers the end of today; both placeholders
	 * are bound to dayEnd, so a promo whose period_to falls earlier in today is already excluded.
	 * When tradePointId is above zero, only promos whose territory resolves to a list containing
	 * that trade point are kept; zero or a negative id returns them all.
	 */
	public static ArrayList<PromoItem> getActivePromos(int tradePointId) {
		ArrayList<PromoItem> promoList = new ArrayList<>();

		int dayEnd = DateHelper.endOfDay(DateHelper.nowSeconds());
		// GROUP BY p.id folds the rows multiplied by the two LEFT JOINs, so trade_point_count
		// counts explicit trade point links and a promo with no territory still appears with count
		// 0; territory_type comes from one of its territory rows.
		String sqlStatement = "SELECT " + "\tp.id AS id, " + "\tp.name AS name, "
				+ "\tp.period_from AS period_from, " + "\tp.period_to AS period_to, "
				+ "\tp.is_active AS is_active, " + "\tIFNULL(p.description, '') AS description, "
				+ "\tpt.filter_type AS territory_type, "
				+ "\tCOUNT(pt2tp.trade_point_id) AS trade_point_count " + "FROM promos p "
				+ "LEFT JOIN promo_territories pt ON pt.promo_id = p.id "
				+ "LEFT JOIN promo_territories2trade_points pt2tp ON pt2tp.promo_territory_id = pt.id "
				+ "WHERE p.is_deleted = 0 " + "   AND p.is_active = 1 " + "\tAND p.period_to >= ? "
				+ "   AND p.period_from <= ? " + "GROUP BY p.id " + "ORDER BY p.name ASC";

		Cursor cursor = null;

		try {
			cursor = AppDBHelper.getInstance().rawQuery(sqlStatement,
					dayEnd,
					dayEnd);

			if (cursor != null && cursor.getCount() > 0) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					PromoItem item = new PromoItem(cursor);
					// Each promo costs a full territory query here. The count read from SQL is
					// overwritten with the size of the resolved list, and a promo whose list lacks
					// the trade point is skipped.
					if (tradePointId > 0) {
						ArrayList<TradePointListItem> tpList = getTradePointsForPromo(item.getId(), false);
						item.setTradepointCount(tpList.size());
						for (TradePointListItem tp : tpList) {
							if (tp.getTradePointId() == tradePointId) {
								promoList.add(item);
								break;
							}
						}
					} else {
						promoList.add(item);
					}
				}
			}
		} catch (Exception ex) {
			// A failure mid-loop keeps the promos already added, so callers can get a partial
			// list.
			Log.e("Logger", ex.getMessage(), ex);
		} finally {
			DBHelper.closeCursor(cursor);
		}

		return promoList;
	}

	/**
	 * Returns a promo's non-deleted conditions sorted by name; a group id above zero adds an INNER
	 * JOIN so only conditions linked to that group remain, otherwise all of them are returned.
	 */
	public static ArrayList<PromoConditionItem> getPromoConditions(int promoId, int promoConditionGroupId) {
		ArrayList<PromoConditionItem> conditionList = new ArrayList<>();

		String filterJoin = "";
		if (promoConditionGroupId > 0) {
			// The group id is written into the SQL text rather than bound, so only the promo id
			// goes through a placeholder.
			filterJoin = PhotoDownloadConsumer.concatIntWithSuffix(
					promoConditionGroupId,
					" INNER JOIN promo_condition_groups2conditions pcg2c ON pcg2c.promo_condition_id = pc.id " +
							"\tAND pcg2c.promo_condition_group_id = ",
					" ");
		}
		// The package name falls back from the condition's package unit to the product's order
		// unit when no package unit row matches.
		String sqlStatement = "SELECT " + "\tpc.id AS id, " + "\tpc.promo_id AS promo_id, "
				+ "\tpc.name AS name, " + "\tpc.type AS type, "
				+ "\tpc.product_id AS product_id, " + "\tpc.product_package_id AS product_package_id, "
				+ "\tpc.volume AS volume, " + "\tpc.currency_sum AS currency_sum, "
				+ "\tIFNULL(p.name, '') AS product_name, "
				+ "\tIFNULL(opu.name, ou.name) AS product_package_name "
				+ "FROM promo_conditions pc " + filterJoin
				+ "LEFT JOIN products p ON p.id = pc.product_id "
				+ "LEFT JOIN order_package_units opu ON opu.id = pc.product_package_id "
				+ "LEFT JOIN order_units ou ON ou.id = p.order_unit_id "
				+ "WHERE pc.promo_id = ? " + "\tAND pc.is_deleted = 0 " + "ORDER BY pc.name ASC";

		Cursor cursor = null;

		try {
			cursor = AppDBHelper.getInstance().rawQuery(sqlStatement, promoId);

			if (cursor != null && cursor.getCount() > 0) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					conditionList.add(new PromoConditionItem(cursor));
				}
			}
		} catch (Exception ex) {
			Log.e("Logger", ex.getMessage(), ex);
		} finally {
			DBHelper.closeCursor(cursor);
		}

		return conditionList;
	}

	/**
	 * Returns a promo's non-deleted bonuses sorted by name, resolving product and package names
	 * the same way as the condition query.
	 */
	public static ArrayList<PromoBonusItem> getPromoBonuses(int promoId) {
		ArrayList<PromoBonusItem> bonusList = new ArrayList<>();

		String sqlStatement = "SELECT " + "\tpb.id AS id, " + "\tpb.promo_id AS promo_id, "
				+ "\tpb.name AS name, " + "\tpb.product_id AS product_id, "
				+ "\tpb.product_package_id AS product_package_id, " + "\tpb.volume AS volume, "
				+ "\tIFNULL(p.name, '') AS product_name, "
				+ "\tIFNULL(opu.name, ou.name) AS product_package_name "
				+ "FROM promo_bonuses pb " + "LEFT JOIN products p ON p.id = pb.product_id "
				+ "LEFT JOIN order_package_units opu ON opu.id = pb.product_package_id "
				+ "LEFT JOIN order_units ou ON ou.id = p.order_unit_id "
				+ "WHERE pb.promo_id = ? " + "\tAND pb.is_deleted = 0 " + "ORDER BY pb.name ASC";

		Cursor cursor = null;

		try {
			cursor = AppDBHelper.getInstance().rawQuery(sqlStatement, promoId);

			if (cursor != null && cursor.getCount() > 0) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					bonusList.add(new PromoBonusItem(cursor));
				}
			}
		} catch (Exception ex) {
			Log.e("Logger", ex.getMessage(), ex);
		} finally {
			DBHelper.closeCursor(cursor);
		}

		return bonusList;
	}

	/**
	 * Lists the condition group ids recorded for an order, one entry per matching realization row,
	 * in no set order since the query has no ORDER BY.
	 */
	public static ArrayList<Integer> getPromoConditionGroupIds(int orderId) {
		ArrayList<Integer> idList = new ArrayList<>();

		String sqlStatement = "SELECT " + "\tpromo_condition_group_id "
				+ "FROM promo_realizations " + "WHERE product_order_id = ?";

		Cursor cursor = null;

		try {
			cursor = AppDBHelper.getInstance().rawQuery(sqlStatement, orderId);

			if (cursor != null && cursor.getCount() > 0) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					int id = DBHelper.readInt("promo_condition_group_id", cursor);
					idList.add(id);
				}
			}
		} catch (Exception ex) {
			Log.e("Logger", ex.getMessage(), ex);
		} finally {
			DBHelper.closeCursor(cursor);
		}

		return idList;
	}

	/**
	 * Builds one PromoOrderItem per order of the visit. With notRealized set, only orders whose id
	 * is negative and appears at least once in promo_realizations are returned.
	 */
	public static ArrayList<PromoOrderItem> getPromoOrdersByVisitId(int visitId, boolean notRealized) {
		ArrayList<PromoOrderItem> poList = new ArrayList<>();

		String conditionJoin = "";
		if (notRealized) {
			conditionJoin = " AND o.id IN (" +
					"SELECT pr.product_order_id " +
					"FROM promo_realizations pr " +
					"WHERE pr.product_order_id < 0 " +
					"GROUP BY pr.product_order_id" +
					") ";
		}

		String sqlStatement = "SELECT " + "\to.id AS id, "
				+ "\to.trade_point_id AS trade_point_id " + "FROM orders o "
				+ "INNER JOIN visits v ON v.id = o.visit_id " + "WHERE v.id = ? " + conditionJoin;

		Cursor cursor = null;

		try {
			cursor = AppDBHelper.getInstance().rawQuery(sqlStatement, visitId);

			if (cursor != null && cursor.getCount() > 0) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					ProductOrderRequestItem orderItem = new ProductOrderRequestItem(cursor);
					// Ordered products are loaded with a separate query for each order row.
					ArrayList<PromoOrderedProductItem> orProdList = OrderProductAgent.OrderRequestAgentHolder.INSTANCE.loadOrderedProducts(orderItem.getId());
					poList.add(new PromoOrderItem(orderItem, orProdList));
				}
			}
		} catch (Exception ex) {
			Log.e("Logger", ex.getMessage(), ex);
		} finally {
			DBHelper.closeCursor(cursor);
		}

		return poList;
	}

	/**
	 * Same result shape as getPromoOrdersByVisitId but selected by order id; the INNER JOIN to
	 * visits means an order with no matching visit yields an empty list.
	 */
	public static ArrayList<PromoOrderItem> getPromoOrdersByOrderId(int orderId) {
		ArrayList<PromoOrderItem> poList = new ArrayList<>();

		String sqlStatement = "SELECT " + "\to.id AS id, "
				+ "\to.trade_point_id AS trade_point_id " + "FROM orders o "
				+ "INNER JOIN visits v ON v.id = o.visit_id " + "WHERE o.id = ?";

		Cursor cursor = null;

		try {
			cursor = AppDBHelper.getInstance().rawQuery(sqlStatement, orderId);

			if (cursor != null && cursor.getCount() > 0) {
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					ProductOrderRequestItem orderItem = new ProductOrderRequestItem(cursor);
					ArrayList<PromoOrderedProductItem> orProdList = OrderProductAgent.OrderRequestAgentHolder.INSTANCE.loadOrderedProducts(orderItem.getId());
					poList.add(new PromoOrderItem(orderItem, orProdList));
				}
			}
		} catch (Exception ex) {
			Log.e("Logger", ex.getMessage(), ex);
		} finally {
			DBHelper.closeCursor(cursor);
		}

		return poList;
	}

	/**
	 * Adds a bonus line to an order and marks the condition group as realized for it. The line is
	 * priced at zero, flagged as a promo bonus, and its request is quantity times the package unit
	 * count: quantity 2 with a unit count of 12 gives 24.
	 */
	public static void addRealization(int orderId, int promoConditionGroupId, int productId,
										int stockId, int priceTypeId, int packageId, BigDecimal quantity) {
		ProductOrderRequestedListItem orderRequestedListItem = new ProductOrderRequestedListItem();
		orderRequestedListItem.setOrderId(orderId);
		orderRequestedListItem.setCatalogId(productId);
		orderRequestedListItem.setStorageId(stockId);
		orderRequestedListItem.setPriceTypeId(priceTypeId);
		BigDecimal orderUnitCount = OrderPackageAgent.EPSILON;
		// Filled from the package row below; if no row matches, the unit stays as freshly
		// constructed and its count feeds the multiplication unchanged.
		OrderPackageUnit orderPackageUnit = new OrderPackageUnit();
		String sqlStatement = "SELECT " + "\topu.id AS _id , " + "\topu.order_unit_id AS order_unit_id , "
				+ "\topu.count AS _count , " + "\topu.name AS _name" + "\tFROM order_package_units opu "
				+ "\tWHERE " + "\topu.id = ?";

		Cursor cursor = null;
		try {
			cursor = AppDBHelper.getInstance().rawQuery(sqlStatement, packageId);
			if (cursor != null && cursor.getCount() > 0) {
				orderPackageUnit.setId(DBHelper.readInt("_id", cursor));
				orderPackageUnit.setOrderUnitId(DBHelper.readInt("order_unit_id", cursor));
				orderPackageUnit.setCount(DBHelper.readDecimal(cursor, "_count", 3));
				orderPackageUnit.setName(DBHelper.readString("_name", cursor));
			}
		} catch (Exception ex) {
		} finally {
			DBHelper.closeCursor(cursor);
		}
		orderRequestedListItem.setOrderPackageUnit(orderPackageUnit);
		orderRequestedListItem.setRequest(quantity.multiply(orderRequestedListItem.getOrderPackageUnit().getCount()));
		orderRequestedListItem.setPrice(BigDecimal.ZERO);
		orderRequestedListItem.setPromoBonus(true);
		// The order line and the realization row are written inside one transaction on the
		// writable database; setTransactionSuccessful is reached only when both writes finish
		// without an exception.
		try {
			AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
			OrderProductAgent.OrderRequestAgentHolder.INSTANCE.saveRequest(orderRequestedListItem);

			ContentValues cv = new ContentValues();
			cv.put("product_order_id", orderId);
			cv.put("promo_condition_group_id", promoConditionGroupId);
			AppDBHelper.getInstance().replaceRow("promo_realizations", cv);
			AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
		} catch (Exception ex) {
			Log.e("Logger", ex.getMessage(), ex);
		} finally {
			FragmentNavigator.endTransaction();
		}
	}

	/**
	 * Removes every realization row of the order; bonus order lines written by addRealization are
	 * not touched here.
	 */
	public static void deleteRealizations(int orderId) {
		AppDBHelper.getInstance().tryDeleteRows(
				"promo_realizations",
				"product_order_id = ?",
				new String[]{String.valueOf(orderId)}
				);
	}

	/**
	 * Resolves the trade points that a promo's territory covers in two stages: read the territory
	 * settings, then add INNER JOINs to a trade point query so only matching points survive.
	 * forVisits selects the rich list columns and sorts by contractor and address; otherwise only
	 * ids are read.
	 */
	public static ArrayList<TradePointListItem> getTradePointsForPromo(int promoId, boolean forVisits) {
		ArrayList<TradePointListItem> tpList = new ArrayList<>();

		// The LEFT JOINs multiply rows per territory, but only the cursor's current row is read.
		// Those ids only decide whether a join is added; each added join then matches against all
		// link rows of the territory, so a territory with several categories accepts a trade point
		// in any of them.
		String sqlStatement = "SELECT " + "\tIFNULL(pt.filter_type, 'filter') AS filter_type, "
				+ "\tIFNULL(pt2cat.category_id, 0) AS category_id, "
				+ "\tIFNULL(pt2reg.region_id, 0) AS region_id, "
				+ "\tIFNULL(pt2reg.level, 0) AS region_level, "
				+ "\tIFNULL(pt2sch.sales_channel_id, 0) AS sales_channel_id, "
				+ "\tIFNULL(pt2tn.trade_network_id, 0) AS trade_network_id, "
				+ "\tIFNULL(pt2z.zone_id, 0) AS zone_id "
				+ "FROM promo_territories pt "
				+ "LEFT JOIN promo_territories2categories pt2cat ON pt2cat.promo_territory_id = pt.id "
				+ "LEFT JOIN promo_territories2regions pt2reg ON pt2reg.promo_territory_id = pt.id "
				+ "LEFT JOIN promo_territories2sales_channels pt2sch ON pt2sch.promo_territory_id = pt.id "
				+ "LEFT JOIN promo_territories2trade_networks pt2tn ON pt2tn.promo_territory_id = pt.id "
				+ "LEFT JOIN promo_territories2zones pt2z ON pt2z.promo_territory_id = pt.id "
				+ "LEFT JOIN promo_territories2trade_points pt2t ON pt2t.promo_territory_id = pt.id "
				+ "WHERE pt.promo_id = ? " + "\tAND pt.is_deleted = 0";

		Cursor cursor = null;

		String filterType = "filter";
		int categoryId = 0;
		int regionId = 0;
		int tnId = 0;
		int regionLevel = 0;
		int schId = 0;
		int zoneId = 0;
		String filterJoin = "";

		try {
			cursor = AppDBHelper.getInstance().rawQuery(sqlStatement, promoId);

			// With no territory row, filterType stays "filter" and every id stays 0, so no
			// restricting join is added and all non-deleted trade points are returned.
			if (cursor != null && cursor.getCount() > 0) {
				filterType = DBHelper.readString("filter_type", cursor);
				categoryId = DBHelper.readInt("category_id", cursor);
				tnId = DBHelper.readInt("trade_network_id", cursor);
				regionId = DBHelper.readInt("region_id", cursor);
				regionLevel = DBHelper.readInt("region_level", cursor);
				schId = DBHelper.readInt("sales_channel_id", cursor);
				zoneId = DBHelper.readInt("zone_id", cursor);
			}

			// Joins that limit trade points to the promo's territory
			filterJoin = " LEFT JOIN promo_territories pt ON pt.promo_id = "
					+ promoId + " AND pt.is_deleted = 0 ";

			// "filter" means attribute filters; each configured attribute adds its own INNER JOIN,
			// so a point must match every one of them. With both a category and a zone set, it
			// must be in one of the categories and also in one of the zones. Any other type uses
			// the explicit trade point list.
			if (filterType.equals("filter")) {
				if (categoryId > 0) {
					filterJoin += " INNER JOIN promo_territories2categories pt2cat "
							+ "ON pt2cat.promo_territory_id = pt.id "
							+ " AND pt2cat.category_id = t.trade_point_category_id ";
				}
				if (tnId > 0) {
					// The setting chooses whether the territory's trade network is compared with
					// the trade point's own network or its contractor's; an empty value, or
					// anything other than "tradepoint", uses the contractor.
					String tnAssocType = AppSettings.findSetting("tradenetwork_association_type").getValue();
					if (TextUtils.isEmpty(tnAssocType)) tnAssocType = "contractor";
					filterJoin += " INNER JOIN promo_territories2trade_networks pt2tnt "
							+ "ON pt2tnt.promo_territory_id = pt.id "
							+ " AND pt2tnt.trade_network_id = ";
					if (tnAssocType.equals("tradepoint")) {
						filterJoin += "t.trade_network_id ";
					} else {
						filterJoin += "c.trade_network_id ";
					}
				}

				// The stored region is matched to the address's first-level region, and each
				// deeper level adds a child region that must equal the next address level. At
				// level 2 the address's reg2_id must be a child of the matched region. Levels
				// outside 1 to 4 add no region restriction.
				if (regionId > 0) {
					switch (regionLevel) {
						case 1:
							filterJoin += " INNER JOIN promo_territories2regions pt2reg "
									+ "ON pt2reg.promo_territory_id = pt.id "
									+ " INNER JOIN regions r1 ON r1.id = pt2reg.region_id "
									+ "\tAND a.reg1_id = r1.id ";
							break;
						case 2:
							filterJoin += " INNER JOIN promo_territories2regions pt2reg "
									+ "ON pt2reg.promo_territory_id = pt.id "
									+ " INNER JOIN regions r1 ON r1.id = pt2reg.region_id "
									+ "\tAND a.reg1_id = r1.id "
									+ " INNER JOIN regions r2 ON r2.parent_id = r1.id "
									+ "\tAND a.reg2_id = r2.id ";
							break;
						case 3:
							filterJoin += " INNER JOIN promo_territories2regions pt2reg "
									+ "ON pt2reg.promo_territory_id = pt.id "
									+ " INNER JOIN regions r1 ON r1.id = pt2reg.region_id "
									+ "\tAND a.reg1_id = r1.id "
									+ " INNER JOIN regions r2 ON r2.parent_id = r1.id "
									+ "\tAND a.reg2_id = r2.id "
									+ " INNER JOIN regions r3 ON r3.parent_id = r2.id "
									+ "\tAND a.reg3_id = r3.id ";
							break;
						case 4:
							filterJoin += " INNER JOIN promo_territories2regions pt2reg "
									+ "ON pt2reg.promo_territory_id = pt.id "
									+ " INNER JOIN regions r1 ON r1.id = pt2reg.region_id "
									+ "\tAND a.reg1_id = r1.id "
									+ " INNER JOIN regions r2 ON r2.parent_id = r1.id "
									+ "\tAND a.reg2_id = r2.id "
									+ " INNER JOIN regions r3 ON r3.parent_id = r2.id "
									+ "\tAND a.reg3_id = r3.id "
									+ " INNER JOIN regions r4 ON r4.parent_id = r3.id "
									+ "\tAND a.reg4_id = r4.id ";
							break;
					}
				}

				if (schId > 0) {
					filterJoin += " INNER JOIN promo_territories2sales_channels pt2sch "
							+ "ON pt2sch.promo_territory_id = pt.id "
							+ " AND pt2sch.sales_channel_id = t.sales_channel_id ";
				}

				// A zone restriction keeps only trade points linked to one of the territory's
				// zones through zone2trade_points.
				if (zoneId > 0) {
					filterJoin += " INNER JOIN promo_territories2zones pt2z "
							+ "ON pt2z.promo_territory_id = pt.id "
							+ " INNER JOIN zone2trade_points z2t ON z2t.zone_id = pt2z.zone_id "
							+ "\tAND z2t.trade_point_id = t.id ";
				}
			} else {
				// An explicit list keeps exactly the trade points linked to the territory.
				filterJoin += " INNER JOIN promo_territories2trade_points pt2t "
						+ "ON pt2t.promo_territory_id = pt.id " + "\tAND pt2t.trade_point_id = t.id ";
			}
		} catch (Exception ex) {
			Log.e("Logger", ex.getMessage(), ex);
		} finally {
			DBHelper.closeCursor(cursor);
		}

		// Today's bounds are written into the visit and not-visited joins as literals.
		int nowTime = DateHelper.nowSeconds();
		int dayFrom = DateHelper.startOfDay(nowTime);
		int dayTo = DateHelper.endOfDay(nowTime);
		String vForeignQuery;
		if (forVisits) {
			// near_contract_details joins contract number and end date with a '||' separator,
			// taking the earliest-ending non-deleted contract of the trade point's contractor.
			// That contract either lists the trade point's sales channel or lists no channels at
			// all. Missing coordinates read as -1000, and installed_equipment_count is null when
			// the point has no equipment rows.
			vForeignQuery = "SELECT " + "\t0 AS _id, " + "\tt.id AS trade_point_id ,"
					+ "\tIFNULL(c.name, '') AS contractor_name, " + "\tc.in_stop_list AS in_stop_list, "
					+ "   IFNULL(a.address, '') AS trade_point_address, "
					+ "   IFNULL(cd.sum_debt, 0) AS debt, "
					+ "   IFNULL(cd.sum_overdue_debt, 0) AS overdue_debt, "
					+ "\tc.debt_limit AS credit_limit, "
					+ "   IFNULL(t.latitude, -1000) AS trade_point_latitude, "
					+ "  IFNULL(t.longitude, -1000) AS trade_point_longitude, "
					+ "   IFNULL(t.signboard, '') AS trade_point_signboard, "
					+ "   IFNULL(tc.name, '') AS trade_point_category, "
					+ "\tIFNULL(v.id, 0) AS visit_id, "
					+ "\tIFNULL(v.is_template, 0) AS visit_template, "
					+ "   IFNULL(tnv.reason_id, 0) AS not_visited_reason_id, "
					+ "\tIFNULL(( "
					+ "\t\tSELECT cc.number || '||' || cc.end_date "
					+ " \t\tFROM contracts cc "
					+ "\t\t\tINNER JOIN contractors ctr ON ctr.id = cc.contractor_id "
					+ "\t\t\tINNER JOIN trade_points tt ON ctr.id = tt.contractor_id "
					+ "\t\tWHERE tt.id = t.id AND cc.is_deleted = 0 " + "\t\t\tAND ("
					+ "\t\t\t\t\tEXISTS( "
					+ "\t\t\t\t\t\tSELECT csc.sales_channel_id "
					+ "\t\t\t\t\t\tFROM contract_sales_channels csc "
					+ "\t\t\t\t\t\tWHERE csc.contract_id = cc.id AND csc.sales_channel_id = tt.sales_channel_id "
					+ "\t\t\t\t\t) OR NOT EXISTS( "
					+ "\t\t\t\t\t\tSELECT csc.contract_id "
					+ "\t\t\t\t\t\tFROM contract_sales_channels csc "
					+ "\t\t\t\t\t\tWHERE csc.contract_id = cc.id " + "\t\t\t\t\t) "
					+ "\t\t\t) " + "\t\tORDER BY cc.end_date " + "\t\tLIMIT 1 "
					+ "\t), '') AS near_contract_details, "
					+ "\t(" + "\t\tSELECT SUM(IFNULL(equipment_count, 0)) "
					+ "\t\tFROM trade_point_equipment tpe "
					+ "\t\tWHERE tpe.trade_point_id = t.id "
					+ "\t\tGROUP BY tpe.trade_point_id "
					+ "\t) AS installed_equipment_count ";
		} else {
			// Only the id is needed when resolving coverage, so the heavy joins are skipped.
			vForeignQuery = "SELECT " + "\t0 AS _id, " + "\tt.id AS trade_point_id ";
		}

		String whereCondition = "";
		whereCondition += "FROM trade_points t " + "\tINNER JOIN contractors c ON c.id = t.contractor_id " +
				"   INNER JOIN address a ON a.id = t.address_id " +
				"   LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id ";

		if (forVisits) {
			// A visit joins only if it is today's non-route visit and also the latest non-route
			// visit of the point. If the latest is from another day, visit_id reads 0 even when a
			// visit exists today.
			whereCondition += "\tLEFT JOIN visits v ON v.trade_point_id = t.id "
					+
					"\t\tAND v.route_trade_point_id = 0 " +
					"\t\tAND v.date BETWEEN " + dayFrom + " AND " + dayTo + " " +
					"\t\tAND v.date = ( " +
					"\t\t\tSELECT MAX(date) " +
					"\t\t\tFROM visits " +
					"\t\t\tWHERE trade_point_id = t.id " +
					"\t\t\t\tAND route_trade_point_id = 0 " +
					"\t\t)" + "    LEFT JOIN contractor_debts cd ON c.id = cd.contractor_id " +
					"\tLEFT JOIN trade_point_not_visited tnv ON tnv.route_trade_point_id = 0 " +
					"\t\tAND tnv.trade_point_id = t.id " +
					"\t\tAND tnv.date BETWEEN " + dayFrom + " AND " + dayTo + " ";
		}
		whereCondition += filterJoin;
		// GROUP BY t.id folds the duplicates created by the one-to-many filter and detail joins,
		// so each trade point appears once.
		whereCondition += "WHERE t.id > 0 "
				+ "\tAND t.is_deleted = 0 " + "GROUP BY t.id ";
		if (forVisits) {
			whereCondition += "ORDER BY contractor_name, trade_point_address";
		}

		String sqlQuery = vForeignQuery + whereCondition;

		try {
			// The query has no placeholders; the promo id and day bounds are already in the text.
			cursor = AppDBHelper.getInstance().rawQuery(sqlQuery);

			if (cursor != null && cursor.getCount() > 0) {
				if (forVisits) {
					Calendar calendar = Calendar.getInstance();
					// lowTimeLimit is now plus the configured number of contract days, in epoch
					// seconds; with a setting of 30 it is thirty days from now, and it is passed
					// to each list item.
					calendar.add(Calendar.DAY_OF_MONTH, AppSettings.getCountDaysContractLeft());
					int lowTimeLimit = (int) (calendar.getTimeInMillis() / 1000);
					for (
							cursor.moveToFirst(); !cursor.isAfterLast(); cursor
							.moveToNext()) {
						TradePointListItem item = new TradePointListItem(cursor, lowTimeLimit);
						tpList.add(item);
					}
				} else {
					for (
							cursor.moveToFirst(); !cursor.isAfterLast(); cursor
							.moveToNext()) {
						// Only the id is set on these items; the other fields stay at their
						// defaults.
						TradePointListItem item = new TradePointListItem();
						item.setTradePointId(DBHelper.readInt("trade_point_id", cursor));
						tpList.add(item);
					}
				}
			}
		} catch (Exception ex) {
			Log.e("FlugerSale", ex.getMessage(), ex);
		} finally {
			DBHelper.closeCursor(cursor);
		}

		return tpList;
	}

}
