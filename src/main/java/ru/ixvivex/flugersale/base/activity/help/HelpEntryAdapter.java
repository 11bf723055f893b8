/*
 * Shows each HelpEntry as a single text row by inflating list_item_text and setting its label to
 * the entry title. The constructor does not set the public inflater field, so the caller must
 * assign it before the list asks for any view. HelpFragment does this right after building the
 * adapter.
 */
package ru.ixvivex.flugersale.base.activity.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import ru.ixvivex.flugersale.base.pojo.entity.HelpEntry;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.ListItemTextBinding;

/**
 * Класс, описывающий адаптер, предоставляющий представление вкладки для не формализованного объекта
 * HelpEntry
 *
 */
public final class HelpEntryAdapter extends ArrayAdapter<HelpEntry> {

    public LayoutInflater inflater;

    public HelpEntryAdapter(Context ctx, int resource, List<HelpEntry> stateList) {
        super(ctx, resource, stateList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_text, parent, false);
            // A ViewHolder wrapping the row binding is stored as the view's tag, so the row's
            // binding can be read back from the view.
            convertView.setTag(new ViewHolder(convertView));
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.list_item_text, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // getItem returns the entry at this position from the list passed to the constructor.
        HelpEntry item = getItem(position);
        holder.binding.labelView.setText(item.getTitle());

        return convertView;
    }

    /**
     * Holds one row's binding, so the label is reached through it instead of being looked up
     * again.
     */
    public static class ViewHolder {
        public final ListItemTextBinding binding;

        public ViewHolder(View view) {
            this.binding = ListItemTextBinding.bind(view);
        }
    }

}
