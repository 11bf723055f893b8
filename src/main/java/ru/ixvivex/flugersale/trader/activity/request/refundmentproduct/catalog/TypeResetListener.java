/*
 * Handles the type dialog's reset button. It closes the shared cursor and empties the fragment's
 * type id and name lists. It also hides the selected-types text and restores the type button's
 * default label and add icon.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;

class TypeResetListener implements DialogInterface.OnClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public TypeResetListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The cursor is closed first; the rest only changes the fragment's lists and views.
        DBHelper.closeCursor(cursor);
        fragment.mTypesIds.clear();
        fragment.mTypesNames.clear();
        if (fragment.mTypesNames != null) fragment.mTypesNames.clear();
        fragment.binding.tvSelectedTypes.setVisibility(View.GONE);
        fragment.binding.tvEditTypeFilter.setText(fragment.getString(R.string.type_tt));
        // The dialog opener set a pencil icon here. Reset brings back the add icon, while OK and
        // "all" keep the pencil.
        fragment.binding.tvEditTypeFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);
    }
}
