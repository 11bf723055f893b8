/*
 * Adapter that shows one contract per row, with its number, its discount and the date it is valid
 * until. onCreateViewHolder inflates the row layout and stores its view binding in the holder, and
 * onBindViewHolder fills that binding from the item at the position. Both methods rely on the
 * activity and inflater inherited from the base adapter, so an activity has to be attached before
 * the list is shown.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.settings;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.ListItemOrderProductContractBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.StringHelper;

public class OrderProductContractAdapter extends BaseRecyclerAdapterAbstract {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // getItem can return null; such a row is skipped, and a recycled holder keeps the text
        // from its previous row.
        var item = (OrderProductContractItem) getItem(position);
        if (item != null) {
            viewHolder.binding.tvContractNumber.setText(activity.getString(R.string.num_val, item.number));
            // The discount goes through String.valueOf, so 5.0 is shown as "5.0", with the percent
            // sign passed as a separate format argument.
            viewHolder.binding.tvContractDiscount.setText(activity.getString(R.string.discount_val, String.valueOf(item.discount), "%"));
            // The text is read back from the view, so this must run after the setText above; it
            // passes the ':' separator and two colors, black then primary.
            StringHelper.highlightParts(viewHolder.binding.tvContractDiscount, viewHolder.binding.tvContractDiscount.getText().toString(),
                    ":", new int[]{App.instance.getColor(R.color.black),
                            App.instance.getColor(R.color.primary)
                    });
            viewHolder.binding.tvContractEndDate.setText(activity.getString(R.string.valid_until_val, item.endDate));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemOrderProductContractBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_order_product_contract, parent, false);
        var holder = new ViewHolder(view);
        // The holder constructor takes only the view, so the binding is attached here;
        // onBindViewHolder reads holder.binding and would fail if this were skipped.
        holder.binding = ListItemOrderProductContractBinding.bind(view);
        return holder;
    }
}
