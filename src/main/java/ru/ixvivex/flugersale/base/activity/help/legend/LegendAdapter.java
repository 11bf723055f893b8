/*
 * Shows each LegendItem's title in a single text row, reusing recycled rows through a ViewHolder
 * kept in the row's tag. The public inflater starts out null. It must be assigned before the list
 * asks for any row, as LegendFragment.loadData does, because getView inflates through it.
 */
package ru.ixvivex.flugersale.base.activity.help.legend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import ru.ixvivex.flugersale.base.pojo.entity.LegendItem;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.ListItemTextBinding;

public final class LegendAdapter extends ArrayAdapter<LegendItem>
{
    public LayoutInflater inflater;

    public LegendAdapter(
            final Context context,
            final int resource,
            final List<LegendItem> objects)
    {
        super(context, resource, objects);
    }

    public static class ViewHolder
    {
        public ListItemTextBinding binding;
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup parent)
    {
        final ViewHolder holder;

        // A recycled view always carries the holder set below, so its binding is reused without
        // binding the views again.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            final View rowView = inflater.inflate(R.layout.list_item_text, parent, false);
            holder = new ViewHolder();
            holder.binding = ListItemTextBinding.bind(rowView);
            rowView.setTag(holder);
            view = rowView;
        }
        final LegendItem item = getItem(position);
        holder.binding.labelView.setText(item.getTitle());

        return view;
    }
}
