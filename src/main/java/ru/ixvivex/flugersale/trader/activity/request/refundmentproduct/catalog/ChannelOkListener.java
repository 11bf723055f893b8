/*
 * Handles the channel dialog's OK button. It closes the shared cursor and relabels the channel
 * button.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;

class ChannelOkListener implements DialogInterface.OnClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public ChannelOkListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which) {
        DBHelper.closeCursor(cursor);
        // Row taps have already edited mChannelsIds, so there is nothing left to commit. An empty
        // list restores the "indicate" prompt, and one or more ids gives the "change" text.
        fragment.binding.tvEditCategoriesFilter.setText(fragment.mChannelsIds.size() > 0 ? fragment.getString(R.string.change_distribution_channels) : fragment.getString(R.string.indicate_sales_channels));
    }
}
