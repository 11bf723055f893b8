/*
 * Shows the help legend menu. onCreateView builds the list and its click handling, and loadData
 * fills the list with two entries whose ids choose which legend dialog opens. loadData uses the
 * binding, so it must run while the view exists: after onCreateView and before onDestroyView
 * clears the binding.
 */
package ru.ixvivex.flugersale.base.activity.help.legend.tradepointlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.activity.help.legend.LegendAdapter;
import ru.ixvivex.flugersale.base.activity.help.legend.map.TradePointMapLegendDialogFragment;
import ru.ixvivex.flugersale.base.pojo.entity.LegendItem;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.databinding.FragmentListBinding;

public final class LegendFragment extends BaseFragment
{
    public FragmentListBinding binding;

    @Override
    public final View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState)
    {
        binding = FragmentListBinding.bind(getLayoutInflater().inflate(R.layout.fragment_list, null, false));
        final View view = binding.rootView;
        // The empty view is found in the inflated layout by id; the list shows it only while the
        // adapter has no items.
        final View emptyView = view.findViewById(R.id.tv_empty);
        binding.listView.setEmptyView(emptyView);

        binding.listView.setOnItemClickListener((adapterView, view1, pos, id) -> {
            final DialogFragment dialogFragment;
            // The clicked row's item is read back from the adapter, so the ids set in loadData
            // decide the branch. Id 1 opens the trade point list legend, id 2 opens the map
            // legend, and any other id does nothing.
            final LegendItem legendItem = (LegendItem) binding.listView.getAdapter().getItem(pos);
            switch (legendItem.getId())
            {
                case 1:
                    dialogFragment = new TradePointListLegendDialogFragment();
                    dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                    // Both branches use the same tag and the PinkDarkDialog style, and both show
                    // the dialog through the parent fragment manager.
                    dialogFragment.show(getParentFragmentManager(), "legend_dialog");
                    break;
                case 2:
                    dialogFragment = new TradePointMapLegendDialogFragment();
                    dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                    dialogFragment.show(getParentFragmentManager(), "legend_dialog");
                    break;
            }
        });
        return view;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public final void loadData()
    {
        final List<LegendItem> list = new ArrayList<>();
        list.add(new LegendItem(1,
                getString(R.string.title_legend_trade_point_list)));
        list.add(new LegendItem(2,
                getString(R.string.title_legend_map)));

        final FragmentActivity activity = requireActivity();
        final LegendAdapter adapter = new LegendAdapter(
                activity,
                R.layout.list_item_text,
                list);
        // The inflater is assigned before setAdapter because LegendAdapter.getView inflates
        // through it and would fail while it is still null.
        adapter.inflater = LayoutInflater.from(activity);
        binding.listView.setAdapter(adapter);
    }
}
