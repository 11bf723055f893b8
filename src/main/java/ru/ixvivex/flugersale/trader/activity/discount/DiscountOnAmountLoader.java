/*
 * Loads in the background one row per discount threshold in order_discounts, sorted by amount
 * descending. Each row also carries the current order's total, and the loader returns null when
 * params are missing or the query fails.
 */
package ru.ixvivex.flugersale.trader.activity.discount;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.framework.base.BaseCursorLoader;

public final class DiscountOnAmountLoader extends BaseCursorLoader {
	public DiscountOnAmountLoader(Context context) {
		super(context);
	}

	@Override
	public Cursor loadInBackground() {
		Cursor cursor = null;
		if (params != null) {
			final int orderId = params.getInt("order_id");
			try {
				// The constant _id column is there because CursorAdapter needs an "_id" column.
				// The order total is computed once per row as SUM(request * price) over the
				// order's products, for example 2 × 100 plus 1 × 50 gives 250. It is NULL when the
				// order has no products.
				cursor = AppDBHelper.getInstance().rawQuery("SELECT    0 AS _id,    amount AS amount,    discount AS discount, \t(        SELECT SUM(request * price) as _sum        FROM order_products        WHERE order_id = ?\t) AS sum FROM order_discounts ORDER BY amount DESC", orderId);
			} catch (Exception e) {
				// On failure the error is logged and the method returns null, which the adapter
				// receives as an empty list.
				Log.e("DiscountOnAmountAgent", "\u041e\u0448\u0438\u0431\u043a\u0430 \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438 \u0441\u043f\u0438\u0441\u043a\u0430 \u0441\u043a\u0438\u0434\u043e\u043a \u043f\u043e \u0441\u0443\u043c\u043c\u0435 \u0437\u0430\u043a\u0430\u0437\u0430", e);
			}
		}
		return cursor;
	}
}
