/*
 * Reads and writes refundment documents and their product lines stored in SQLite, for catalog
 * screens, report lists and data exchange. Readers on the app database build list items, a single
 * header, per-document totals and report rows. saveRefundmentsByVisits copies headers and lines
 * for given visits into the exchange database, and getRefundmentsJsonByVisit and
 * getRefundmentProductsJson turn those copies into JSON. The report queries take their period,
 * trade point and own-user filters from the static ReportParams state, so that state must be set
 * before getReportDocuments or getRequestedItems is called. Most readers swallow or log exceptions
 * and return what they collected, an empty list, or null.
 */
package ru.ixvivex.flugersale.trader.pojo.agent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.helper.CatalogFilterHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestAgent;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.ProductCategory;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.ProductRefundmentRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.ProductRefundmentRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.RefundmentSummary;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Single shared agent over the refundment tables. Its methods keep no fields of their own, so all
 * state lives in the databases and in ReportParams.
 */
public final class RefundmentProductAgent
    extends RequestAgent<ProductRefundmentRequestItem, ProductRefundmentRequestedListItem> {

  /**
   * Returns the one instance held by the nested Holder class, which is created when Holder is
   * first touched.
   */
  public static RefundmentProductAgent getInstance() {
    return RefundmentProductAgent.Holder.INSTANCE;
  }

  /**
   * Builds one list item for each distinct combination of order line, sale line and package. The
   * combinations come from lines recorded for the argument's catalog id inside the argument's
   * refundment id. Lines whose product is marked deleted are dropped by the inner join with
   * products. Any exception is ignored, so the caller may get the rows read before the failure or
   * an empty list.
   */
  public static ArrayList getRequestedListItems(
      ProductRefundmentRequestedListItem requestedListItem
  ) {
    ArrayList<ProductRefundmentRequestedListItem> requestedListItems = new ArrayList<>();
    Cursor cursor = null;
    try {
      AppDBHelper dbHelper = AppDBHelper.getInstance();
      // Both ids are spliced into the text as ints taken from the argument. Nullable source ids,
      // delivered count and price become 0 through IFNULL, and the unit and package names become
      // empty strings, so the readers below never see nulls for those columns.
      cursor = dbHelper.rawQuery(
          "SELECT "
              + " \trg.request AS request,"
              + " \trg.package_id AS package_id,"
              + " \trg.package_count AS package_count,"
              + " \tIFNULL(rg.orders_product_id, 0) AS orders_product_id,"
              + " \tIFNULL(rg.sales_product_id, 0) AS sales_product_id,"
              + " \tIFNULL(rg.package_delivered, 0) AS package_delivered,"
              + " \tIFNULL(rg.price, 0) AS price,"
              + " \tIFNULL(ou.name, '') AS unit_name,"
              + " \tIFNULL(opu.name, '') AS package_name"
              + " FROM refundment_products rg"
              + " INNER JOIN products g ON g.id = rg.product_id"
              + " LEFT JOIN order_package_units opu ON opu.id = rg.package_id"
              + " \tAND opu.is_deleted = 0"
              + " LEFT JOIN order_units ou ON ou.id = g.order_unit_id"
              + " WHERE g.is_deleted = 0"
              + " \tAND rg.refundment_id = " + requestedListItem.getRefundmentId()
              + " \tAND rg.product_id = " + requestedListItem.getCatalogId()
              + " GROUP BY rg.orders_product_id, rg.sales_product_id, rg.package_id");
      if (cursor != null) {
        if (cursor.getCount() > 0) {
          cursor.moveToFirst();
          while (!cursor.isAfterLast()) {
            ProductRefundmentRequestedListItem requested = new ProductRefundmentRequestedListItem();
            // Catalog and refundment ids come from the argument, not the cursor, so every returned
            // item points at the same product and document as the request.
            requested.setCatalogId(requestedListItem.getCatalogId());
            requested.setRefundmentId(requestedListItem.getRefundmentId());
            requested.setOrderCatalogId(DBHelper.readInt("orders_product_id", cursor));
            requested.setSaleCatalogId(DBHelper.readInt("sales_product_id", cursor));
            requested.setUnitName(DBHelper.readString("unit_name", cursor));
            requested.setPrice(DBHelper.readDecimal(cursor, "price", 3));
            // Package id, name and count fill the order package unit object nested inside the
            // item.
            requested.getOrderPackageUnit().setId(DBHelper.readInt("package_id", cursor));
            requested.getOrderPackageUnit().setName(DBHelper.readString("package_name", cursor));
            requested.getOrderPackageUnit().setCount(DBHelper.readDecimal(cursor, "package_count", 3));
            requested.setRequest(DBHelper.readDecimal(cursor, "request", 3));
            requested.setPackageDelivered(DBHelper.readDecimal(cursor, "package_delivered", 3));
            // Every row here is an existing refundment line, so each item is flagged as already
            // requested.
            requested.setIsRequested(true);
            requestedListItems.add(requested);
            cursor.moveToNext();
          }
        }
      }
    } catch (Exception ignored) {
    } finally {
      DBHelper.closeCursor(cursor);
    }
    return requestedListItems;
  }

  /**
   * Turns all lines of one refundment in the exchange database into a JSON array of flat objects;
   * the exchange copy is the one filled by saveRefundmentsByVisits, not the app database.
   * Quantities, prices and delivered counts are written as doubles and ids as ints. On failure the
   * error goes to the app Logger and the array built so far is returned, so it may be only partly
   * filled.
   */
  public static JSONArray getRefundmentProductsJson(
      int pRefundmentId
  ) {
    JSONArray requestedItemsList = new JSONArray();
    Cursor cursor = null;
    try {
      ExchangeDBHelper dbHelper = ExchangeDBHelper.getInstance();
      cursor = dbHelper.rawQuery(
          /* language=SQL */ "SELECT " +
              "\tbase_type, " +
              "\tsales_product_id, " +
              "\torders_product_id, " +
              "\trequest, " +
              "\tproduct_id, " +
              "\tprice, " +
              "\tpackage_id, " +
              "\tpackage_delivered " +
              "FROM refundment_products " +
              "WHERE refundment_id = ?", pRefundmentId);
      if (cursor != null) {
        if (cursor.getCount() > 0) {
          cursor.moveToFirst();
          while (!cursor.isAfterLast()) {
            JSONObject requestedItem = new JSONObject();
            // The refundment id comes from the parameter rather than the cursor, since the query
            // selects only rows with that id.
            requestedItem.put("refundment_id", pRefundmentId);
            requestedItem.put("base_type", DBHelper.readString("base_type", cursor));
            requestedItem.put("sales_product_id", DBHelper.readInt("sales_product_id", cursor));
            requestedItem.put("orders_product_id", DBHelper.readInt("orders_product_id", cursor));
            requestedItem.put("request", DBHelper.readDouble("request", cursor));
            requestedItem.put("product_id", DBHelper.readInt("product_id", cursor));
            requestedItem.put("price", DBHelper.readDouble("price", cursor));
            requestedItem.put("package_id", DBHelper.readInt("package_id", cursor));
            requestedItem.put("package_delivered", DBHelper.readDouble("package_delivered", cursor));
            requestedItemsList.put(requestedItem);
            cursor.moveToNext();
          }
        }
      }
    } catch (Exception e) {
      Logger.getInstance().writeLog(
          new LogItem(e)
      );
    } finally {
      DBHelper.closeCursor(cursor);
    }
    return requestedItemsList;
  }

  /**
   * Loads one refundment header with its status name from the app database. The
   * ProductRefundmentRequestItem constructor does the reading from the cursor. Null is returned
   * only when the query or the constructor throws; an id with no matching row still reaches the
   * constructor.
   */
  public static ProductRefundmentRequestItem getRefundment(
      int pRefundmentId
  ) {
    Cursor cursor = null;
    try {
      AppDBHelper dbHelper = AppDBHelper.getInstance();
      cursor = dbHelper.rawQuery(
          /* language=SQL */ "SELECT " +
              "\to.id AS id, " +
              "\to.trade_point_id AS trade_point_id, " +
              "\to.date AS date, " +
              "\to.visit_id AS visit_id, " +
              "\to.user_id AS user_id, " +
              "\to.user_role_id AS user_role_id, " +
              "\to.type_refundment_id AS type_refundment_id, " +
              "\to.reason_refundment_id AS reason_refundment_id, " +
              "\tIFNULL(o.comment, '') AS comment, " +
              "\tIFNULL(o.accept_state, '') AS accept_state, " +
              "\tIFNULL(o.accept_comment, '') AS accept_comment, " +
              "\tos.id AS status_id, " +
              "\tIFNULL(os.name,'') AS status_name " +
              "FROM refundments o " +
              "  LEFT JOIN refundment_statuses os ON os.id = o.status_id " +
              "WHERE o.id = ?", pRefundmentId);
      // The return value is built before the finally block runs, so the constructor reads an open
      // cursor, which is closed right after it returns.
      return (new ProductRefundmentRequestItem(cursor));
    } catch (Exception ignored) {
    } finally {
      DBHelper.closeCursor(cursor);
    }
    return null;
  }

  /**
   * Copies the refundment headers of the given visits, then all their lines, from the app database
   * into the exchange database through ExchangeDBHelper.replaceRow. Visit ids are joined into a
   * literal IN list. Lines are copied only for headers found in this call, and the line query is
   * skipped when no header matches. Errors are logged and stop the copy at the failing row; rows
   * written before it stay in the exchange database.
   */
  public final void saveRefundmentsByVisits(
      ArrayList visitIds
  ) {
    Cursor cursor = null;
    try {
      ArrayList<Integer> ids = new ArrayList<>();
      cursor = AppDBHelper.getInstance().rawQuery("SELECT "
          + "\tid AS id, "
          + "\tunique_id AS unique_id, "
          + "\ttrade_point_id AS trade_point_id, "
          + "\tdate AS date, "
          + "\tvisit_id AS visit_id, "
          + "\tuser_id AS user_id, "
          + "\tuser_role_id AS user_role_id, "
          + "\treason_refundment_id AS reason_refundment_id, "
          + "\ttype_refundment_id AS type_refundment_id, "
          + "\tIFNULL(comment, '') AS comment, "
          + "\tIFNULL(zone_id, 0) AS zone_id "
          + "FROM refundments "
          + "WHERE visit_id IN ("
          + StringHelper.join(", ", visitIds)
          + ") ");
      if (cursor != null) {
        if (cursor.getCount() > 0) {
          cursor.moveToFirst();
          while (!cursor.isAfterLast()) {
            ContentValues cv = new ContentValues();
            // Each header field is copied under the same column name. Comment and zone were
            // already defaulted to an empty string and 0 in the query.
            cv.put("id", DBHelper.readInt("id", cursor));
            cv.put("unique_id", DBHelper.readString("unique_id", cursor));
            cv.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
            cv.put("date", DBHelper.readInt("date", cursor));
            cv.put("visit_id", DBHelper.readInt("visit_id", cursor));
            cv.put("user_id", DBHelper.readInt("user_id", cursor));
            cv.put("user_role_id", DBHelper.readInt("user_role_id", cursor));
            cv.put("reason_refundment_id", DBHelper.readInt("reason_refundment_id", cursor));
            cv.put("type_refundment_id", DBHelper.readInt("type_refundment_id", cursor));
            cv.put("comment", DBHelper.readString("comment", cursor));
            cv.put("zone_id", DBHelper.readInt("zone_id", cursor));
            ExchangeDBHelper.getInstance().replaceRow("refundments", cv);
            // The id is collected after the write, so the follow-up query fetches lines only for
            // headers that were copied.
            ids.add(DBHelper.readInt("id", cursor));
            cursor.moveToNext();
          }
        }
      }
      if (ids.size() > 0) {
        // Lines are selected among the collected header ids; for example, headers 5 and -3 give
        // "refundment_id IN (5, -3)". Nullable price, base type and delivered count are defaulted,
        // so the copied rows carry 0 or empty strings instead of nulls.
        Cursor productCursor = AppDBHelper.getInstance().rawQuery("SELECT"
            + "    orders_product_id AS orders_product_id,"
            + "    sales_product_id AS sales_product_id,"
            + " \trequest AS request,"
            + "    product_id AS product_id,"
            + " \trefundment_id AS refundment_id,"
            + " \tIFNULL(price, 0) AS price,"
            + " \tIFNULL(base_type, '') AS base_type,"
            + " \tpackage_id AS package_id,"
            + " \tIFNULL(package_delivered, 0) AS package_delivered"
            + " FROM refundment_products"
            + " WHERE refundment_id IN ("
            + StringHelper.join(", ", ids)
            + ") ");
        // The header cursor is closed here and the variable is pointed at the line cursor, so the
        // single finally block closes whichever cursor is current.
        DBHelper.closeCursor(cursor);
        cursor = productCursor;
        if (productCursor != null) {
          if (productCursor.getCount() > 0) {
            productCursor.moveToFirst();
            while (!productCursor.isAfterLast()) {
              ContentValues cv = new ContentValues();
              cv.put("orders_product_id", DBHelper.readInt("orders_product_id", productCursor));
              cv.put("sales_product_id", DBHelper.readInt("sales_product_id", productCursor));
              cv.put("request", DBHelper.readDouble("request", productCursor));
              cv.put("refundment_id", DBHelper.readInt("refundment_id", productCursor));
              cv.put("price", DBHelper.readDouble("price", productCursor));
              cv.put("base_type", DBHelper.readString("base_type", productCursor));
              cv.put("product_id", DBHelper.readInt("product_id", productCursor));
              cv.put("package_id", DBHelper.readInt("package_id", productCursor));
              cv.put("package_delivered", DBHelper.readDouble("package_delivered", productCursor));
              ExchangeDBHelper.getInstance().replaceRow("refundment_products", cv);
              productCursor.moveToNext();
            }
          }
        }
      }
    } catch (Exception e) {
      Logger.getInstance().writeLog(
          new LogItem(e)
      );
    } finally {
      DBHelper.closeCursor(cursor);
    }
  }

  /**
   * Deletes a refundment header and all its lines in one transaction on the app database, so both
   * deletions apply or neither does. It returns false when an SQLException is thrown; the finally
   * block then ends the transaction without it being marked successful, which rolls it back. An id
   * that does not exist removes nothing and still returns true.
   */
  public final boolean deleteRefundment(
      int pRefundmentId
  ) {
    SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
    try {
      db.beginTransaction();

      String refundmentId = String.valueOf(pRefundmentId);
      String[] params = new String[]{refundmentId};
      db.delete("refundments", "id = ?", params);
      // The header is matched by id and the lines by refundment_id, both bound from the same
      // parameter array.
      db.delete("refundment_products", "refundment_id = ?", params);

      db.setTransactionSuccessful();
    } catch (SQLException e) {
      return false;
    } finally {
      db.endTransaction();
    }
    return true;
  }

  /**
   * Lists the report documents for the ReportParams period, one DocumentItem per refundment,
   * newest first. Each optional filter is a ready SQL fragment or an empty string. Status ids
   * become an IN list, a positive trade point id limits the list to that point, and the own filter
   * limits it to the current user. Failures are logged with Log.e and the rows read so far are
   * returned.
   */
  public final ArrayList getReportDocuments(
      List filterStatuses
  ) {
    ArrayList<DocumentItem> statements = new ArrayList<>();
    Cursor cursor = null;
    String filterStatus = (filterStatuses != null && filterStatuses.size() > 0)
        ? " AND r.status_id IN (" + StringHelper.join(", ", filterStatuses) + ") "
        : "";
    String filterTradePoint = (ReportParams.getTradePointId() > 0)
        ? (" AND r.trade_point_id = " + ReportParams.getTradePointId() + " ")
        : "";
    String filterOwn = ReportParams.isOwnFilter()
        ? " AND r.user_id = " + App.getCurrentUser().getId() + " "
        : "";
    try {
      // The query has ten placeholders, as five start/end pairs in this order: the trade point
      // refundment count, the per-document request sum, the route amount, the route count and the
      // main WHERE clause. Every pair binds the same period, so adding a placeholder in
      // buildSalesQuery needs a matching pair of arguments here.
      cursor = AppDBHelper.getInstance().rawQuery(buildSalesQuery(filterStatus, filterTradePoint, filterOwn),
          ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(),
          ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(),
          ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(),
          ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(),
          ReportParams.getPeriodStart(), ReportParams.getPeriodEnd());
      if (cursor != null) {
        if (cursor.getCount() > 0) {
          cursor.moveToFirst();
          while (!cursor.isAfterLast()) {
            statements.add(new DocumentItem(cursor));
            cursor.moveToNext();
          }
        }
      }
    } catch (Exception e) {
      Log.e("RefundmentProductAgent", e.getMessage(), e);
    } finally {
      DBHelper.closeCursor(cursor);
    }
    return statements;
  }

  /**
   * Assembles the report SQL from a select list, fixed joins, the period WHERE clause with the
   * three filter fragments appended, and grouping by refundment. Inner joins to lines, products,
   * trade points, their address and their contractor mean a refundment missing any of these does
   * not appear.
   */
  private String buildSalesQuery(
      String filterStatus,
      String filterTradePoint,
      String filterOwn
  ) {
    // requested totals quantity times weight over the lines. Because of DISTINCT, equal products
    // count once: two lines of 2 x 1.5 give 3, not 6. It is -1 when every line has a null quantity
    // or weight. amount sums quantity times price over the grouped join rows.
    String selectClause = "SELECT \tr.id AS id, \tr.date AS date, "
        + "   IFNULL(SUM(DISTINCT(rp.request * p.weight)), -1) AS requested, "
        + "\tSUM(rp.request * rp.price) AS amount, "
        + "\tIFNULL(c.name, '') AS contractor_name, "
        + "\tt.id AS trade_point_id, "
        + "\tIFNULL(t.signboard, '') AS t_singboard, ";
    // In demo mode the user name subquery is left out, so the result has no customer_name column
    // then.
    selectClause = selectClause + ( App.isDemo ? "" : " (SELECT u.name " +
        " FROM users u " +
        " WHERE u.id = r.user_id ) AS customer_name , ");
    // Subqueries add per-document and per-point figures. They give the number of refundments by
    // the same app user at this point in the period, and the bill number and date of the
    // referenced sale. They also give the id, code and date of the referenced order and this
    // document's request amount. The last two are the amount and count of the user's refundments
    // at this point made during route visits, meaning visits whose route_trade_point_id is
    // positive. Missing coordinates come back as -1000, outside any valid latitude or longitude.
    selectClause = selectClause + "\tr.user_role_id AS customer_role, " +
        "   IFNULL(ta.address, '') AS trade_point_address, "
        + "\tIFNULL(rs.name, '') AS status, "
        + "\tIFNULL(rs.color, '') AS status_color, "
        + "\tIFNULL(tc.name, '') AS trade_point_category, " +
        "   IFNULL(tpt.name, '') AS trade_point_type, " +
        "   IFNULL(tps.name, '') AS trade_point_status, " +
        "   IFNULL(tps.color, '#000000') AS trade_point_status_color, " +
        "   IFNULL(br.name, '') AS business_region, "
        + "  IFNULL(sch.name, '') AS sales_channel, "
        + "\t(SELECT COUNT(DISTINCT (rfs.id))"
        + "\tFROM refundments rfs "
        + "\tWHERE rfs.trade_point_id = t.id "
        + "    AND rfs.user_id = au.id "
        + "\tAND rfs.date >= ? AND rfs.date <= ?) AS sum_trade_point_refundments, "
        + "\tIFNULL(rp.base_type, '') AS refund_reason, "
        + "\t(SELECT DISTINCT s.bill_number "
        + "\tFROM refundment_products rp "
        + "\tINNER JOIN sale_products sp ON rp.sales_product_id = sp.id "
        + "\tINNER JOIN sales s ON sp.sale_id = s.id "
        + "\tWHERE rp.sales_product_id > 0 "
        + "\tAND rp.refundment_id = r.id) AS bill_number, "
        + "\t(SELECT DISTINCT s.date "
        + "\t\tFROM refundment_products rp "
        + "\tINNER JOIN sale_products sp ON rp.sales_product_id = sp.id "
        + "\tINNER JOIN sales s ON sp.sale_id = s.id "
        + "\tWHERE rp.sales_product_id > 0 "
        + "\tAND rp.refundment_id = r.id) AS bill_date, "
        + "\t(SELECT DISTINCT o.id FROM refundment_products rp "
        + "\tINNER JOIN order_products op ON rp.orders_product_id = op.id "
        + "\tINNER JOIN orders o ON op.order_id = o.id "
        + "\tWHERE rp.orders_product_id > 0 "
        + "\tAND rp.refundment_id = r.id) AS order_id, "
        + "\t(SELECT DISTINCT o.code FROM refundment_products rp "
        + "\tINNER JOIN order_products op ON rp.orders_product_id = op.id "
        + "\tINNER JOIN orders o ON op.order_id = o.id "
        + "\tWHERE rp.orders_product_id > 0 "
        + "\tAND rp.refundment_id = r.id) AS code, "
        + "\t(SELECT DISTINCT o.date FROM refundment_products rp "
        + "\tINNER JOIN order_products op ON rp.orders_product_id = op.id "
        + "\tINNER JOIN orders o ON op.order_id = o.id "
        + "\tWHERE rp.orders_product_id > 0 "
        + "\tAND rp.refundment_id = r.id) AS order_as_reason_date, "
        + "   (SELECT SUM(rp.request*rp.price) "
        + "\t\tFROM refundment_products rp "
        + "   WHERE rp.refundment_id = r.id "
        + "     AND r.date >= ? AND r.date <= ?) as sum_refundment_request, "
        + "  (SELECT SUM(rp.request*rp.price)\t\tFROM refundment_products rp" +
        "\t\tWHERE rp.refundment_id IN" +
        "\t(SELECT r.id " +
        "\t\tFROM refundments r" +
        "\t\tWHERE r.visit_id IN" +
        "\t(SELECT DISTINCT id" +
        "\t\t\tFROM visits visit" +
        "\t\t\tWHERE visit.trade_point_id = v.trade_point_id" +
        "\t\t\t\tAND visit.route_trade_point_id > 0)" +
        "\t\t\t\tAND r.trade_point_id = v.trade_point_id" +
        "\t\t\t\tAND r.user_id = au.id " +
        "\t\t\t\tAND r.date >= ? and r.date <= ?)) as amount_refundments_in_route, " +
        "\t(SELECT COUNT(DISTINCT(r.id)) " +
        "\t\tFROM refundments r " +
        "\t\tWHERE r.visit_id  IN " +
        "\t(SELECT DISTINCT id " +
        "\t\t\tFROM visits visit " +
        "\t\t\tWHERE visit.trade_point_id = v.trade_point_id " +
        "\t\t\t\tAND visit.route_trade_point_id > 0) " +
        "\t\t\t\tAND r.trade_point_id = v.trade_point_id" +
        "\t\t\t\tAND r.user_id = au.id " +
        "\t\t\t\tAND r.date >= ? AND r.date <= ?) AS id_in_route, " +
        "   IFNULL(t.latitude, -1000) as trade_point_latitude, " +
        "   IFNULL(t.longitude, -1000) as trade_point_longitude, "
        + "\tIFNULL(v.id, 0) AS visit_id, "
        + "\tIFNULL(v.is_template, 0) AS is_visit_template ";
    // Sales and order joins are left joins because a line may refer to either source or to none.
    // The app_user join supplies au.id, which the count and route subqueries compare with the
    // refundment's user.
    String fromClause = "FROM refundments r "
        + "INNER JOIN refundment_products rp ON rp.refundment_id = r.id "
        + "INNER JOIN products p ON p.id = rp.product_id "
        + "LEFT JOIN refundment_statuses rs ON rs.id = r.status_id "
        + "INNER JOIN trade_points t ON t.id = r.trade_point_id "
        + "INNER JOIN address ta ON ta.id = t.address_id "
        + "LEFT JOIN tradepoint_statuses tps ON tps.id = t.trade_point_status_id "
        + "LEFT JOIN sales_channels sch ON sch.id = t.sales_channel_id "
        + "LEFT JOIN tradepoint_types tpt ON tpt.id = t.trade_point_type_id "
        + "LEFT JOIN order_products op ON op.id = rp.orders_product_id "
        + "LEFT JOIN sale_products sp ON sp.id = rp.sales_product_id "
        + "LEFT JOIN sales s ON s.id = sp.sale_id "
        + "INNER JOIN contractors c ON c.id = t.contractor_id "
        + "LEFT JOIN business_regions br ON br.id = t.business_region_id "
        + "LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id "
        + "LEFT JOIN app_user au ON au.id = r.user_id "
        + "LEFT JOIN visits v ON v.id = r.visit_id ";
    // The two period placeholders here are the last pair bound by getReportDocuments. Each filter
    // fragment starts with AND, so they can be appended one after another.
    String whereClause = "WHERE r.date >= ? "
        + "\tAND r.date <= ? "
        + filterStatus
        + filterTradePoint
        + filterOwn;
    // Grouping by refundment id collapses the line joins to one row per document, and the newest
    // documents come first.
    String groupClause = "GROUP BY r.id, rp.refundment_id ORDER BY r.date DESC";
    return selectClause + fromClause + whereClause + groupClause;
  }

  /**
   * Builds the catalog list shown when picking products for a refundment, driven entirely by the
   * Bundle. Folders of the current level come first, then goods, each as a
   * ProductRefundmentRequestedListItem. A null Bundle yields an empty list. Goods rows are read
   * from products joined with this refundment's lines and with the sales and orders of its trade
   * point. Each row therefore also carries order and sale prices and summed quantities.
   */
  public final List<ProductRefundmentRequestedListItem> getRefundmentCatalog(
      Bundle args
  ) {
    ArrayList<ProductRefundmentRequestedListItem> catalogListItems = new ArrayList<>();
    ArrayList<ProductRefundmentRequestedListItem> goodsListItems =
        new ArrayList<>();
    if (args != null) {
      Cursor cursor = null;
      // Folder view is on unless show_catalog_as is 3. It is turned off below by any channel
      // filter, text filter or delivery-balance flag, and goods are then taken from every catalog
      // level.
      boolean showFolders = args.getInt("show_catalog_as") != 3;
      int refundmentId = args.getInt("r_id");
      int parentId = args.getInt(
          "parent_id", 0);
      // Absent keys give 0 for show_catalog_as, r_id, parent_id and the sort type, and null for
      // the channel ids.
      ArrayList salesChannelsIds = args.getIntegerArrayList("channels_filter_ids");
      int sortType = args.getInt("filter_sort_type", 0);
      String filter = "";
      String filterText = args.getString("text_filter", "");
      boolean useTextFilter = !TextUtils.isEmpty(filterText);
      if (useTextFilter) {
        // The text filter is a ready WHERE fragment from CatalogFilterHelper over the lowercased
        // name and marking columns; with no text it stays empty.
        filter = CatalogFilterHelper.buildTextFilter("products", "g.name_lower", "g.marking_lower", filterText);
      }
      boolean useSalesChannelsIds = salesChannelsIds != null && salesChannelsIds.size() > 0;
      boolean withDeliveryBalanceOrder = args.getBoolean("w_d_b_order");
      boolean withDeliveryBalanceSale = args.getBoolean("w_d_b_sale");
      showFolders = showFolders
          && !useSalesChannelsIds && !useTextFilter && !withDeliveryBalanceOrder && !withDeliveryBalanceSale;
      // With w_d_b_sale set, the sales joins become inner joins, so only products in a coded sale
      // to this refundment's trade point remain. w_d_b_order does the same for orders. When a flag
      // is unset, left joins keep every product and leave the sale or order columns null.
      String joinSales = !withDeliveryBalanceSale ? " LEFT " : " INNER ";
      String joinOrders = !withDeliveryBalanceOrder ? " LEFT " : " INNER ";
      String folderSelectString = "";
      String goodsSelectString = "SELECT \tg.id AS _id, \tg.name_lower, \tg.name AS c_name, "
          + "\top.price AS price_from_order, \tsp.price AS price_from_sales, "
          + "   g.marking AS c_marking, \tIFNULL(ou.name, '') AS unit_name, "
          + "\tg.id AS product_id, \tg.is_dir AS is_dir, \tg.is_alcohol AS is_alcohol, "
          + "\tg.brand AS brand, \tg.barcode AS barcode, "
          + "   g.gross_weight AS gross_weight, "
          + "   g.weight AS weight, "
          + "\trp.product_id AS request, "
          + "\tSUM(op.request) AS request_by_order, "
          + "\tSUM(sp.amount) AS request_by_sale, "
          + "\tIFNULL(ir.path, '') AS photo_path, "
          + "\t(\t\tSELECT \t\t\tGROUP_CONCAT(pc.name, ', ') \t\tFROM product_category_products pcp \t\tINNER JOIN product_categories pc ON pcp.product_id = g.id \t\t\tAND pcp.product_category_id = pc.id \t\t\tAND pc.is_deleted = 0 \t\tWHERE pcp.is_deleted = 0 \t\tORDER BY pc.name ASC \t) AS categories, \t(\t\tSELECT \t\t\tGROUP_CONCAT(pc.color, ', ') \t\tFROM product_category_products pcp \t\tINNER JOIN product_categories pc ON pcp.product_id = g.id \t\t\tAND pcp.product_category_id = pc.id \t\t\tAND pc.is_deleted = 0 \t\tWHERE pcp.is_deleted = 0 \t\tORDER BY pc.name ASC \t) AS categories_colors "
          + "FROM products g "
          + "LEFT JOIN image_registry ir ON ir.entity_id = g.id "
          + "\tAND ir.entity = '.product' "
          + "\tAND ir.type = '.original' "
          + "LEFT JOIN order_units ou ON ou.id = g.order_unit_id ";
      // The refundment is joined by a constant id to supply its trade point for the sales and
      // order joins and its id for the line join. rp.product_id, selected as request, is null for
      // products not yet in this refundment.
      goodsSelectString = goodsSelectString + "LEFT JOIN refundments r ON r.id = " + refundmentId + " ";
      goodsSelectString = goodsSelectString + "LEFT JOIN refundment_products rp ON rp.product_id = g.id "
          + "\tAND rp.refundment_id = r.id ";
      goodsSelectString = goodsSelectString + joinSales + " JOIN sales s ON s.trade_point_id = r.trade_point_id "
          + "\tAND LENGTH(IFNULL(s.code, '')) > 0 ";
      goodsSelectString = goodsSelectString + joinSales + " JOIN sale_products sp ON sp.sale_id = s.id "
          + "   AND sp.product_id = g.id ";
      goodsSelectString = goodsSelectString + joinOrders + " JOIN orders o ON o.trade_point_id = r.trade_point_id "
          + "   AND LENGTH(IFNULL(o.code, '')) > 0 ";
      goodsSelectString = goodsSelectString + joinOrders + " JOIN order_products op ON op.order_id = o.id "
          + "   AND op.product_id = g.id ";

      // Ids from channels_filter_ids are matched against product_category_id, and the inner join
      // keeps only products linked to at least one of them.
      if (useSalesChannelsIds) {
        goodsSelectString = goodsSelectString
            + " INNER JOIN product_category_products pcp ON pcp.product_id = g.id \tAND pcp.product_category_id IN ("
            + StringHelper.join(", ", salesChannelsIds)
            + ") \tAND pcp.is_deleted = 0 ";
      }
      goodsSelectString = goodsSelectString + " WHERE g.is_deleted = 0 \tAND g.is_dir = 0 " + filter;
      // Only in folder view are goods limited to the current parent and folders queried. The
      // folder query selects constant values for goods-only columns, so the same item constructor
      // can read both result sets.
      if (!useTextFilter && showFolders) {
        folderSelectString = "SELECT \tg.id AS _id, \tg.name_lower, \tg.name AS c_name,    '' AS c_marking, \t'' AS unit_name, \tg.id AS product_id, \tg.is_dir AS is_dir, \t'' AS brand, \t'' AS barcode, \t0 AS request, \t0 AS request_by_order, \t0 AS request_by_sale, \t'' AS photo_path,    0 AS gross_weight, \t'' AS categories  FROM products g WHERE g.is_dir = 1 \tAND g.is_deleted = 0 \tAND g.parent_id = " + parentId + " ";
        folderSelectString = folderSelectString + filter;
        goodsSelectString = goodsSelectString + "  AND g.parent_id = " + parentId;
      }
      // Grouping by product collapses the sales and order join rows into one row per product, so
      // the SUM columns become totals for that product.
      goodsSelectString = goodsSelectString + " GROUP BY g.id, rp.product_id ";

      // Sort types 0 and 8 order by name ascending and type 1 by name descending; any other value
      // adds no ORDER BY. Type 8 is also regrouped by category after loading.
      if (sortType != 0) {
        if (sortType != 1) {
          if (sortType == 8) {
            goodsSelectString = goodsSelectString + " ORDER BY g.is_dir DESC, g.name_lower ASC";
          }
        } else {
          goodsSelectString = goodsSelectString + " ORDER BY g.is_dir DESC, g.name_lower DESC";
        }
      } else {
        goodsSelectString = goodsSelectString + " ORDER BY g.is_dir DESC, g.name_lower ASC";
      }

      try {
        // The folder query runs only when folder view built it. Its cursor is closed before the
        // variable is reused for goods.
        if (!TextUtils.isEmpty(folderSelectString)) {
          cursor = AppDBHelper.getInstance().rawQuery(folderSelectString);
          if (cursor != null)
            if (cursor.getCount() > 0) {
              cursor.moveToFirst();
              while (!cursor.isAfterLast()) {
                catalogListItems.add(new ProductRefundmentRequestedListItem(cursor));
                cursor.moveToNext();
              }
            }
          DBHelper.closeCursor(cursor);
        }
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        cursor = AppDBHelper.getInstance().rawQuery(goodsSelectString);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          ProductRefundmentRequestedListItem catalogListItem;
          if (cursor.getCount() > 0) {
            catalogListItem = new ProductRefundmentRequestedListItem(cursor);
            goodsListItems.add(catalogListItem);
          }
          cursor.moveToNext();
        }
      } catch (Exception e) {
        Log.e("RefundmentProductAgent", e.getMessage(), e);
      } finally {
        DBHelper.closeCursor(cursor);
      }
      // Sort type 8 orders goods by name, ignoring case, then moves them into blocks that follow
      // the category order from ProductCategoriesAgent. A product goes to the first category whose
      // name its categories value contains, because it leaves the pool once placed. Goods matching
      // no category follow the blocks in name order, and folders stay ahead of all goods.
      if (sortType == 8) {
        if (!goodsListItems.isEmpty() && goodsListItems.size() > 0) {
          Comparator comparator = new Comparator() {
            @Override public final int compare(
                Object obj1,
                Object obj2
            ) {
              RequestedListItem first = (ProductRefundmentRequestedListItem) obj1;
              RequestedListItem second = (ProductRefundmentRequestedListItem) obj2;
              return first.getCatalogName().compareToIgnoreCase(second.getCatalogName());
            }
          };
          Collections.sort(goodsListItems, comparator);
          ArrayList sortedItems = new ArrayList();
          ArrayList<ProductCategory> productCategories = ProductCategoriesAgent.getProductCategories();
          if (productCategories.size() > 0) {
            for (ProductCategory category : productCategories) {
              ArrayList categoryItems = new ArrayList();
              for (ProductRefundmentRequestedListItem requestedListItem : goodsListItems) {
                if (requestedListItem.getCategories() != null && !requestedListItem.getCategories().isEmpty()
                    && requestedListItem.getCategories().contains(category.getName())) {
                  categoryItems.add(requestedListItem);
                }
              }
              Collections.sort(categoryItems, comparator);
              goodsListItems.removeAll(categoryItems);
              sortedItems.addAll(categoryItems);
            }
          }
          sortedItems.addAll(goodsListItems);
          catalogListItems.addAll(sortedItems);
        }
      } else {
        // Any other sort type keeps the order of goods returned by the SQL.
        catalogListItems.addAll(goodsListItems);
      }
    }
    return catalogListItems;
  }

  /**
   * @param pVisitId ID посещения
   */
  public final JSONArray getRefundmentsJsonByVisit(
      int pVisitId
  ) {
    // Builds the exchange JSON for every refundment header of the visit in the exchange database.
    // Each header gets its lines nested under refundment_products through
    // getRefundmentProductsJson, which opens its own cursor per header. The type column is sent
    // under the key refundment_type_id, and visit_id is taken from the parameter. Errors are
    // logged and the headers built so far are returned.
    JSONArray rfsJson = new JSONArray();
    Cursor cursor = null;
    try {
      ExchangeDBHelper dbHelper = ExchangeDBHelper.getInstance();
      cursor = dbHelper.rawQuery(
          /* language=SQL */ "SELECT " +
              "\tid, " +
              "\tunique_id, " +
              "\tvisit_id, " +
              "\ttrade_point_id, " +
              "\tdate, " +
              "\tuser_id, " +
              "\tuser_role_id, " +
              "\treason_refundment_id, " +
              "\ttype_refundment_id, " +
              "\tcomment, " +
              "\tIFNULL(zone_id, 0) AS zone_id " +
              "FROM refundments " +
              "WHERE visit_id = ?", pVisitId);
      if (cursor != null) {
        if (cursor.getCount() > 0) {
          cursor.moveToFirst();
          while (!cursor.isAfterLast()) {
            JSONObject rfJson = new JSONObject();
            int refundmentId = DBHelper.readInt("id", cursor);
            rfJson.put("id", refundmentId);
            rfJson.put("unique_id", DBHelper.readString("unique_id", cursor));
            rfJson.put("visit_id", pVisitId);
            rfJson.put("trade_point_id", DBHelper.readInt("trade_point_id", cursor));
            rfJson.put("date", DBHelper.readInt("date", cursor));
            rfJson.put("user_id", DBHelper.readInt("user_id", cursor));
            rfJson.put("user_role_id", DBHelper.readInt("user_role_id", cursor));
            rfJson.put("reason_refundment_id", DBHelper.readInt("reason_refundment_id", cursor));
            rfJson.put("refundment_type_id", DBHelper.readInt("type_refundment_id", cursor));
            rfJson.put("comment", DBHelper.readString("comment", cursor));
            rfJson.put("zone_id", DBHelper.readInt("zone_id", cursor));
            rfJson.put("refundment_products", getRefundmentProductsJson(refundmentId));
            rfsJson.put(rfJson);
            cursor.moveToNext();
          }
        }
      }
    } catch (Exception e) {
      Logger.getInstance().writeLog(
          new LogItem(e)
      );
    } finally {
      DBHelper.closeCursor(cursor);
    }
    return rfsJson;
  }

  /**
   * Удалить возвраты с отрицательным id, у которых нет ни одной позиции.
   */
  public final void deleteUnsavedRefundments() {
    AppDBHelper dbHelper = AppDBHelper.getInstance();
    try {
      // The statement runs inside a transaction on the writable database. endTransaction in
      // finally commits only if setTransactionSuccessful was reached, so a thrown error is logged
      // and the work is rolled back.
      dbHelper.getWritableDatabase().beginTransaction();
      // A negative-id header that already has at least one line keeps its place. The DELETE goes
      // through rawQuery, and the returned cursor is closed at once.
      DBHelper.closeCursor(dbHelper.rawQuery(
          /* language=SQL */ "DELETE FROM refundments " +
              "WHERE id < 0" +
              " \tAND NOT EXISTS (" +
              " \tSELECT product_id" +
              " \tFROM refundment_products" +
              " \tWHERE refundment_id = refundments.id )"));
      dbHelper.getWritableDatabase().setTransactionSuccessful();
    } catch (Exception e) {
      Logger.getInstance().writeLog(
          new LogItem(e)
      );
    } finally {
      dbHelper.getWritableDatabase().endTransaction();
    }
  }

  /**
   * Amount of the refundment: its lines' quantity times price.
   */
  public final RefundmentSummary getRefundmentSummary(final int refundmentId) {
    // IFNULL turns a refundment without lines into 0 instead of null. For example, lines of 2 x
    // 10.5 and 1 x 4 give 25.0, wrapped with BigDecimal.valueOf of the double.
    return new RefundmentSummary(BigDecimal.valueOf(AppDBHelper.getInstance().queryDouble(
        "SELECT IFNULL(SUM(request * price), 0) FROM refundment_products WHERE refundment_id = ?",
        refundmentId)));
  }

  /**
   * The lines of the refundments documents of the report period (ReportParams: period, trade point,
   * own filter, statuses), one per document and item, for the aggregated report.
   */
  public static ArrayList<RequestedItem> getRequestedItems(List<Integer> statusIds) {
    // Placeholder arguments are added in the order their question marks appear: period start and
    // end, then the trade point, then the user. Status ids are joined straight into the text and
    // add no arguments. For example, trade point 7 with the own filter on gives four arguments:
    // start, end, 7 and the current user id.
    ArrayList<RequestedItem> items = new ArrayList<>();
    ArrayList<Object> args = new ArrayList<>();
    args.add(ReportParams.getPeriodStart());
    args.add(ReportParams.getPeriodEnd());
    StringBuilder filter = new StringBuilder();
    if (statusIds != null && !statusIds.isEmpty()) {
      filter.append(" AND r.status_id IN (").append(StringHelper.join(", ", statusIds)).append(")");
    }
    if (ReportParams.getTradePointId() > 0) {
      filter.append(" AND r.trade_point_id = ?");
      args.add(ReportParams.getTradePointId());
    }
    if (ReportParams.isOwnFilter()) {
      filter.append(" AND r.user_id = ?");
      args.add(App.getCurrentUser().getId());
    }
    Cursor cursor = null;
    try {
      // Grouping by refundment and product sums repeated lines, so quantities 3 and 2 for one item
      // in one document become a single row of 5. The price comes from one row of each group.
      // Folders are excluded by is_dir = 0, and rows are ordered by item name.
      cursor = AppDBHelper.getInstance().rawQuery("SELECT it.id AS id, it.name AS name, it.brand AS brand, it.barcode AS barcode,"
          + " IFNULL(it.marking, '') AS marking, l.refundment_id AS request_id, SUM(l.request) AS request, l.price AS price,"
          + " IFNULL(ou.name, '') AS unit_name FROM refundment_products l"
          + " INNER JOIN refundments r ON r.id = l.refundment_id"
          + " INNER JOIN products it ON it.id = l.product_id AND it.is_dir = 0"
          + " LEFT JOIN order_units ou ON ou.id = it.order_unit_id"
          + " WHERE r.date >= ? AND r.date <= ?" + filter
          + " GROUP BY l.refundment_id, l.product_id ORDER BY it.name ASC", args.toArray());
      // The loop reads the current row before moving and stops when moveToNext reports no further
      // row.
      if (cursor != null && cursor.getCount() > 0) {
        do {
          items.add(new RequestedItem(cursor));
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
      Log.e("RefundmentProductAgent", e.getMessage(), e);
    } finally {
      DBHelper.closeCursor(cursor);
    }
    return items;
  }

  /**
   * The JVM initialises INSTANCE once, when Holder is first used through getInstance, so the agent
   * is built once without explicit locking.
   */
  public static class Holder {
    public static final RefundmentProductAgent INSTANCE = new RefundmentProductAgent();
  }
}
