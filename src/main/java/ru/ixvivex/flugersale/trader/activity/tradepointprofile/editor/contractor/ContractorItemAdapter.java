/*
 * Backs a contractor autocomplete list. The filter searches contractors by the typed name through
 * ContractorAgent, publishResults swaps the adapter's shown rows for the matches, and getView
 * renders each row's name through a view binding. The list passed to the constructor is kept only
 * as a fallback, shown when a query yields nothing.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.contractor;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.databinding.ListItemTradePointProfileEditorContractorItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContractorItem;

/**
 * Класс {@code ContractorItemAdapter} <p>
 * Адаптер для поиска контрагента
 */
public final class ContractorItemAdapter extends ArrayAdapter<ContractorItem> {
    public final List<ContractorItem> items;
    /**
     * Exposed through getFilter. performFiltering runs on the Filter's worker thread and
     * publishResults on the UI thread, so only publishResults touches the adapter's rows.
     */
    public final Filter contractorFilter = new Filter() {
        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            // An empty or null query leaves count at 0 and values at null, which publishResults
            // treats the same as a search with no hits.
            if (!TextUtils.isEmpty(constraint)) {
                ArrayList<ContractorItem> result =
                        ContractorAgent.searchByName(String.valueOf(constraint));
                results.values = result;
                results.count = result.size();
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            // Zero hits fall back to the full items list, so typing a name with no match shows
            // every contractor rather than an empty dropdown.
            if (results != null && results.count > 0) {
                //noinspection unchecked
                addAll((ArrayList<ContractorItem>) results.values);
            } else {
                addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((ContractorItem) resultValue).getName();
        }
    };

    public ContractorItemAdapter(FragmentActivity activity, ArrayList<ContractorItem> data) {
        // The rows are not handed to the superclass here, so the adapter holds no rows until a
        // first filter pass publishes.
        super(activity, R.layout.list_item_trade_point_profile_editor_contractor_item);
        this.items = data;
    }

    @Override
    public Filter getFilter() {
        return contractorFilter;
    }

    /**
     * Класс {@code ViewHolder} <p>
     * Используется для поддержки скроллинга.
     */
    public final class ViewHolder {
        public ListItemTradePointProfileEditorContractorItemBinding binding;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rowView = convertView;
        // A fresh row is inflated and its binding stored as the tag. Recycled rows reuse that tag,
        // so bind() runs once per row view rather than on every scroll.
        if (rowView == null) {
            rowView = LayoutInflater.from(getContext())
                    .inflate(R.layout.list_item_trade_point_profile_editor_contractor_item,
                            parent,
                            false);
            viewHolder = new ViewHolder();
            viewHolder.binding = ListItemTradePointProfileEditorContractorItemBinding.bind(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        ContractorItem item = getItem(position);
        viewHolder.binding.contractorName.setText(item.getName());

        return rowView;
    }
}
