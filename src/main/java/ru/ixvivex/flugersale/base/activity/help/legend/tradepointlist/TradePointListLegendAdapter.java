/*
 * Renders trade point list legend rows, each an icon next to its description, for
 * TradePointListLegendDialogFragment. New rows are inflated from list_item_trade_point_legend and
 * given a ViewHolder in their tag. Recycled rows reuse that holder, so each row is bound once
 * rather than on every getView call.
 */
package ru.ixvivex.flugersale.base.activity.help.legend.tradepointlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ru.ixvivex.flugersale.databinding.ListItemTradePointLegendBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointLegendItem;

public final class TradePointListLegendAdapter extends ArrayAdapter<TradePointLegendItem>
{
    public final LayoutInflater inflater;

    public TradePointListLegendAdapter(final Context context)
    {
        super(context, android.R.layout.activity_list_item);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stored as the row view's tag; it keeps the row's binding so a recycled view needs no new
     * lookups.
     */
    public static class ViewHolder
    {
        public ListItemTradePointLegendBinding binding;
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup parent)
    {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            final ListItemTradePointLegendBinding binding = ListItemTradePointLegendBinding.bind(
                    inflater.inflate(R.layout.list_item_trade_point_legend, parent, false));
            view = binding.rootView;
            holder.binding = ListItemTradePointLegendBinding.bind(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final TradePointLegendItem item = getItem(position);
        // A null item leaves the row showing whatever the recycled view last displayed.
        if (item != null) {
            holder.binding.legendImage.setImageDrawable(item.getImageLegend());
            holder.binding.legendDescription.setText(item.getDescriptionLegend());
        }
        return view;
    }
}
