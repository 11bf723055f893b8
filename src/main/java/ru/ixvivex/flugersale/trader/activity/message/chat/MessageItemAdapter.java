/*
 * Renders chat messages in two row layouts, choosing by sender: view type 0 for the current user's
 * messages and 1 for everyone else's. Each row shows the message text and a date label. The label
 * uses todayLabel with only the time when the message falls on the calendar day held in today, and
 * otherwise a full date and time.
 */
package ru.ixvivex.flugersale.trader.activity.message.chat;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Date;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.ListItemMessageItemCurrentUserBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.message.MessageItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.DateHelper;

public final class MessageItemAdapter extends BaseRecyclerAdapterAbstract {
    /**
     * Set once by ChatFragment when its view is created, so "today" means the day the list was
     * built.
     */
    public Calendar today;
    public String todayLabel;

    @Override
    public final int getItemViewType(int position) {
        final MessageItem messageItem = (MessageItem) getItem(position);
        // Compares the sender id with the current user's id to pick the layout used in
        // onCreateViewHolder.
        if (messageItem.getSenderId() == App.getCurrentUser().getId()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        MessageItem messageItem = (MessageItem) getItem(position);
        int date = messageItem.getDate();
        // Set date
        if (today != null) {
            Calendar messageDate = Calendar.getInstance();
            // The date is in seconds; multiplying by the long 1000L avoids int overflow, since
            // seconds beyond about 2,147,483 would overflow when multiplied by 1000 as ints.
            messageDate.setTimeInMillis(date * 1000L);
            // Matching year, month and day means the same calendar day; todayLabel is used as a
            // format pattern that receives the formatted time.
            if (today.get(Calendar.YEAR) == messageDate.get(Calendar.YEAR)
                    && today.get(Calendar.MONTH) == messageDate.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) == messageDate.get(Calendar.DAY_OF_MONTH)) {
                Date time = DateHelper.fromSeconds(messageItem.getDate());
                viewHolder.binding.tvMessageDate.setText(String.format(todayLabel, DateHelper.TIME_FORMAT.format(time)));
            } else {
                viewHolder.binding.tvMessageDate.setText(DateHelper.DATE_TIME_FORMAT.format(DateHelper.fromSeconds(messageItem.getDate())));
            }
        } else {
            // Without a today reference, every message gets the full date and time.
            viewHolder.binding.tvMessageDate.setText(DateHelper.DATE_TIME_FORMAT.format(DateHelper.fromSeconds(messageItem.getDate())));
        }
        viewHolder.binding.tvMessage.setText(messageItem.getMessage());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row;
        if (viewType == 0) {
            row = inflater.inflate(R.layout.list_item_message_item_current_user, parent, false);
        } else {
            row = inflater.inflate(R.layout.list_item_message_item_user, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(row);
        // The ViewHolder gets its binding here, after construction, because its constructor only
        // takes the row view.
        if (viewType == 0) {
            viewHolder.binding = ListItemMessageItemCurrentUserBinding.bind(row);
        } else {
            // both layouts have the same root type and view ids
            viewHolder.binding = ListItemMessageItemCurrentUserBinding.bind(row);
        }
        row.setTag(viewHolder);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemMessageItemCurrentUserBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
