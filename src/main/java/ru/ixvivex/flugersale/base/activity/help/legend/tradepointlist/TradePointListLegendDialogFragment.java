/*
 * Shows a dialog that explains the icons used in the trade point list. onCreateView inflates the
 * layout, fills a TradePointListLegendAdapter with nine fixed entries in display order and
 * attaches the adapter to the list, and the exit button dismisses the dialog. Unlike the map
 * legend, it does not request a window without a title and sets no header text.
 */
package ru.ixvivex.flugersale.base.activity.help.legend.tradepointlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.databinding.DFragmentTradePointListLegendBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointLegendItem;
import ru.ixvivex.framework.base.BaseDialogFragment;

public final class TradePointListLegendDialogFragment extends BaseDialogFragment
{
    public DFragmentTradePointListLegendBinding binding;

    @Override
    public final View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup viewGroup,
            final Bundle savedInstanceState)
    {
        // Restores fields saved by the state library for this fragment before the view is built.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        binding = DFragmentTradePointListLegendBinding.inflate(getLayoutInflater());

        final ArrayAdapter<TradePointLegendItem> adapter = new TradePointListLegendAdapter(requireActivity());

        // Rows appear in the order they are added, not sorted by the first number. That number is
        // stored on the item and the adapter never reads it, so repeated values such as 3 and 5
        // still give separate rows.
        adapter.add(new TradePointLegendItem(0,
                getString(R.string.trade_point_list_legend_in_stop_list),
                ResourcesHelper.getDrawableById(R.drawable.octagon_hand)));

        adapter.add(new TradePointLegendItem(2,
                getString(R.string.trade_point_list_legend_operative_task),
                ResourcesHelper.getDrawableById(R.drawable.run_fast)));

        adapter.add(new TradePointLegendItem(3,
                getString(R.string.trade_point_list_legend_alc_sale_allowed),
                ResourcesHelper.getDrawableById(R.drawable.ic_alc_sale_enabled)));
        adapter.add(new TradePointLegendItem(3,
                getString(R.string.trade_point_list_legend_alc_sale_not_allowed),
                ResourcesHelper.getDrawableById(R.drawable.ic_alc_sale_disabled)));

        adapter.add(new TradePointLegendItem(5,
                getString(R.string.trade_point_list_legend_has_delivery),
                ResourcesHelper.getDrawableById(R.drawable.ic_has_delivery)));

        adapter.add(new TradePointLegendItem(1,
                getString(R.string.trade_point_list_legend_not_visited),
                ResourcesHelper.getDrawableById(R.drawable.ic_not_visited)));

        adapter.add(new TradePointLegendItem(5,
                getString(R.string.trade_point_list_legend_visit_not_confirmed),
                ResourcesHelper.getDrawableById(R.drawable.ic_visit_not_confirmed)));

        adapter.add(new TradePointLegendItem(7,
                getString(R.string.trade_point_list_legend_visit_not_send),
                ResourcesHelper.getDrawableById(R.drawable.ic_visit_not_sent)));

        adapter.add(new TradePointLegendItem(6,
                getString(R.string.trade_point_list_legend_visit_send),
                ResourcesHelper.getDrawableById(R.drawable.ic_visit_sent)));

        // The empty text shows only while the adapter has no items, and a divider height of 0
        // leaves the rows without separator lines.
        binding.legendList.setEmptyView(binding.emptyText);
        binding.legendList.setDividerHeight(0);
        binding.legendList.setAdapter(adapter);
        binding.exitButton.setOnClickListener(view -> dismiss());

        return binding.rootLayout;
    }

    @Override
    public final void loadDialogData() {}

    @Override
    public final void onDestroyView()
    {
        // For a retained fragment, clearing the dismiss message keeps it from being sent when the
        // view is torn down on a configuration change, so the dialog is not dismissed then.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        // The binding is cleared before the superclass teardown, so nothing after this line may
        // use it.
        binding = null;
        super.onDestroyView();
    }
}
