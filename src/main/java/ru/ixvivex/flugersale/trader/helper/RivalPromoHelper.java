/*
 * Finds where in a cursor a promo value lies outside its allowed range, and builds the message for
 * that row. findInvalidItemPosition returns a row position or -1, and getInvalidLimitsMessage
 * turns that position into localized text, or an empty string when it is negative. Both methods
 * move the shared cursor, so its position afterwards is the matched or requested row.
 */
package ru.ixvivex.flugersale.trader.helper;

import android.database.Cursor;

import java.math.BigDecimal;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.rivalpromo.RivalPromoValueItem;

public final class RivalPromoHelper {
	public static int findInvalidItemPosition(Cursor cursor,
											  List<RivalPromoValueItem> items) {
		if (cursor == null
				|| cursor.getCount() == 0
				|| items == null
				|| items.isEmpty()) return -1;

		for (RivalPromoValueItem item : items) {
			// Only items of type 0 that have a value are range-checked. The bounds are inclusive:
			// a value of 12 with limits 0..10 is invalid, while 10 is valid.
			if (item.getType() == 0 && item.getValue() != null) {
				BigDecimal from = item.getLimitFrom();
				BigDecimal to = item.getLimitTo();
				BigDecimal number = item.getValue();
				boolean invalid = number.compareTo(from) < 0 || number.compareTo(to) > 0;
				if (invalid) {
					// The first item that is out of range and also has an equal row in the cursor
					// wins. An invalid item with no matching row is passed over and the scan goes
					// on to the next item.
					for (cursor.moveToFirst();
						 !cursor.isAfterLast();
						 cursor.moveToNext()) {
						if (item.equals(new RivalPromoValueItem(cursor))) {
							return cursor.getPosition();
						}
					}
				}
			}
		}
		return -1;
	}

	public static String getInvalidLimitsMessage(Cursor cursor, int position) {
		if (cursor == null || cursor.getCount() == 0 || position < 0) return "";
		// The item is rebuilt from the cursor row rather than taken from the list, so the name and
		// limits shown are those stored in that row. The limits are formatted with one decimal
		// place.
		cursor.moveToPosition(position);
		RivalPromoValueItem item =
				new RivalPromoValueItem(cursor);
		return App.getContext().getString(
				R.string.field_limits_invalid,
				item.getName(),
				Formatter.formatDecimal(item.getLimitFrom(), 1, false),
				Formatter.formatDecimal(item.getLimitTo(), 1, false));
	}
}
