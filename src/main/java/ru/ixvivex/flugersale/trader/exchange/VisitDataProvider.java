/*
 * Moves locally created visits and their child records through the exchange database, and writes
 * the server's id assignments back into the app database. flush copies each non-template visit
 * with a negative id, and that visit's child rows, from the app database into the exchange
 * database. It then passes the list of visit ids to the order, refundment, rest, encashment, photo
 * and sale agents so they copy their own rows. exportRecords reads the visit ids held in the
 * exchange database and builds one JSON object per visit, nesting the arrays those agents return.
 * importRecord takes the server reply, which holds mobile_id/server_id pairs under a table name,
 * and for each pair either renumbers the app row and its children to the server id or drops the
 * local copy when that server id already exists locally; it then deletes the matching exchange
 * rows.
 */
package ru.ixvivex.flugersale.trader.exchange;

import app.sql.PhotoDownloadConsumer;
import app.task.photo.FragmentNavigator;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.network.ExchangeDataProviderBase;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.pojo.agent.EncashmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RelativeOrderAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RestProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Provider for the "visits" record type. It holds no state of its own and works through the
 * AppDBHelper and ExchangeDBHelper singletons, using the exchange database as the staging copy
 * between local data and the server payload.
 */
public final class VisitDataProvider extends ExchangeDataProviderBase {

	/**
	 * Record types this provider claims through hasRecord. These are names from the server payload
	 * and do not always match local tables: importRecord maps sale_products to the local sales
	 * table and product_refundments to refundments. Several listed names, such as visit_pos or
	 * visit_rivals, have no import case, so their arrays reach the default branch and are ignored.
	 */
	public final String[] tableNames = { "visits", "orders", "sale_products", "order_products", "equipment_orders",
			"equipment_orders_equipment", "visit_pos", "visit_rivals", "visit_rival_photos", "visit_photos",
			"visit_rival_promos", "visit_rival_promo_values", "visit_special_events", "visit_special_event_answers",
			"refundments", "product_refundments", "equipment_refundments", "equipment", "order_product_order_equipment",
			"trade_point_rests", "trade_point_rest_products", "encashments", "visit_deviations", "rival_promo_photos",
			"special_event_photos", "trade_point_photos" };

	/**
	 * Maps mobile visit ids to server ids in the app database and clears the visit data
	 * from the exchange database.
	 */
	public static void updateVisitIds(final JSONArray array) throws JSONException {
		// Each element opens its own pair of transactions, one on each database, so elements
		// already handled are not undone when a later element throws JSONException out of the
		// loop.
		for (int i = 0; i < array.length(); i++) {
			final JSONObject jo = array.getJSONObject(i);
			// org.json's getJSONObject throws rather than returning null for an element that is
			// not an object, so a malformed element ends the loop with a JSONException instead of
			// being skipped.
			if (null != jo) {
				try {
					// Both transactions begin before the ids are read, so a missing mobile_id or
					// server_id throws inside the try and the finally block still ends them.
					AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
					ExchangeDBHelper.getInstance().getWritableDatabase().beginTransaction();
					final int id = jo.getInt("mobile_id");
					final int key = jo.getInt("server_id");
					// Duplicate rule: when the server id already exists as a local visit and the
					// mobile id is negative, renaming would give two rows the same id, so the
					// local copy and its child rows are deleted instead. Example: mobile_id -5 and
					// server_id 1200, with a visits row 1200 already present, deletes visit -5 and
					// every listed child row whose visit_id is -5. A count other than 1, or a
					// mobile id of zero or more, takes the renumber branch.
					if (AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM visits WHERE id = ?", key) == 1
							&& id < 0) {
						AppDBHelper.getInstance().tryDeleteRows("visits", "id = ?", new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("visit_pos", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("visit_rivals", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("visit_rival_promos", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("visit_rival_promo_values", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("visit_special_events", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("visit_special_event_answers", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("orders", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("sales", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("equipment_orders", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("refundments", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("equipment_refundments", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("trade_point_rests", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("visit_photos", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("visit_rival_photos", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("special_event_photos", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("rival_promo_photos", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("encashments", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("visit_deviations", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().tryDeleteRows("trade_point_rests", "visit_id = ?",
								new String[] { String.valueOf(id) });
						// trade_point_rest_products is matched on its rest_id column, which is
						// compared with the mobile visit id here.
						AppDBHelper.getInstance().tryDeleteRows("trade_point_rest_products", "rest_id = ?",
								new String[] { String.valueOf(id) });
					} else {
						// Renumber branch: the visit row takes the server id and its unique_id
						// becomes an empty string. Example: mobile_id -5 and server_id 1200 turn
						// visits row -5 into row 1200.
						final ContentValues contentValues = new ContentValues();
						contentValues.put("id", key);
						contentValues.put("unique_id", "");
						AppDBHelper.getInstance().updateRows("visits", "id = ?", new String[] { String.valueOf(id) },
								contentValues);
						// The same ContentValues is cleared and reused. From here each child
						// update writes only visit_id = server id into rows whose visit_id is the
						// mobile id; for example, every visit_pos row with visit_id -5 gets
						// visit_id 1200.
						contentValues.clear();
						contentValues.put("visit_id", key);
						AppDBHelper.getInstance().updateRows("visit_pos", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("visit_rivals", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("visit_rival_promos", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("visit_rival_promo_values", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("visit_special_events", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("visit_special_event_answers", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("orders", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						// In both branches the visit's sales rows are deleted rather than
						// renumbered.
						AppDBHelper.getInstance().tryDeleteRows("sales", "visit_id = ?",
								new String[] { String.valueOf(id) });
						AppDBHelper.getInstance().updateRows("equipment_orders", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("refundments", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("equipment_refundments", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("trade_point_rests", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("visit_photos", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("visit_rival_photos", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("special_event_photos", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("rival_promo_photos", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("encashments", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("visit_deviations", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						AppDBHelper.getInstance().updateRows("trade_point_rests", "visit_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
						// trade_point_rest_products has no visit_id column in these calls, so the
						// values are rebuilt with only rest_id before its update.
						contentValues.clear();
						contentValues.put("rest_id", key);
						AppDBHelper.getInstance().updateRows("trade_point_rest_products", "rest_id = ?",
								new String[] { String.valueOf(id) }, contentValues);
					}
					// The app transaction is marked successful before the exchange deletes run.
					// Under Android's rule that only a transaction marked successful commits when
					// it is ended, a failure among the deletes below leaves the app-side
					// renumbering or deletion committed, while the exchange side is rolled back.
					AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
					// Whichever branch ran, the exchange copies of the visit and its child rows
					// are removed, matched by the mobile id under which flush stored them.
					ExchangeDBHelper.getInstance().tryDeleteRows("visits", "id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("visit_pos", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("visit_rivals", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("visit_rival_promos", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("visit_rival_promo_values", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("visit_special_events", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("visit_special_event_answers", "visit_id = ?",
							new String[] { String.valueOf(id) });
					// On the exchange side, the visit's orders are cleared from product_orders,
					// while on the app side the orders table was handled above.
					ExchangeDBHelper.getInstance().tryDeleteRows("product_orders", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("equipment_orders", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("refundments", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("equipment_refundments", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("trade_point_rests", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("visit_photos", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("visit_rival_photos", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("special_event_photos", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("visit_rival_photos", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("encashments", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("visit_deviations", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("trade_point_rests", "visit_id = ?",
							new String[] { String.valueOf(id) });
					ExchangeDBHelper.getInstance().tryDeleteRows("trade_point_rest_products", "rest_id = ?",
							new String[] { String.valueOf(id) });
					// Marked last, so the exchange transaction commits only if every delete above
					// returned without throwing.
					ExchangeDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
				} finally {
					// Runs on every path, including a thrown JSONException, so the transactions
					// begun for this element are ended before the next element starts or the
					// exception leaves the method.
					PhotoDownloadConsumer.endDatabaseTransactions();
				}
			}
		}
	}

	@Override
	public final String getTableName() {
		return "visits";
	}

	@Override
	public final int getVersion() {
		// Counts the same visits that flush selects: a negative id and is_template = 0. The tab
		// characters inside the SQL are only whitespace. The count falls as updateVisitIds
		// renumbers or deletes those rows.
		return AppDBHelper.getInstance().queryInt("SELECT \tCOUNT(id) FROM visits WHERE id < 0 \tAND is_template = 0");
	}

	@Override
	public final boolean isPending() {
		return false;
	}

	@Override
	public final void reset() {

	}

	/**
	 * Dispatches on the name the server reply uses. Each case reads mobile_id/server_id pairs and
	 * applies the rule from updateVisitIds: delete the local row when the server id already exists
	 * locally and the mobile id is negative, otherwise rename it and repoint its children, then
	 * delete the exchange copy.
	 */
	@Override
	public final void importRecord(final String tableName, final JSONObject root) throws JSONException {
		// Shared by every case and overwritten for each element: id holds the local mobile id, and
		// key holds the server id.
		int key;
		int id;
		// getJSONArray throws JSONException when root has no array under tableName, so callers
		// must pass only names present in the reply. An empty array skips all work.
		final JSONArray array = root.getJSONArray(tableName);
		if (null != array && array.length() > 0) {
			switch (tableName) {
			case "visits": {
				// A visit has many child tables in both databases, so its mapping is done in
				// updateVisitIds rather than inline.
				updateVisitIds(array);
				break;
			}
			// The visit_rival_photos, special_event_photos, rival_promo_photos and visit_photos
			// cases open no transaction, so their deletes and updates run outside any transaction
			// begun by this method.
			case "visit_rival_photos": {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject jo = array.getJSONObject(i);
					if (null != jo) {
						final ContentValues contentValues = new ContentValues();
						id = jo.getInt("mobile_id");
						key = jo.getInt("server_id");
						// Example: mobile_id -3 and server_id 88, with a visit_rival_photos row 88
						// already present, deletes row -3. Without that row, row -3 is renamed to
						// 88.
						if (AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM visit_rival_photos WHERE id = ?",
								key) == 1 && id < 0) {
							AppDBHelper.getInstance().tryDeleteRows("visit_rival_photos", "id = ?",
									new String[] { String.valueOf(id) });
						} else {
							// The update runs on the object that FragmentNavigator.putIntAndGetDb
							// returns. It receives the id column name, the server id and this
							// ContentValues.
							FragmentNavigator.putIntAndGetDb("id", key, contentValues).updateRows("visit_rival_photos", "id = ?",
									new String[] { String.valueOf(id) }, contentValues);
						}
						// The exchange copy is deleted by mobile id whichever branch ran.
						ExchangeDBHelper.getInstance()
								.tryDeleteRows("visit_rival_photos", "id = ?", new String[] { String.valueOf(id) });
					}
				}
				break;
			}
			case "special_event_photos": {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject jo = array.getJSONObject(i);
					if (null != jo) {
						final ContentValues contentValues = new ContentValues();
						id = jo.getInt("mobile_id");
						key = jo.getInt("server_id");
						// Same duplicate test as above, run against special_event_photos with the
						// server id.
						if (AppDBHelper.getInstance().queryInt(
								"SELECT COUNT(id) FROM special_event_photos WHERE id = ?", key) == 1 && id < 0) {
							AppDBHelper.getInstance().tryDeleteRows("special_event_photos", "id = ?",
									new String[] { String.valueOf(id) });
						} else {
							FragmentNavigator.putIntAndGetDb("id", key, contentValues).updateRows("special_event_photos",
									"id = ?", new String[] { String.valueOf(id) }, contentValues);
						}
						ExchangeDBHelper.getInstance()
								.tryDeleteRows("special_event_photos", "id = ?", new String[] { String.valueOf(id) });
					}
				}
				break;
			}
			case "rival_promo_photos": {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject jo = array.getJSONObject(i);
					if (null != jo) {
						final ContentValues contentValues = new ContentValues();
						id = jo.getInt("mobile_id");
						key = jo.getInt("server_id");
						// Same duplicate test, run against rival_promo_photos.
						if (AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM rival_promo_photos WHERE id = ?",
								key) == 1 && id < 0) {
							AppDBHelper.getInstance().tryDeleteRows("rival_promo_photos", "id = ?",
									new String[] { String.valueOf(id) });
						} else {
							FragmentNavigator.putIntAndGetDb("id", key, contentValues).updateRows("rival_promo_photos", "id = ?",
									new String[] { String.valueOf(id) }, contentValues);
						}
						ExchangeDBHelper.getInstance()
								.tryDeleteRows("rival_promo_photos", "id = ?", new String[] { String.valueOf(id) });
					}
				}
				break;
			}
			case "visit_photos": {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject jo = array.getJSONObject(i);
					if (null != jo) {
						final ContentValues contentValues = new ContentValues();
						id = jo.getInt("mobile_id");
						key = jo.getInt("server_id");
						// Same duplicate test, run against visit_photos.
						if (AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM visit_photos WHERE id = ?", key) == 1 && id < 0) {
							AppDBHelper.getInstance().tryDeleteRows("visit_photos", "id = ?",
									new String[] { String.valueOf(id) });
						} else {
							FragmentNavigator.putIntAndGetDb("id", key, contentValues).updateRows("visit_photos", "id = ?",
									new String[] { String.valueOf(id) }, contentValues);
						}
						ExchangeDBHelper.getInstance()
								.tryDeleteRows("visit_photos", "id = ?", new String[] { String.valueOf(id) });
					}
				}
				break;
			}
			// Unlike the other photo cases, trade_point_photos wraps each element in a transaction
			// on both databases. Like visits, it also blanks unique_id when the row is renamed.
			case "trade_point_photos": {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject jo = array.getJSONObject(i);
					if (null != jo) {
						try {
							AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
							ExchangeDBHelper.getInstance().getWritableDatabase().beginTransaction();
							final ContentValues contentValues = new ContentValues();
							id = jo.getInt("mobile_id");
							key = jo.getInt("server_id");
							if (AppDBHelper.getInstance()
									.queryInt("SELECT COUNT(id) FROM trade_point_photos WHERE id = ?", key) == 1
									&& id < 0) {
								AppDBHelper.getInstance().tryDeleteRows("trade_point_photos", "id = ?",
										new String[] { String.valueOf(id) });
							} else {
								contentValues.put("id", key);
								contentValues.put("unique_id", "");
								AppDBHelper.getInstance().updateRows("trade_point_photos", "id = ?",
										new String[] { String.valueOf(id) }, contentValues);
								contentValues.clear();
							}
							ExchangeDBHelper.getInstance()
									.tryDeleteRows("trade_point_photos", "id = ?", new String[] { String.valueOf(id) });
							// Both transactions are marked only after the exchange delete, so an
							// exception anywhere in the element leaves both of them unmarked.
							AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
							ExchangeDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
						} finally {
							PhotoDownloadConsumer.endDatabaseTransactions();
						}
					}
				}
				break;
			}
			// The server's product_refundments are stored locally in refundments, whose child rows
			// in refundment_products point at it through refundment_id. Example: mobile -2 and
			// server 40 rename refundment -2 to 40 and repoint refundment_products rows from -2 to
			// 40.
			case "product_refundments": {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject jo = array.getJSONObject(i);
					if (null != jo) {
						try {
							AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
							ExchangeDBHelper.getInstance().getWritableDatabase().beginTransaction();
							final ContentValues contentValues = new ContentValues();
							id = jo.getInt("mobile_id");
							key = jo.getInt("server_id");
							// The duplicate test checks the local refundments table, not a table
							// named product_refundments.
							if (AppDBHelper.getInstance()
									.queryInt("SELECT COUNT(id) FROM refundments WHERE id = ?", key) == 1 && id < 0) {
								AppDBHelper.getInstance().tryDeleteRows("refundments", "id = ?",
										new String[] { String.valueOf(id) });
								AppDBHelper.getInstance().tryDeleteRows("refundment_products", "refundment_id = ?",
										new String[] { String.valueOf(id) });
							} else {
								contentValues.put("id", key);
								AppDBHelper.getInstance().updateRows("refundments", "id = ?",
										new String[] { String.valueOf(id) }, contentValues);
								contentValues.clear();
								contentValues.put("refundment_id", key);
								AppDBHelper.getInstance().updateRows("refundment_products", "refundment_id = ?",
										new String[] { String.valueOf(id) }, contentValues);
							}
							ExchangeDBHelper.getInstance()
									.tryDeleteRows("refundments", "id = ?", new String[] { String.valueOf(id) });
							ExchangeDBHelper.getInstance().tryDeleteRows("refundment_products", "refundment_id = ?",
									new String[] { String.valueOf(id) });
							AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
							ExchangeDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
						} finally {
							PhotoDownloadConsumer.endDatabaseTransactions();
						}
					}
				}
				break;
			}
			// Equipment refundments have child rows in equipment_refundments_equipment, which are
			// linked through equipment_refundment_id and are renumbered or deleted together with
			// the parent.
			case "equipment_refundments": {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject jo = array.getJSONObject(i);
					if (null != jo) {
						try {
							AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
							ExchangeDBHelper.getInstance().getWritableDatabase().beginTransaction();
							final ContentValues contentValues = new ContentValues();
							id = jo.getInt("mobile_id");
							key = jo.getInt("server_id");
							if (AppDBHelper.getInstance()
									.queryInt("SELECT COUNT(id) FROM equipment_refundments WHERE id = ?", key) == 1
									&& id < 0) {
								AppDBHelper.getInstance().tryDeleteRows("equipment_refundments", "id = ?",
										new String[] { String.valueOf(id) });
								AppDBHelper.getInstance().tryDeleteRows("equipment_refundments_equipment",
										"equipment_refundment_id = ?", new String[] { String.valueOf(id) });
							} else {
								contentValues.put("id", key);
								AppDBHelper.getInstance().updateRows("equipment_refundments", "id = ?",
										new String[] { String.valueOf(id) }, contentValues);
								contentValues.clear();
								contentValues.put("equipment_refundment_id", key);
								AppDBHelper.getInstance().updateRows("equipment_refundments_equipment",
										"equipment_refundment_id = ?", new String[] { String.valueOf(id) },
										contentValues);
							}
							ExchangeDBHelper.getInstance()
									.tryDeleteRows("equipment_refundments", "id = ?",
											new String[] { String.valueOf(id) });
							ExchangeDBHelper.getInstance().tryDeleteRows("equipment_refundments_equipment",
									"equipment_refundment_id = ?", new String[] { String.valueOf(id) });
							AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
							ExchangeDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
						} finally {
							PhotoDownloadConsumer.endDatabaseTransactions();
						}
					}
				}
				break;
			}
			// An equipment order has child rows in equipment_orders_equipment (equipment_order_id)
			// and link rows in order_product_order_equipment (order_equipment_id). Both are
			// matched against the mobile order id and follow the parent into the delete or the
			// renumber branch.
			case "equipment_orders": {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject jo = array.getJSONObject(i);
					if (null != jo) {
						try {
							AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
							ExchangeDBHelper.getInstance().getWritableDatabase().beginTransaction();
							final ContentValues contentValues = new ContentValues();
							id = jo.getInt("mobile_id");
							key = jo.getInt("server_id");
							if (AppDBHelper.getInstance()
									.queryInt("SELECT COUNT(id) FROM equipment_orders WHERE id = ?", key) == 1
									&& id < 0) {
								AppDBHelper.getInstance().tryDeleteRows("equipment_orders", "id = ?",
										new String[] { String.valueOf(id) });
								AppDBHelper.getInstance().tryDeleteRows("equipment_orders_equipment",
										"equipment_order_id = ?", new String[] { String.valueOf(id) });
								AppDBHelper.getInstance().tryDeleteRows("order_product_order_equipment",
										"order_equipment_id = ?", new String[] { String.valueOf(id) });
							} else {
								contentValues.put("id", key);
								AppDBHelper.getInstance().updateRows("equipment_orders", "id = ?",
										new String[] { String.valueOf(id) }, contentValues);
								contentValues.clear();
								contentValues.put("equipment_order_id", key);
								AppDBHelper.getInstance().updateRows("equipment_orders_equipment",
										"equipment_order_id = ?", new String[] { String.valueOf(id) }, contentValues);
								contentValues.clear();
								contentValues.put("order_equipment_id", key);
								AppDBHelper.getInstance().updateRows("order_product_order_equipment",
										"order_equipment_id = ?", new String[] { String.valueOf(id) }, contentValues);
							}
							// On the exchange side, this case deletes the child and link rows by
							// mobile id.
							ExchangeDBHelper.getInstance()
									.tryDeleteRows("equipment_orders_equipment", "equipment_order_id = ?",
											new String[] { String.valueOf(id) });
							ExchangeDBHelper.getInstance().tryDeleteRows("order_product_order_equipment",
									"order_equipment_id = ?", new String[] { String.valueOf(id) });
							AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
							ExchangeDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
						} finally {
							PhotoDownloadConsumer.endDatabaseTransactions();
						}
					}
				}
				break;
			}
			// A product order's dependants are matched against the mobile order id under three
			// column names: order_id in order_products, order_product_id in
			// order_product_order_equipment and order_product_packages, and product_order_id in
			// promo_realizations.
			case "orders": {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject jo = array.getJSONObject(i);
					if (null != jo) {
						try {
							AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
							ExchangeDBHelper.getInstance().getWritableDatabase().beginTransaction();
							final ContentValues contentValues = new ContentValues();
							id = jo.getInt("mobile_id");
							key = jo.getInt("server_id");
							// Example: mobile -9 and server 310, with no local orders row 310,
							// rename order -9 to 310 and write 310 into each dependant column that
							// held -9.
							if (AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM orders WHERE id = ?", key) == 1
									&& id < 0) {
								AppDBHelper.getInstance().tryDeleteRows("orders", "id = ?",
										new String[] { String.valueOf(id) });
								AppDBHelper.getInstance().tryDeleteRows("order_products", "order_id = ?",
										new String[] { String.valueOf(id) });
								AppDBHelper.getInstance().tryDeleteRows("order_product_order_equipment",
										"order_product_id = ?", new String[] { String.valueOf(id) });
								AppDBHelper.getInstance().tryDeleteRows("order_product_packages",
										"order_product_id = ?", new String[] { String.valueOf(id) });
								AppDBHelper.getInstance().tryDeleteRows("promo_realizations", "product_order_id = ?",
										new String[] { String.valueOf(id) });
							} else {
								contentValues.put("id", key);
								AppDBHelper.getInstance().updateRows("orders", "id = ?",
										new String[] { String.valueOf(id) }, contentValues);
								contentValues.clear();
								contentValues.put("order_id", key);
								AppDBHelper.getInstance().updateRows("order_products", "order_id = ?",
										new String[] { String.valueOf(id) }, contentValues);
								// order_product_packages and order_product_order_equipment share
								// the order_product_id column, so one ContentValues serves both
								// updates.
								contentValues.clear();
								contentValues.put("order_product_id", key);
								AppDBHelper.getInstance().updateRows("order_product_packages", "order_product_id = ?",
										new String[] { String.valueOf(id) }, contentValues);
								AppDBHelper.getInstance().updateRows("order_product_order_equipment",
										"order_product_id = ?", new String[] { String.valueOf(id) }, contentValues);
								contentValues.clear();
								contentValues.put("product_order_id", key);
								AppDBHelper.getInstance().updateRows("promo_realizations", "product_order_id = ?",
										new String[] { String.valueOf(id) }, contentValues);
							}
							ExchangeDBHelper.getInstance().tryDeleteRows("order_products", "order_id = ?",
									new String[] { String.valueOf(id) });
							ExchangeDBHelper.getInstance().tryDeleteRows("order_product_order_equipment",
									"order_product_id = ?", new String[] { String.valueOf(id) });
							ExchangeDBHelper.getInstance().tryDeleteRows("promo_realizations", "product_order_id = ?",
									new String[] { String.valueOf(id) });
							AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
							ExchangeDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
						} finally {
							PhotoDownloadConsumer.endDatabaseTransactions();
						}
					}
				}
				break;
			}
			// The server's sale_products map to the local sales table. No child rows are touched,
			// so only the sale's own id changes.
			case "sale_products": {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject jo = array.getJSONObject(i);
					if (null != jo) {
						try {
							AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
							ExchangeDBHelper.getInstance().getWritableDatabase().beginTransaction();
							final ContentValues contentValues = new ContentValues();
							id = jo.getInt("mobile_id");
							key = jo.getInt("server_id");
							if (AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM sales WHERE id = ?", key) == 1
									&& id < 0) {
								AppDBHelper.getInstance().tryDeleteRows("sales", "id = ?",
										new String[] { String.valueOf(id) });
							} else {
								contentValues.put("id", key);
								AppDBHelper.getInstance().updateRows("sales", "id = ?",
										new String[] { String.valueOf(id) }, contentValues);
								contentValues.clear();
							}
							ExchangeDBHelper.getInstance().tryDeleteRows("sales", "id = ?",
									new String[] { String.valueOf(id) });
							AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
							ExchangeDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
						} finally {
							PhotoDownloadConsumer.endDatabaseTransactions();
						}
					}
				}
				break;
			}
			case "encashments": {
				for (int i = 0; i < array.length(); i++) {
					final JSONObject jo = array.getJSONObject(i);
					if (null != jo) {
						try {
							// Encashments open only an app-database transaction. The exchange
							// delete uses deleteRowsInTransaction, and
							// FragmentNavigator.endTransaction() closes the transaction instead of
							// the two-database helper.
							AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
							final ContentValues contentValues = new ContentValues();
							id = jo.getInt("mobile_id");
							key = jo.getInt("server_id");
							// Encashments have child rows in encashment_withdraw, linked through
							// encashment_id, that follow the parent into either branch.
							if (AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM encashments WHERE id = ?",
									key) == 1 && id < 0) {
								AppDBHelper.getInstance().tryDeleteRows("encashments", "id = ?",
										new String[] { String.valueOf(id) });
								AppDBHelper.getInstance().tryDeleteRows("encashment_withdraw",
										"encashment_id = ?", new String[] { String.valueOf(id) });
							} else {
								contentValues.put("id", key);
								AppDBHelper.getInstance().updateRows("encashments", "id = ?",
										new String[] { String.valueOf(id) }, contentValues);
								contentValues.clear();
								contentValues.put("encashment_id", key);
								AppDBHelper.getInstance().updateRows("encashment_withdraw", "encashment_id = ?",
										new String[] { String.valueOf(id) }, contentValues);
							}
							ExchangeDBHelper.getInstance()
									.deleteRowsInTransaction("encashments", "id = ?",
											new String[] { String.valueOf(id) });
							AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
						} finally {
							FragmentNavigator.endTransaction();
						}
					}
				}
				break;
			}
			// Any other name is ignored, including names listed in tableNames that have no case
			// here.
			default: {
				break;
			}
			}
		}
	}

	/**
	 * An exact, case-sensitive match against tableNames. A null recordType matches no entry and
	 * returns false.
	 */
	@Override
	public final boolean hasRecord(final String recordType) {
		for (final String table : tableNames) {
			if (table.equals(recordType)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final JSONArray exportRecords() {
		Cursor cursor = null;
		JSONArray array = null;
		try {
			// Reads the exchange database, so only visits that flush has copied there, and that
			// importRecord has not yet cleared, are exported.
			cursor = ExchangeDBHelper.getInstance().rawQuery("SELECT id FROM visits");
			// When the query returns no rows or a null cursor, array stays null and the method
			// returns null rather than an empty array.
			if (null != cursor && cursor.getCount() > 0) {
				array = new JSONArray();
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// The visit id is taken from the exchange row, so while a visit awaits import
					// it is still the negative local id, and each agent call below looks up that
					// visit's rows by it.
					final int visitId = DBHelper.readInt("id", cursor);
					final JSONObject object = VisitAgent.getVisitJson(visitId);
					// A visit for which VisitAgent.getVisitJson returns null is left out, and none
					// of its child arrays are fetched.
					if (null != object) {
						// Each nested array is stored under the key the server payload uses;
						// product orders go out under product_orders.
						final JSONArray pArray = OrderProductAgent.getInstance().exportOrders(visitId);
						if (null != pArray) {
							object.put("product_orders", pArray);
						}
						final JSONArray eoArray = OrderEquipmentAgent.getInstance().getOrdersJson(visitId);
						if (null != eoArray) {
							object.put("equipment_orders", eoArray);
						}
						final JSONArray relArray = RelativeOrderAgent.getRelativeOrdersJson(visitId);
						if (null != relArray) {
							object.put("order_product_order_equipment", relArray);
						}
						// These three arrays are put without a null check. org.json's put removes
						// the key when given null, so a null result omits the key, the same
						// outcome as the checked puts.
						final JSONArray prArray = RefundmentProductAgent.getInstance().getRefundmentsJsonByVisit(visitId);
						object.put("product_refundments", prArray);
						final JSONArray rArray = RefundmentEquipmentAgent.getInstance().getVisitRefundmentsJson(visitId);
						object.put("equipment_refundments", rArray);
						final JSONArray rsArray = RestProductAgent.getInstance().getRestsJson(visitId);
						object.put("trade_point_rests", rsArray);
						final JSONArray sArray = SaleProductAgent.getInstance().getVisitSalesJson(visitId);
						if (null != sArray) {
							object.put("sales", sArray);
						}
						final JSONArray eArray = EncashmentAgent.getInstance().getVisitEncashmentsJson(visitId);
						if (null != eArray) {
							object.put("encashments", eArray);
						}
						final JSONArray vrArray = VisitAgent.getVisitRivalPhotosJson(visitId);
						if (null != vrArray) {
							object.put("visit_rival_photos", vrArray);
						}
						final JSONArray seArray = VisitAgent.getSpecialEventPhotosJson(visitId);
						if (null != seArray) {
							object.put("special_event_photos", seArray);
						}
						final JSONArray rpArray = VisitAgent.getRivalPromoPhotosJson(visitId);
						if (null != rpArray) {
							object.put("rival_promo_photos", rpArray);
						}
						final JSONArray vpArray = VisitAgent.getVisitPhotosJson(visitId);
						if (null != vpArray) {
							object.put("visit_photos", vpArray);
						}
						array.put(object);
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			// Any exception is logged and swallowed. Visits added before the failure are still
			// returned, so a failure partway through the cursor yields a partial array.
			Logger.getInstance().writeLog(new LogItem(e));
		} finally {
			DBHelper.closeCursor(cursor);
		}
		return array;
	}

	@Override
	public final JSONObject exportState() {
		return null;
	}

	@Override
	public final void flush() {
		// flush opens no transaction. Each replaceRow call stands on its own, and the rows stay in
		// the app database under their negative ids until importRecord renumbers or deletes them.
		Cursor cursor = null;
		// Collects the ids of the copied visits. The list drives both the child-table queries
		// below and the agent calls after the catch.
		final ArrayList<Integer> visits = new ArrayList<>();
		try {
			// Same selection as getVersion: local visits with a negative id that are not
			// templates.
			cursor = AppDBHelper.getInstance().rawQuery("SELECT "
					+ "	id, "
					+ "	unique_id, "
					+ "	route_trade_point_id, "
					+ "	trade_point_id, "
					+ "	date, "
					+ "	date_start, "
					+ "	date_end, "
					+ "	gps_date, "
					+ "	latitude, "
					+ "	longitude, "
					+ "	zone_id, "
					+ "	reason_no_order_id, "
					+ "	reason_unroute_visit_id, "
					+ "	is_gps_failed, "
					+ "	has_pos "
					+ "FROM visits "
					+ "WHERE id < 0 "
					+ "	AND is_template = 0");
			if (null != cursor && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// The id is added to the list before the row is copied, so a visit whose
					// replaceRow throws is still in the list when the agents run after the catch.
					Integer visitId = DBHelper.readInt("id", cursor);
					visits.add(visitId);
					ContentValues contentValues = new ContentValues();
					contentValues.put("id", visitId);
					contentValues.put("unique_id", DBHelper.readString("unique_id", cursor));
					contentValues.put("route_trade_point_id", DBHelper.readInt("route_trade_point_id", cursor));
					contentValues.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
					contentValues.put("date", DBHelper.readInt("date", cursor));
					contentValues.put("date_start", DBHelper.readInt("date_start", cursor));
					contentValues.put("date_end", DBHelper.readInt("date_end", cursor));
					contentValues.put("gps_date", DBHelper.readInt("gps_date", cursor));
					contentValues.put("latitude", DBHelper.readDouble("latitude", cursor));
					contentValues.put("longitude", DBHelper.readDouble("longitude", cursor));
					contentValues.put("zone_id", DBHelper.readInt("zone_id", cursor));
					contentValues.put("reason_no_order_id", DBHelper.readInt("reason_no_order_id", cursor));
					contentValues.put("reason_unroute_visit_id", DBHelper.readInt("reason_unroute_visit_id", cursor));
					contentValues.put("is_gps_failed", DBHelper.readInt("is_gps_failed", cursor));
					contentValues.put("has_pos", DBHelper.readInt("has_pos", cursor));

					ExchangeDBHelper.getInstance().replaceRow("visits", contentValues);
					cursor.moveToNext();
				}
				if (!visits.isEmpty()) {
					// The ids come from an integer column, so they are joined without quoting.
					// Example: a list of [-3, -7] gives " visit_id IN (-3, -7) ", which each child
					// query reuses.
					final String whereClause = " visit_id IN (" + StringHelper.join(", ", visits) + ") ";

					// Each child query closes the previous cursor before reassigning it. The last
					// cursor is closed in the finally block.
					DBHelper.closeCursor(cursor);
					// Child rows keep their negative visit_id in the exchange copy, and
					// importRecord later matches that id when it deletes them.
					cursor = AppDBHelper.getInstance().rawQuery("SELECT "
							+ "	visit_id, "
							+ "	pos_id, "
							+ "	count_pos, "
							+ "	pos_allocation "
							+ "FROM visit_pos "
							+ "WHERE " + whereClause);
					if (null != cursor && cursor.getCount() > 0) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							ContentValues contentValues = new ContentValues();
							contentValues.put("visit_id", DBHelper.readInt("visit_id", cursor));
							contentValues.put("pos_id", DBHelper.readInt("pos_id", cursor));
							contentValues.put("count_pos", DBHelper.readInt("count_pos", cursor));
							contentValues.put("pos_allocation", DBHelper.readInt("pos_allocation", cursor));

							ExchangeDBHelper.getInstance().replaceRow("visit_pos", contentValues);
							cursor.moveToNext();
						}
					}

					DBHelper.closeCursor(cursor);
					cursor = AppDBHelper.getInstance().rawQuery("SELECT "
							+ "	visit_id, "
							+ "	trademark_id, "
							+ "	make_date, "
							+ "	items_present, "
							+ "	amount "
							+ "FROM visit_rivals "
							+ "WHERE " + whereClause);
					if (null != cursor && cursor.getCount() > 0) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							ContentValues contentValues = new ContentValues();
							contentValues.put("visit_id", DBHelper.readInt("visit_id", cursor));
							contentValues.put("trademark_id", DBHelper.readInt("trademark_id", cursor));
							contentValues.put("make_date", DBHelper.readString("make_date", cursor));
							contentValues.put("items_present", DBHelper.readInt("items_present", cursor));
							contentValues.put("amount", DBHelper.readDouble("amount", cursor));

							ExchangeDBHelper.getInstance().replaceRow("visit_rivals", contentValues);
							cursor.moveToNext();
						}
					}

					DBHelper.closeCursor(cursor);
					cursor = AppDBHelper.getInstance().rawQuery("SELECT "
							+ "	visit_id, "
							+ "	special_event_id, "
							+ "	comment "
							+ "FROM visit_special_events "
							+ "WHERE " + whereClause);
					if (null != cursor && cursor.getCount() > 0) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							ContentValues contentValues = new ContentValues();
							contentValues.put("visit_id", DBHelper.readInt("visit_id", cursor));
							contentValues.put("special_event_id", DBHelper.readInt("special_event_id", cursor));
							contentValues.put("comment", DBHelper.readString("comment", cursor));

							ExchangeDBHelper.getInstance().replaceRow("visit_special_events", contentValues);
							cursor.moveToNext();
						}
					}

					DBHelper.closeCursor(cursor);
					cursor = AppDBHelper.getInstance().rawQuery("SELECT "
							+ "	visit_id, "
							+ "	special_event_id, "
							+ "	special_event_question_id, "
							+ "	answer "
							+ "FROM visit_special_event_answers "
							+ "WHERE " + whereClause);
					if (null != cursor && cursor.getCount() > 0) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							ContentValues contentValues = new ContentValues();
							contentValues.put("visit_id", DBHelper.readInt("visit_id", cursor));
							contentValues.put("special_event_id", DBHelper.readInt("special_event_id", cursor));
							contentValues.put("special_event_question_id",
									DBHelper.readInt("special_event_question_id", cursor));
							contentValues.put("answer", DBHelper.readString("answer", cursor));

							ExchangeDBHelper.getInstance().replaceRow("visit_special_event_answers", contentValues);
							cursor.moveToNext();
						}
					}

					DBHelper.closeCursor(cursor);
					cursor = AppDBHelper.getInstance().rawQuery("SELECT "
							+ "	visit_id, "
							+ "	rival_id, "
							+ "	comment "
							+ "FROM visit_rival_promos "
							+ "WHERE " + whereClause);
					if (null != cursor && cursor.getCount() > 0) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							ContentValues contentValues = new ContentValues();
							contentValues.put("visit_id", DBHelper.readInt("visit_id", cursor));
							contentValues.put("rival_id", DBHelper.readInt("rival_id", cursor));
							contentValues.put("comment", DBHelper.readString("comment", cursor));

							ExchangeDBHelper.getInstance().replaceRow("visit_rival_promos", contentValues);
							cursor.moveToNext();
						}
					}

					DBHelper.closeCursor(cursor);
					cursor = AppDBHelper.getInstance().rawQuery("SELECT "
							+ "	visit_id, "
							+ "	rival_id, "
							+ "	rival_promo_id, "
							+ "	value "
							+ "FROM visit_rival_promo_values "
							+ "WHERE " + whereClause);
					if (null != cursor && cursor.getCount() > 0) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							ContentValues contentValues = new ContentValues();
							contentValues.put("visit_id", DBHelper.readInt("visit_id", cursor));
							contentValues.put("rival_id", DBHelper.readInt("rival_id", cursor));
							// rival_promo_id and value are read and stored as strings, not as
							// integers.
							contentValues.put("rival_promo_id", DBHelper.readString("rival_promo_id", cursor));
							contentValues.put("value", DBHelper.readString("value", cursor));

							ExchangeDBHelper.getInstance().replaceRow("visit_rival_promo_values", contentValues);
							cursor.moveToNext();
						}
					}
					DBHelper.closeCursor(cursor);
					cursor = AppDBHelper.getInstance().rawQuery("SELECT "
							+ "	visit_id, "
							+ "	deviation_reason_type_id, "
							+ "	deviation_reason_id "
							+ "FROM visit_deviations "
							+ "WHERE " + whereClause);
					if (null != cursor && cursor.getCount() > 0) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							ContentValues contentValues = new ContentValues();
							contentValues.put("visit_id", DBHelper.readInt("visit_id", cursor));
							contentValues.put("deviation_reason_type_id",
									DBHelper.readInt("deviation_reason_type_id", cursor));
							contentValues.put("deviation_reason_id", DBHelper.readInt("deviation_reason_id", cursor));

							ExchangeDBHelper.getInstance().replaceRow("visit_deviations", contentValues);
							cursor.moveToNext();
						}
					}
				}
			}
		} catch (Exception e) {
			// An exception in any query or replaceRow is logged and skips the remaining child
			// tables. The agent copies below still run for the ids already in visits.
			Logger.getInstance().writeLog(new LogItem(e));
		} finally {
			DBHelper.closeCursor(cursor);
		}
		// Orders are copied first because their returned ids are needed to select the link rows
		// between product and equipment orders.
		if (!visits.isEmpty()) {
			final List<Integer> products = OrderProductAgent.getInstance().copyOrdersToExchange(visits);
			final List<Integer> equipments = OrderEquipmentAgent.getInstance().copyOrdersToExchange(visits);
			// Link rows are copied only when both id lists are non-empty. A visit set with product
			// orders but no equipment orders therefore copies no link rows.
			if (null != products && null != equipments && !products.isEmpty() && !equipments.isEmpty()) {
				try {
					// The OR selects a link row when either side belongs to a copied order.
					// Example: products [-1, -2] and equipments [-4] select rows with
					// order_product_id -1 or -2, or with order_equipment_id -4.
					cursor = AppDBHelper.getInstance().rawQuery("SELECT "
							+ "	order_product_id, "
							+ "	order_equipment_id "
							+ "FROM order_product_order_equipment "
							+ "WHERE order_product_id IN (" + StringHelper.join(", ", products)
							+ ") "
							+ "	OR order_equipment_id IN (" + StringHelper.join(", ", equipments)
							+ ")");
					if (null != cursor && cursor.getCount() > 0) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							ContentValues contentValues = new ContentValues();
							contentValues.put("order_product_id", DBHelper.readInt("order_product_id", cursor));
							contentValues.put("order_equipment_id", DBHelper.readInt("order_equipment_id", cursor));

							ExchangeDBHelper.getInstance().replaceRow("order_product_order_equipment", contentValues);
							cursor.moveToNext();
						}
					}
				} catch (Exception e) {
					// A failure here is logged and does not stop the agent copies that follow.
					Logger.getInstance().writeLog(new LogItem(e));
				} finally {
					DBHelper.closeCursor(cursor);
				}
			}
			// Each agent receives the same list of visit ids and copies its own tables into the
			// exchange database. These calls sit outside any try block in this method, so an
			// exception from them leaves flush.
			RefundmentProductAgent.getInstance().saveRefundmentsByVisits(visits);
			RefundmentEquipmentAgent.getInstance().importRefundments(visits);
			RestProductAgent.replicateRests(visits);
			EncashmentAgent.getInstance().copyVisitEncashments(visits);
			VisitAgent.saveVisitPhotos(visits);
			SaleProductAgent.getInstance().copySalesToExchange(visits);
		}
	}
}
