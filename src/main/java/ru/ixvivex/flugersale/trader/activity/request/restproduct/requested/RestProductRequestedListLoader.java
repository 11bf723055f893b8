/*
 * Loads, on a background thread, the products of the remainder request given by restId. It joins
 * trade_point_rest_products with products and order units and skips deleted products. Each row
 * becomes a ProductRestRequestedListItem. Missing remainders come back as -1 and missing unit
 * names as empty text; the adapter shows negative remainders as "-".
 */
package ru.ixvivex.flugersale.trader.activity.request.restproduct.requested;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.rest.ProductRestRequestedListItem;
import ru.ixvivex.framework.base.BaseListLoader;

public final class RestProductRequestedListLoader extends BaseListLoader {
    /**
     * Set by the fragment in onCreateLoader before loading, and concatenated straight into the
     * query.
     */
    public int restId;

    public RestProductRequestedListLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        List<ProductRestRequestedListItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AppDBHelper.getInstance()
                    .rawQuery("SELECT \tp.id AS _id, \trp.rest_id AS rest_id, \tp.id AS product_id, \tp.name AS c_name,    IFNULL(rp.shelf_rest, -1) AS shelf_rest,    IFNULL(rp.storage_rest, -1) AS storage_rest, \tIFNULL(ou.name, '') AS unit_name FROM trade_point_rest_products rp " +
                            "INNER JOIN products p ON p.id = rp.product_id LEFT JOIN order_units ou ON ou.id = p.order_unit_id " +
                            "WHERE p.is_deleted = 0 " +
                            "\tAND rp.rest_id = " + restId + " ");
            // With no rows, the method returns an empty list rather than null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    items.add(new ProductRestRequestedListItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // On any error the exception is logged and the items read so far are returned.
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return items;
    }
}
