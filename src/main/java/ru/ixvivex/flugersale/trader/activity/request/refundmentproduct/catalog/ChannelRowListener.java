package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * Mirrors each checkbox tap in the channel dialog into the fragment's channel selection. It reads
 * the tapped row's id and name from the shared cursor and updates the id and name lists. It then
 * refreshes the joined names under the channel button.
 */
class ChannelRowListener implements DialogInterface.OnMultiChoiceClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public ChannelRowListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // The dialog rows come from this cursor in the same order, so the tapped position is also
        // the cursor row.
        cursor.moveToPosition(which);
        Integer Id = DBHelper.readInt("_id", cursor);
        String name = DBHelper.readString("name", cursor);
        // Id is an Integer, so remove(Object) removes the first equal value rather than an index.
        // Removing first keeps a channel that is checked again from being listed twice.
        fragment.mChannelsIds.remove(Id);
        fragment.mChannelsNames.remove(name);

        if (isChecked) {
            fragment.mChannelsIds.add(Id);
            fragment.mChannelsNames.add(name);

            String names = (TextUtils.join(", ", fragment.mChannelsNames));
            fragment.binding.tvSelectedChannels.setText(names);
            fragment.binding.tvSelectedChannels.setVisibility(View.VISIBLE);
        } else {
            fragment.mChannelsNames.remove(name);
            fragment.mChannelsIds.remove(Id);
            String names = (TextUtils.join(", ", fragment.mChannelsNames));
            fragment.binding.tvSelectedChannels.setText(names);
            // TextView.length() is the length of the joined text. For example, unchecking the last
            // selected channel leaves "", which hides the view.
            if (fragment.binding.tvSelectedChannels.length() != 0) {
                fragment.binding.tvSelectedChannels.setVisibility(View.VISIBLE);
            } else {
                fragment.binding.tvSelectedChannels.setVisibility(View.GONE);

            }
        }
    }
}
