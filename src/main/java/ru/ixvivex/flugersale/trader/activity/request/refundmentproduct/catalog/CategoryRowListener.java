/*
 * Keeps the fragment's category selection in step with each checkbox tap in the dialog. It reads
 * the tapped row's id and name from the shared cursor and updates the id and name lists. It then
 * rewrites the joined names shown under the category button.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

class CategoryRowListener implements DialogInterface.OnMultiChoiceClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public CategoryRowListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // The dialog list is built from this same cursor, so the tapped position is also the
        // cursor row.
        cursor.moveToPosition(which);
        Integer Id = DBHelper.readInt("_id", cursor);
        String name = DBHelper.readString("name", cursor);
        // Id is an Integer, so remove(Object) drops the first equal value rather than an index.
        // Removing before adding keeps a row that is checked again from being listed twice.
        fragment.mCategoryIds.remove(Id);
        fragment.mCategoriesNames.remove(name);

        if (isChecked) {
            fragment.mCategoryIds.add(Id);
            fragment.mCategoriesNames.add(name);

            String names = (TextUtils.join(", ", fragment.mCategoriesNames));
            fragment.binding.tvSelectedCategories.setText(names);
            fragment.binding.tvSelectedCategories.setVisibility(View.VISIBLE);
        } else {
            fragment.mCategoriesNames.remove(name);
            fragment.mCategoryIds.remove(Id);
            String names = (TextUtils.join(", ", fragment.mCategoriesNames));
            fragment.binding.tvSelectedCategories.setText(names);
            // An empty join means no category is left. For example, unchecking the only selected
            // name gives "", and the text is hidden.
            if ((fragment.binding.tvSelectedCategories.length()) != 0) {
                fragment.binding.tvSelectedCategories.setVisibility(View.VISIBLE);
            } else {
                fragment.binding.tvSelectedCategories.setVisibility(View.GONE);
            }
        }
    }
}
