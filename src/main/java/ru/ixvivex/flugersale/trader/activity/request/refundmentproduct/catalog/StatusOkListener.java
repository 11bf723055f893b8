/*
 * Handles the status dialog's OK button. It closes the shared cursor and relabels the status
 * button.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;

class StatusOkListener implements DialogInterface.OnClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public StatusOkListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which) {
        DBHelper.closeCursor(cursor);
        // Row taps have already changed mStatusIds, so OK commits nothing. The label only shows
        // whether any status id remains: size 0 gives the "specify" prompt, and anything else
        // gives the "change" text.
        fragment.binding.tvEditStatusFilter.setText(fragment.mStatusIds.size() > 0 ? fragment.getString(R.string.change_status) : fragment.getString(R.string.specify_status));
    }
}
