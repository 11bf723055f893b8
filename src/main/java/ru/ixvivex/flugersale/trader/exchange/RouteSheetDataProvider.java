/*
 * Sends route sheets to the server in two stages, using two databases. flush copies unsent route
 * lists and their trade points from the app database into the exchange database. exportRecords
 * builds the outgoing JSON from every route held in the exchange database. importRecord takes the
 * server's mobile-to-server id pairs and rewrites the ids in the app database, marking each route
 * list as sent and pending approval. It then deletes the staged copies from the exchange database
 * by their mobile ids.
 */
package ru.ixvivex.flugersale.trader.exchange;

import android.content.ContentValues;
import android.database.Cursor;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.network.ExchangeDataProviderBase;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.framework.helper.StringHelper;

public final class RouteSheetDataProvider extends ExchangeDataProviderBase {
  /**
   * The two record types that hasRecord accepts and importRecord handles.
   */
  public final String[] routeTableNames = new String[]{"route_list", "route_trade_points"};

  @Override
  public String getTableName() {
    return "route_list";
  }

  /**
   * The count of unsent route lists, which is 0 when nothing is waiting.
   */
  @Override
  public int getVersion() {
    String query = "SELECT COUNT(id) FROM route_list WHERE is_unsent = 1";
    return AppDBHelper.getInstance().queryInt(query);
  }

  @Override
  public void reset() {
  }

  @Override
  public boolean hasRecord(String type) {
    for (String name : routeTableNames) {
      if (name.equals(type)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean isPending() {
    return false;
  }

  @Override
  public void importRecord(String type, JSONObject root) throws JSONException {
    JSONArray records = root.getJSONArray(type);
    // An empty array only removes the key from root.
    if (records == null || records.length() <= 0) {
      root.remove(type);
      return;
    }

    ArrayList<Integer> history_ids = new ArrayList<>();
    ContentValues values = new ContentValues();

    for (int i = 0; i < records.length(); i++) {
      JSONObject item = records.getJSONObject(i);
      if (item == null)
        continue;
      int mobile_id = item.getInt("mobile_id");
      int server_id = item.getInt("server_id");
      // The id key goes in for both types. In the trade-point branch it is the only key, because
      // values never holds anything else in that call.
      values.put("id", server_id);
      if (type.equals("route_list")) {
        values.put("is_unsent", 0);
        // Once is_unsent is 0, later calls to getVersion and flush no longer select this route
        // list.
        values.put("status", "pending_approval");
        // The mobile ids are kept because the staged copies in the exchange database still use
        // them.
        history_ids.add(mobile_id);

        AppDBHelper.getInstance().getWritableDatabase().beginTransaction();
        try {
          AppDBHelper.getInstance().updateRows("route_list", "id = ?", new String[]{String.valueOf(mobile_id)}, values);
          // Cleared so that only route_list_id is written to the child rows. The child rows that
          // point at the mobile id are moved to the server id.
          values.clear();
          values.put("route_list_id", server_id);
          AppDBHelper.getInstance().updateRows("route_trade_points", "route_list_id = ?", new String[]{String.valueOf(mobile_id)}, values);
          AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
        } catch (Exception ignore) {
        } finally {
          FragmentNavigator.endTransaction();
        }
        // Cleared so that the next item starts with empty values.
        values.clear();
      } else if (type.equals("route_trade_points")) {
        // This update runs outside any transaction and changes only the row id.
        AppDBHelper.getInstance().updateRows("route_trade_points", "id = ?", new String[]{String.valueOf(mobile_id)}, values);
      }
    }

    // Example: history_ids [5, 7] produce "id IN (5, 7)" and "route_list_id IN (5, 7)", which
    // remove the staged routes and their points in one transaction. The size check keeps the IN
    // list from being empty.
    if (type.equals("route_list") && history_ids.size() > 0) {
      ExchangeDBHelper.getInstance().getWritableDatabase().beginTransaction();
      try {
        ExchangeDBHelper.getInstance().tryDeleteRows(
            "route_list",
            "id IN (" + StringHelper.join(", ", history_ids) + ")",
            null);
        ExchangeDBHelper.getInstance().tryDeleteRows(
            "route_trade_points",
            "route_list_id IN (" + StringHelper.join(", ", history_ids) + ")",
            null);
        ExchangeDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
      } catch (Exception ignore) {
      } finally {
        ExchangeDBHelper.getInstance().getWritableDatabase().endTransaction();
      }
    }
    root.remove(type);
  }

  /**
   * Reads every row staged in the exchange database, not only unsent ones. Returns null when there
   * are no routes. After an exception it returns the array built up to that point.
   */
  @Override
  public JSONArray exportRecords() {
    Cursor route_cursor = null;
    Cursor trade_points_cursor = null;
    JSONArray result = null;

    try {
      final String query = "SELECT id, date, zone_id FROM route_list";
      route_cursor = ExchangeDBHelper.getInstance().rawQuery(query);
      if (route_cursor == null || route_cursor.getCount() <= 0) {
        return null;
      }
      result = new JSONArray();

      for (route_cursor.moveToFirst(); !route_cursor.isAfterLast(); route_cursor.moveToNext()) {
        final Integer list_id = DBHelper.readInt("id", route_cursor);
        JSONObject route_list_item = new JSONObject();
        route_list_item.put("id", list_id.intValue());
        route_list_item.put("date", DBHelper.readInt("date", route_cursor));
        route_list_item.put("zone_id", DBHelper.readInt("zone_id", route_cursor));

        // Trade points are loaded for each route separately, with list_id bound as the query
        // argument. A route gets the route_trade_points key only when it has points.
        trade_points_cursor = ExchangeDBHelper.getInstance().rawQuery(
            "SELECT " +
                "\tid, " +
                "\troute_list_id, " +
                "\ttrade_point_id, " +
                "\tpriority " +
                "FROM route_trade_points " +
                "WHERE route_list_id = ?", list_id);
        if (trade_points_cursor != null && trade_points_cursor.getCount() > 0) {
          JSONArray route_trade_points = new JSONArray();
          for (trade_points_cursor.moveToFirst(); !trade_points_cursor.isAfterLast(); trade_points_cursor.moveToNext()) {
            JSONObject trade_points_point_item = new JSONObject();
            trade_points_point_item.put("id", DBHelper.readInt("id", trade_points_cursor));
            trade_points_point_item.put("route_list_id", DBHelper.readInt("route_list_id", trade_points_cursor));
            trade_points_point_item.put("trade_point_id", DBHelper.readInt("trade_point_id", trade_points_cursor));
            trade_points_point_item.put("priority", DBHelper.readInt("priority", trade_points_cursor));
            route_trade_points.put(trade_points_point_item);
          }
          route_list_item.put("route_trade_points", route_trade_points);
        }

        result.put(route_list_item);
      }
    } catch (Exception ex) {
      Logger.getInstance().writeLog(new LogItem(ex));
    } finally {
      DBHelper.closeCursor(route_cursor);
      DBHelper.closeCursor(trade_points_cursor);
    }
    return result;
  }

  /**
   * This provider sends no state object.
   */
  @Override
  public JSONObject exportState() {
    return null;
  }

  /**
   * Exceptions are logged, and the early returns still go through finally, so both cursors are
   * closed.
   */
  @Override
  public void flush() {
    String query;
    Cursor route_cursor = null;
    Cursor trade_points_cursor = null;

    try {
      query = "SELECT id, date, zone_id FROM route_list WHERE is_unsent = 1";
      route_cursor = AppDBHelper.getInstance().rawQuery(query);
      if (route_cursor == null || route_cursor.getCount() <= 0) {
        return;
      }

      // The ids collected here feed a single IN query for the child rows. The list cannot be empty
      // here, because an empty cursor returned earlier.
      ArrayList<Integer> routelist_ids = new ArrayList<>();
      for (route_cursor.moveToFirst(); !route_cursor.isAfterLast(); route_cursor.moveToNext()) {
        ContentValues values = new ContentValues();
        Integer list_id = DBHelper.readInt("id", route_cursor);
        routelist_ids.add(list_id);
        values.put("id", list_id);
        values.put("date", DBHelper.readInt("date", route_cursor));
        values.put("zone_id", DBHelper.readInt("zone_id", route_cursor));
        ExchangeDBHelper.getInstance().replaceRow("route_list", values);
      }

      query = "SELECT " +
          "id, " +
          "route_list_id, " +
          "trade_point_id, " +
          "priority " +
          "FROM route_trade_points " +
          "WHERE route_list_id IN (" + StringHelper.join(", ", routelist_ids) + ")";
      trade_points_cursor = AppDBHelper.getInstance().rawQuery(query);
      // When there are no trade points, the route lists above are still staged; only the child
      // copy is skipped.
      if (trade_points_cursor == null || trade_points_cursor.getCount() <= 0) {
        return;
      }

      for (trade_points_cursor.moveToFirst(); !trade_points_cursor.isAfterLast(); trade_points_cursor.moveToNext()) {
        ContentValues values = new ContentValues();
        values.put("id", DBHelper.readInt("id", trade_points_cursor));
        values.put("route_list_id", DBHelper.readInt("route_list_id", trade_points_cursor));
        values.put("trade_point_id", DBHelper.readInt("trade_point_id", trade_points_cursor));
        values.put("priority", DBHelper.readInt("priority", trade_points_cursor));
        ExchangeDBHelper.getInstance().replaceRow("route_trade_points", values);
      }

    } catch (Exception ex) {
      Logger.getInstance().writeLog(new LogItem(ex));
    } finally {
      DBHelper.closeCursor(route_cursor);
      DBHelper.closeCursor(trade_points_cursor);
    }
  }
}
