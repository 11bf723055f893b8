/*
 * RecyclerView adapter for equipment list items. Each row inflates list_item_equipment_list_item,
 * keeps its binding on the holder and fills three text views. text2 shows the name and is hidden
 * when the name is null. text3 shows the weight with a kilogram suffix and text1 the count with a
 * pieces suffix, both built with the value_pair_enumeration string and then coloured around ": "
 * by StringHelper.highlightParts.
 */
package ru.ixvivex.flugersale.trader.activity.equipmentlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.ListItemEquipmentListItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.EquipmentListItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.StringHelper;

public class EquipmentListAdapter extends BaseRecyclerAdapterAbstract<EquipmentListItem, EquipmentListAdapter.ViewHolder> {
    @Override
    public final void onBindViewHolder(EquipmentListAdapter.ViewHolder holder, int position) {
        EquipmentListItem item = getItem(position);
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (item != null) {
            if (item.getName() == null) {
                // Visibility is set in both branches because holders are reused; without the
                // VISIBLE reset, a row once hidden for a null name would stay hidden for named
                // items.
                holder.binding.text2.setVisibility(View.GONE);
            } else {
                holder.binding.text2.setVisibility(View.VISIBLE);
                holder.binding.text2
                        .setText(item.getName());
            }
                AppCompatTextView textView = holder.binding.text3;
            // The " кг" suffix is added after formatting, so it follows the whole formatted pair.
            textView.setText(  App.instance.getString(R.string.value_pair_enumeration, "Вес", String.valueOf(item.getWeight())) + " кг");
            // Two colours, black then primary, are passed with ": " as the split marker, so label
            // and value get different colours.
            StringHelper.highlightParts(textView,textView.getText().toString(), ": ", new int[]{
                    App.instance.getColor(R.color.black),
                    App.instance.getColor(R.color.primary)});

            // Unlike the weight, the " шт." unit goes into the format argument and so sits inside
            // the formatted value.
            String descr = App.instance.getString(R.string.value_pair_enumeration, "Количество", String.valueOf(item.getCount()) + " шт.");
            textView = holder.binding.text1;
            textView.setText(descr);
            StringHelper.highlightParts(textView,textView.getText().toString(), ": ", new int[]{
                    App.instance.getColor(R.color.black),
                    App.instance.getColor(R.color.primary)});

        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.list_item_equipment_list_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        // The binding is attached after construction; the holder's binding field stays null until
        // this line.
        viewHolder.binding = ListItemEquipmentListItemBinding.bind(view);

        // The holder is also stored as the root view's tag.
        view.setTag(viewHolder);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemEquipmentListItemBinding binding;

        public ViewHolder(View v) {
            super(v);
        }
    }

}
