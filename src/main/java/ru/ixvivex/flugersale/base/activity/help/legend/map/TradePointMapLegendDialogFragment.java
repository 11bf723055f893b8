/*
 * Builds a dialog that lists the map marker legend. onCreateView inflates the layout and hides the
 * window title. It then fills a TradePointMapLegendAdapter with eight fixed entries, attaches the
 * adapter to the list and sets the header, and the exit button dismisses the dialog. The binding
 * exists only between onCreateView and onDestroyView, which clears it.
 */
package ru.ixvivex.flugersale.base.activity.help.legend.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;

import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.databinding.DFragmentTradePointListLegendBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointLegendItem;
import ru.ixvivex.framework.base.BaseDialogFragment;

public final class TradePointMapLegendDialogFragment extends BaseDialogFragment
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

        // The window can be absent, so the call is guarded. The title feature has to be requested
        // here, before the dialog's content is set, or the window rejects the request.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        final ArrayAdapter<TradePointLegendItem> adapter = new TradePointMapLegendAdapter(requireActivity());

        // Entries appear in the order they are added. The first number, 8 to 15 here, is stored on
        // the item but is not read by the adapter, which shows only the drawable and the text.
        // Following the string names, the first four entries are route markers and the last four
        // are markers outside a route.
        adapter.add(new TradePointLegendItem(8,
                getString(R.string.trade_point_map_route_no_visited),
                ResourcesHelper.getDrawableById(R.drawable.marker_route_active_def_red)));

        adapter.add(new TradePointLegendItem(9,
                getString(R.string.trade_point_map_route_no_visited_with_reason),
                ResourcesHelper.getDrawableById(R.drawable.ic_marker_unvisited_in_route_with_reason)));

        adapter.add(new TradePointLegendItem(10,
                getString(R.string.trade_point_map_route_visited),
                ResourcesHelper.getDrawableById(R.drawable.ic_marker_trade_point_in_route_visited)));

        adapter.add(new TradePointLegendItem(11,
                getString(R.string.trade_point_map_route_visited_and_order_taken),
                ResourcesHelper.getDrawableById(R.drawable.ic_marker_visit_coordinates_in_route_with_order)));

        adapter.add(new TradePointLegendItem(12,
                getString(R.string.trade_point_map_no_route_no_visited),
                ResourcesHelper.getDrawableById(R.drawable.ic_marker_trade_point_in_zone)));

        adapter.add(new TradePointLegendItem(13,
                getString(R.string.trade_point_map_no_route_no_visited_with_reason),
                ResourcesHelper.getDrawableById(R.drawable.ic_marker_unvisited_without_route_with_reason)));

        adapter.add(new TradePointLegendItem(14,
                getString(R.string.trade_point_map_no_route_visited),
                ResourcesHelper.getDrawableById(R.drawable.ic_marker_trade_point_visited_without_route)));

        adapter.add(new TradePointLegendItem(15,
                getString(R.string.trade_point_map_no_route_visited_and_order_taken),
                ResourcesHelper.getDrawableById(R.drawable.ic_marker_visit_coordinates_without_route_with_order)));

        binding.legendList.setEmptyView(binding.emptyText);
        // A divider height of 0 removes the separator lines between rows.
        binding.legendList.setDividerHeight(0);
        binding.legendList.setAdapter(adapter);
        binding.headerText.setText(R.string.title_legend_map);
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
        super.onDestroyView();
        // Cleared after the superclass teardown so the fragment no longer holds the destroyed view
        // hierarchy.
        binding = null;
    }
}
