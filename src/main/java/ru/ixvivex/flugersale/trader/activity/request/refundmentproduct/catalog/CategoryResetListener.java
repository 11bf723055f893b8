/*
 * Handles the category dialog's reset button. It closes the shared cursor and empties the
 * fragment's category id and name lists. It also hides the selected-names text and restores the
 * button's default label and add icon.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;

class CategoryResetListener implements DialogInterface.OnClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public CategoryResetListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which) {
        // After the cursor is closed, the method only touches the fragment's lists and views.
        DBHelper.closeCursor(cursor);
        fragment.mCategoryIds.clear();
        fragment.mCategoriesNames.clear();
        if (fragment.mCategoriesNames != null) fragment.mCategoriesNames.clear();
        fragment.binding.tvSelectedCategories.setVisibility(View.GONE);
        fragment.binding.tvEditCategoryFilter.setText(fragment.getString(R.string.category_tt));
        // The dialog opener swapped this icon for a pencil. Reset puts the add icon back, while OK
        // and "all" keep the pencil.
        fragment.binding.tvEditCategoryFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);
    }
}
