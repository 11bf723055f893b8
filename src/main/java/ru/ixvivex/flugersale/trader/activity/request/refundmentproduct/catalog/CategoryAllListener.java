/*
 * Handles the category dialog's "all" button. It copies every row of the dialog's cursor into the
 * fragment's category id and name lists and shows the joined names. It then closes the cursor and
 * relabels the category button.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;

class CategoryAllListener implements DialogInterface.OnClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public CategoryAllListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Both lists are cleared first, so rows that were already picked are not added a second
        // time.
        this.fragment.mCategoryIds.clear();
        this.fragment.mCategoriesNames.clear();
        // The row listener shares this cursor and leaves it on the last row tapped, so it is
        // rewound before the loop.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            this.fragment.mCategoryIds.add(DBHelper.readInt("_id", cursor));
            this.fragment.mCategoriesNames.add(DBHelper.readString("name", cursor));
            cursor.moveToNext();
        }
        // Names are joined with ", ", so names A and B are shown as "A, B".
        String names = (TextUtils.join(", ", this.fragment.mCategoriesNames));
        fragment.binding.tvSelectedCategories.setText(names);
        fragment.binding.tvSelectedCategories.setVisibility(View.VISIBLE);


        // The cursor is closed only after the loop has read every row.
        DBHelper.closeCursor(cursor);
        fragment.binding.tvEditCategoryFilter.setText(fragment.getString(R.string.change_category));
    }


}
