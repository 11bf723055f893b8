/*
 * Renders map legend rows, each pairing a marker drawable with its description text, for
 * TradePointMapLegendDialogFragment. Rows are not built from the layout id passed to the
 * superclass, because getView inflates list_item_trade_point_legend itself.
 */
package ru.ixvivex.flugersale.base.activity.help.legend.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import ru.ixvivex.flugersale.databinding.ListItemTradePointLegendBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointLegendItem;

public final class TradePointMapLegendAdapter extends ArrayAdapter<TradePointLegendItem>
{
    public final LayoutInflater inflater;

    /**
     * Overwritten on every getView call, so it refers to whichever row was bound last.
     */
    public ListItemTradePointLegendBinding binding;

    public TradePointMapLegendAdapter(final Context context)
    {
        super(context, android.R.layout.activity_list_item);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup parent)
    {
        binding = ListItemTradePointLegendBinding.bind(
                inflater.inflate(R.layout.list_item_trade_point_legend, parent, false));
        // With no recycled view the freshly inflated row is returned; otherwise the binding is
        // taken from the recycled view itself.
        if (view == null) {
            view = binding.rootView;
        } else {
            binding = ListItemTradePointLegendBinding.bind(view);
        }
        final TradePointLegendItem item = getItem(position);
        if (item != null) {
            binding.legendImage.setImageDrawable(item.getImageLegend());
            // FIT_XY stretches the marker to the image view's bounds without keeping its aspect
            // ratio.
            binding.legendImage.setScaleType(ImageView.ScaleType.FIT_XY);
            binding.legendDescription.setText(item.getDescriptionLegend());
        }
        return view;
    }
}
