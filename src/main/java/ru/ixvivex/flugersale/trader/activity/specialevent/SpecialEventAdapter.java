/*
 * Binds special-event items to list rows that show a name and an optional comment. Filled events
 * get a highlight colour on their name.
 */
package ru.ixvivex.flugersale.trader.activity.specialevent;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.ListItemCustomTextItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.specialevent.SpecialEventItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;

public final class SpecialEventAdapter extends BaseRecyclerAdapterAbstract {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Assumes that every item in the adapter is a SpecialEventItem.
        SpecialEventItem specialEventItem = (SpecialEventItem) getItem(position);
        viewHolder.binding.nameText.setText(specialEventItem.getName());
        if (specialEventItem.isFilled()) {
            viewHolder.binding.nameText.setTextColor(App.instance.getColor(R.color.filled_item_highlight));
        } else {
            // An unfilled name takes the comment view's current colour. Rows are recycled, so this
            // branch resets a highlight left over from an earlier filled item.
            viewHolder.binding.nameText.setTextColor(viewHolder.binding.commentText.getCurrentTextColor());
        }
        if (!TextUtils.isEmpty(specialEventItem.getComment())) {
            viewHolder.binding.commentText.setText(specialEventItem.getComment());
            viewHolder.binding.commentText.setVisibility(View.VISIBLE);
        } else {
            // The comment view is hidden again when empty, because a recycled row may still show
            // an earlier comment.
            viewHolder.binding.commentText.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_custom_text_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(v);
        // The binding is attached after the holder is built, and the holder is stored as the
        // view's tag so it can be found from the view.
        viewHolder.binding = ListItemCustomTextItemBinding.bind(v);
        v.setTag(viewHolder);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemCustomTextItemBinding binding;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
