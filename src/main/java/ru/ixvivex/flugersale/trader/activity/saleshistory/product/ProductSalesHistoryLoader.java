/*
 * Reads one product's order history from the local database in the background. It returns one row
 * per order that contains the product, newest first, limited to orders dated within the document
 * registry store period. Each row joins the ordered quantity and money with the quantity and money
 * sold against that order, and becomes a ProductSalesHistoryListItem. The filter values come from
 * the params Bundle that the fragment fills in loadData.
 */
package ru.ixvivex.flugersale.trader.activity.saleshistory.product;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.saleshistory.ProductSalesHistoryListItem;
import ru.ixvivex.framework.base.BaseListLoader;

public final class ProductSalesHistoryLoader extends BaseListLoader {
    public ProductSalesHistoryLoader(Context context) {
        super(context);
    }

    @Override
    public List<ProductSalesHistoryListItem> loadInBackground() {
        SaleProductAgent.getInstance();
        ArrayList<ProductSalesHistoryListItem> list = new ArrayList<>();
        // c_id is bound to all five product placeholders in the query.
        int productId = params.getInt("c_id");
        Calendar calendar = Calendar.getInstance();
        // The cutoff is now minus the store period in days, converted to epoch seconds to compare
        // with o.date. For a 30-day period it is exactly 30 days before this moment.
        calendar.add(Calendar.DATE, -AppSettings.getDocRegistryStorePeriod());
        int dateFrom = (int) (calendar.getTimeInMillis() / 1000L);
        int tradePointId = params.getInt("t_id");
        params.getInt("order_id");
        boolean showOnlyWithSales = params.getBoolean("showOnlyWithSales");
        String having = " ";
        // The filter is built by concatenating an int, so only a number enters the SQL. An id of 0
        // or below leaves every trade point in.
        String tradePointFilter = tradePointId > 0 ? " AND t.id = " + tradePointId + " " : " ";
        if (showOnlyWithSales) {
            // HAVING keeps only orders whose sold amount for this product is above zero.
            having = " HAVING amount > 0 ";
        }
        Cursor cursor = null;
        try {
            // Grouping by order and product sums the order lines into one row per order.
            // sum_with_discount removes all three order discounts together: 2 units at 100 with
            // discounts of 0.05, 0.02 and 0.03 give 200 * 0.90 = 180. amount and delivered_sum add
            // up the sale_products of sales linked to the same order, the second applying each
            // sale's discount. IFNULL makes both 0 when nothing was sold. The six placeholders
            // take productId five times, then dateFrom.
            cursor = AppDBHelper.getInstance()
                    .rawQuery("SELECT    0 AS _id, \t( SELECT p.name \tFROM products p \tINNER JOIN order_products op ON op.product_id = p.id \tWHERE p.id = ?) AS product_name, \to.date AS date, \to.sum_discount AS sum_discount, \to.payment_type_discount AS payment_type_discount, \to.contract_discount AS contract_discount, \tSUM(op.request) AS request, \tSUM(op.request * op.price) AS sum, \tSUM(op.request * op.price * (1 - o.sum_discount - o.payment_type_discount - o.contract_discount)) AS sum_with_discount, \t (SELECT opp.package_id     FROM order_product_packages opp     WHERE opp.order_product_id = op.id    AND opp.package_id > 0 ) AS package_id, \t (SELECT opp.package_count        FROM order_product_packages opp        WHERE opp.order_product_id = op.id       AND opp.package_id > 0 ) AS package_count, \t(        SELECT \t        IFNULL(opu.name, '')        FROM order_package_units opu        INNER JOIN order_packages ot ON ot.order_package_unit_id = opu.id            AND ot.product_id = ?            AND ot.is_deleted = 0        WHERE opu.is_deleted = 0 \t) AS package_name, \t(        SELECT            IFNULL(SUM(sp.amount), 0)        FROM sale_products sp        INNER JOIN sales s ON s.id = sp.sale_id \t        AND s.order_id = o.id        WHERE sp.product_id = ? \t) AS amount, \tou.name AS unit_name, \t\t(SELECT \t\t\tIFNULL(SUM(sp.amount * sp.price * (1 - s.discount)),0) \t\t\tFROM sale_products sp \t\t\tINNER JOIN sales s on s.id = sp.sale_id\t\t\tWHERE sp.product_id = ?            AND s.order_id = o.id ) AS delivered_sum FROM orders o LEFT JOIN trade_points t ON t.id = o.trade_point_id  INNER JOIN order_products op ON op.order_id = o.id  INNER JOIN products p ON p.id = op.product_id INNER JOIN order_units ou ON ou.id = p.order_unit_id WHERE op.product_id = ?    AND o.date >= ?    AND o.id > 0 "
                    + tradePointFilter + "GROUP BY op.order_id, op.product_id " + having + "ORDER BY o.date DESC",
                            productId, productId, productId, productId, productId, dateFrom);
            // A null or empty cursor leaves the list empty.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list.add(new ProductSalesHistoryListItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Any query or mapping error is logged, and the rows read so far are still returned.
            // The fragment gets a shorter or empty list rather than an exception.
            Log.e("SaleProductAgent",
                    "\u041e\u0448\u0438\u0431\u043a\u0430 \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438 \u0438\u0441\u0442\u043e\u0440\u0438\u0438 \u043f\u0440\u043e\u0434\u0430\u0436 \u043f\u043e \u0442\u043e\u0432\u0430\u0440\u0443",
                    e);
        } finally {
            // Runs on every path, including after an exception.
            DBHelper.closeCursor(cursor);
        }
        return list;
    }
}
