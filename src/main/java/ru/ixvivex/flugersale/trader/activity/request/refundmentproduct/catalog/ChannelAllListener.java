/*
 * Handles the channel dialog's "all" button. It copies every row of the dialog's cursor into the
 * fragment's channel id and name lists and shows the joined names. It then closes the cursor and
 * relabels tvEditCategoriesFilter, the button that opens the channel dialog.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;

class ChannelAllListener implements DialogInterface.OnClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public ChannelAllListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Both lists are cleared first, so channels that were already picked are not added twice.
        this.fragment.mChannelsIds.clear();
        this.fragment.mChannelsNames.clear();
        // The row listener may have left the shared cursor on any row, so it is rewound before the
        // loop.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            this.fragment.mChannelsIds.add(DBHelper.readInt("_id", cursor));
            this.fragment.mChannelsNames.add(DBHelper.readString("name", cursor));
            cursor.moveToNext();
        }
        // The names are joined with ", ", so names A and B are shown as "A, B".
        String names = (TextUtils.join(", ", this.fragment.mChannelsNames));
        this.fragment.binding.tvSelectedChannels.setText(names);
        this.fragment.binding.tvSelectedChannels.setVisibility(View.VISIBLE);


        // The cursor is closed only after every row has been read.
        DBHelper.closeCursor(cursor);
        this.fragment.binding.tvEditCategoriesFilter.setText(fragment.getString(R.string.change_distribution_channels));
    }


}
