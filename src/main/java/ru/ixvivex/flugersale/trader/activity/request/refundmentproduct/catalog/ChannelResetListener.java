/*
 * Handles the channel dialog's reset button. It closes the shared cursor and empties the
 * fragment's channel id and name lists. It also hides the selected-channels text and gives
 * tvEditCategoriesFilter back its default label and add icon.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;

class ChannelResetListener implements DialogInterface.OnClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public ChannelResetListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The cursor is closed first; the remaining steps only touch the fragment's lists and
        // views.
        DBHelper.closeCursor(cursor);
        this.fragment.mChannelsIds.clear();
        this.fragment.mChannelsNames.clear();
        if (this.fragment.mChannelsNames != null) {
            this.fragment.mChannelsNames.clear();
        }
        this.fragment.binding.tvSelectedChannels.setVisibility(View.GONE);
        this.fragment.binding.tvEditCategoriesFilter.setText(fragment.getString(R.string.channels));
        // The dialog opener set a pencil icon here. Reset restores the add icon, while OK and
        // "all" leave the pencil in place.
        this.fragment.binding.tvEditCategoriesFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);
    }
}
