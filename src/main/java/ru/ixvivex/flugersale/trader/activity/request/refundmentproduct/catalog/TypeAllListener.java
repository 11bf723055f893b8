/*
 * Handles the type dialog's "all" button. It copies every row of the dialog's cursor into the
 * fragment's type id and name lists and shows the joined names. It then closes the cursor and
 * relabels the type button.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;

class TypeAllListener implements DialogInterface.OnClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public TypeAllListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Both lists are cleared first, so types that were already picked are not added twice.
        this.fragment.mTypesIds.clear();
        this.fragment.mTypesNames.clear();
        // The row listener shares this cursor and may have left it on any row, so it is rewound
        // first.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            this.fragment.mTypesIds.add(DBHelper.readInt("_id", cursor));
            this.fragment.mTypesNames.add(DBHelper.readString("name", cursor));
            cursor.moveToNext();
        }
        // The names are joined with ", ", so names A and B are shown as "A, B".
        String names = (TextUtils.join(", ", this.fragment.mTypesNames));
        this.fragment.binding.tvSelectedTypes.setText(names);
        this.fragment.binding.tvSelectedTypes.setVisibility(View.VISIBLE);


        // The cursor is closed only after every row has been read.
        DBHelper.closeCursor(cursor);
        this.fragment.binding.tvEditTypeFilter.setText(fragment.getString(R.string.change_type_tt));
    }
}
