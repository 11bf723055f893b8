/*
 * Binds rival promo list rows. Each row shows a rival's name and, when the item has one, a comment
 * line. The name is tinted with a highlight color when the item reports it is filled.
 * RivalFragment creates this adapter, fills it with the items RivalLoader returns and reads items
 * back by position when a row is clicked.
 */
package ru.ixvivex.flugersale.trader.activity.rivalpromo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.ListItemCustomTextItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.rivalpromo.RivalPromoItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;

public final class RivalAdapter extends BaseRecyclerAdapterAbstract {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        RivalPromoItem item = (RivalPromoItem) getItem(position);
        viewHolder.binding.nameText.setText(item.getName());
        if (item.isFilled()) {
            viewHolder.binding.nameText.setTextColor(App.getInstance().getColor(R.color.filled_item_highlight));
        } else {
            // An unfilled row takes the comment view's current text color as its default. A reused
            // holder that was highlighted earlier is reset here instead of keeping the highlight
            // color.
            viewHolder.binding.nameText.setTextColor(viewHolder.binding.commentText.getCurrentTextColor());
        }
        // A null or empty comment hides the comment view with GONE, so the row collapses to the
        // name alone. Both branches set visibility because holders are reused between items.
        if (!TextUtils.isEmpty(item.getComment())) {
            viewHolder.binding.commentText.setText(item.getComment());
            viewHolder.binding.commentText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.commentText.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_custom_text_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.binding = ListItemCustomTextItemBinding.bind(view);
        // The holder is stored as its own view's tag, so code that holds only the row View can get
        // back to the holder and its binding.
        holder.itemView.setTag(holder);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemCustomTextItemBinding binding;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
