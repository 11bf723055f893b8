/*
 * Builds one report row per top-level product group for the current user and period. A first query
 * lists the groups; for each one, a second aggregate query sums order lines whose product path
 * starts with that group's id. It always returns a list: on any exception it logs the error and
 * returns the rows collected so far.
 */
package ru.ixvivex.flugersale.trader.activity.registry.corporateunit;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.entity.CorporateUnitItem;
import ru.ixvivex.framework.base.BaseListLoader;

/**
 * Загрузчик списка ПВП
 */

public final class CorporateUnitReportLoader extends BaseListLoader {
  public CorporateUnitReportLoader(final Context context) {
    super(context);
  }

  @Override
  public List<CorporateUnitItem> loadInBackground() {
    // Returned even after an exception, holding the groups handled before the failure.
    List<CorporateUnitItem> result = new ArrayList<>();
    Cursor productGroupsCursor = null;
    Cursor detailsCursor = null;
    try {
      // Root directory groups that are not deleted, sorted by name; this order becomes the row
      // order in the list.
      String productGroupsQuery =
          "SELECT " +
              "\tg.id AS id, " +
              "\tg.name AS name " +
              "FROM products g " +
              "WHERE g.parent_id = 0 " +
              "\tAND g.is_deleted = 0 " +
              "\tAND g.level = 1 " +
              "\tAND g.is_dir = 1 " +
              "ORDER BY g.name ASC";
      productGroupsCursor = AppDBHelper.getInstance().rawQuery(productGroupsQuery);

      // No groups yields an empty list.
      if (productGroupsCursor != null && productGroupsCursor.getCount() > 0) {
        productGroupsCursor.moveToFirst();
        while (!productGroupsCursor.isAfterLast()) {
          String customerWhere = "";
          // Trade point filtering applies only to a positive id, which is inserted into the SQL as
          // a number.
          if (ReportParams.getTradePointId() > 0) {
            customerWhere = " AND o.trade_point_id = " + ReportParams.getTradePointId() + " ";
          }

          // In demo mode every order counts; otherwise only orders with a positive id.
          String infoBaseIdWhere = App.isDemo ? "" : " AND o.id > 0  ";

          // Amount sums request*price*(1 - the three discounts); request 2, price 100 and
          // discounts 0.05, 0.02 and 0 give 186. Weight is -1 when COUNT(*) exceeds
          // COUNT(g.weight), meaning some line's product has a null weight; otherwise it is the
          // sum of product weights, not multiplied by request. Gross weight follows the same rule.
          // For group id 7 the path filter is LIKE ':7:%'.
          String detailsQuery =
              "SELECT " +
                  "\tSUM((og.request * og.price) * ( " +
                  "\t\t1 - (o.sum_discount + o.payment_type_discount + o.contract_discount) " +
                  "\t)) AS amount, " +
                  "\tCASE WHEN COUNT(*) > COUNT(g.weight) THEN -1 ELSE SUM(g.weight) END AS weight, " +
                  "\t(og.request * g.weight) AS requested, " +
                  "\tCASE WHEN COUNT(*) > COUNT(g.gross_weight) THEN -1 ELSE SUM(g.gross_weight) END AS gross_weight " +
                  "FROM order_products og " +
                  "INNER JOIN orders o ON o.id = og.order_id " +
                  "INNER JOIN products g ON g.id = og.product_id " +
                  "\tWHERE o.date >= ? " +
                  "\tAND o.date <= ? " +
                  "\tAND o.user_id = ? " + infoBaseIdWhere +
                  customerWhere +
                  "\tAND g.is_deleted = 0 " +
                  "\tAND g.ipath LIKE ':" + DBHelper.readInt("id", productGroupsCursor) + ":%'";

          // The cursor of the previous group is no longer needed
          DBHelper.closeCursor(detailsCursor);
          // Binds the three placeholders in order: period start, period end, current user id.
          detailsCursor = AppDBHelper.getInstance().rawQuery(detailsQuery, ReportParams.getPeriodStart(),
              ReportParams.getPeriodEnd(), App.getCurrentUser().getId());

          CorporateUnitItem item;
          // When the details query gives no cursor or no rows, the group still gets a row with
          // only its name.
          if (detailsCursor != null && detailsCursor.getCount() > 0) {
            item = new CorporateUnitItem(productGroupsCursor, detailsCursor);
          } else {
            item = new CorporateUnitItem(DBHelper.readString("name", productGroupsCursor));
          }
          result.add(item);

          // Advancing here, after the item is added, ends the loop once past the last group.
          productGroupsCursor.moveToNext();
        }
      }
    } catch (Exception ex) {
      Log.e("Logger", "Ошибка загрузки отчёта по продажам, агрегированного по группам товаров",
          ex);
    } finally {
      // Closes the group cursor and the last group's details cursor whether the loop ended
      // normally or by an exception.
      DBHelper.closeCursor(productGroupsCursor);
      DBHelper.closeCursor(detailsCursor);
    }
    return result;
  }
}
