/*
 * Handles the category dialog's OK button. It closes the shared cursor and relabels the category
 * button.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;

class CategoryOkListener implements DialogInterface.OnClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public CategoryOkListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which) {
        DBHelper.closeCursor(cursor);
        // Row taps have already updated mCategoryIds, so OK commits nothing. The label only shows
        // whether at least one id is left: size 0 gives the "specify" text, and anything else
        // gives the "change" text.
        fragment.binding.tvEditCategoryFilter.setText(fragment.mCategoryIds.size() > 0 ? fragment.getString(R.string.change_category) : fragment.getString(R.string.specify_category));
    }
}
