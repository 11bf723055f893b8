/*
 * Finds where in a cursor a numeric special-event answer lies outside its limits, and builds the
 * message for that row. findInvalidAnswerPosition returns a row position or -1, which
 * getInvalidLimitsMessage turns into localized text, or an empty string when it is negative. Both
 * methods leave the shared cursor on the matched or requested row.
 */
package ru.ixvivex.flugersale.trader.helper;

import android.database.Cursor;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.specialevent.SpecialEventAnswerItem;
import ru.ixvivex.framework.helper.NumberHelper;

public final class SpecialEventHelper {
	public static int findInvalidAnswerPosition(Cursor cursor,
												List<SpecialEventAnswerItem> items) {
		if (cursor == null
				|| cursor.getCount() == 0
				|| items == null
				|| items.isEmpty()) return -1;

		for (SpecialEventAnswerItem item : items) {
			// Only answers of type "number" with non-empty text are checked. The text is parsed to
			// a decimal before it is compared with the limits.
			if (item.getType().equals("number")
					&& !TextUtils.isEmpty(item.getValue())) {
				BigDecimal number = NumberHelper.parseDecimal(item.getValue());
				BigDecimal from = item.getLimitFrom();
				BigDecimal to = item.getLimitTo();
				// The bounds are inclusive: "5" with limits 1..5 is valid, while "5.01" is not and
				// goes on to the row search.
				boolean valid = number.compareTo(from) >= 0
						&& number.compareTo(to) <= 0;
				if (valid) continue;

				for (cursor.moveToFirst();
					 !cursor.isAfterLast();
					 cursor.moveToNext()) {
					if (item.equals(new SpecialEventAnswerItem(cursor))) {
						return cursor.getPosition();
					}
				}
			}
		}
		return -1;
	}

	public static String getInvalidLimitsMessage(Cursor cursor, int position) {
		if (cursor == null || cursor.getCount() == 0 || position < 0) return "";
		// The question text and limits come from the cursor row at the given position. The limits
		// are formatted with two decimal places, where the promo helper uses one.
		cursor.moveToPosition(position);
		SpecialEventAnswerItem item =
				new SpecialEventAnswerItem(cursor);
		return App.getContext().getString(
				R.string.field_limits_invalid,
				item.getQuestion(),
				Formatter.formatDecimal(item.getLimitFrom(), 2, false),
				Formatter.formatDecimal(item.getLimitTo(), 2, false));
	}
}
