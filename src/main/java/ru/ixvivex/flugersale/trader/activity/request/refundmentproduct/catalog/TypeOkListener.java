/*
 * Handles the type dialog's OK button. It closes the shared cursor and relabels the type button.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;

class TypeOkListener implements DialogInterface.OnClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public TypeOkListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which) {
        DBHelper.closeCursor(cursor);
        // Row taps have already updated mTypesIds, so OK commits nothing. The label only shows
        // whether any id remains: size 0 gives the "specify" text, and one or more gives the
        // "change" text.
        fragment.binding.tvEditTypeFilter.setText(fragment.mTypesIds.size() > 0 ? fragment.getString(R.string.change_type_tt) : fragment.getString(R.string.specify_type_ее));
    }
}
