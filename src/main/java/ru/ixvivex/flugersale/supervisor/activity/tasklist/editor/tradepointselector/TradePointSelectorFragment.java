/*
 * Shows a trader's trade points with search and a select-all box, and hands the chosen points back
 * to the task editor. The loader made in onCreateLoader fetches the list using the trader id from
 * the arguments and the current filter text. onLoadFinished pushes that list into the adapter and
 * syncs the select-all box. The selection lives in the static selectedTradePoints list shared with
 * the adapter. When the activity posts action 2 on back, onBackPressedChecked copies the distinct
 * trade point ids into TaskEditorFragment.mTradePointIds and finishes the activity.
 */
package ru.ixvivex.flugersale.supervisor.activity.tasklist.editor.tradepointselector;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentTradePointSelectorBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.supervisor.activity.tasklist.editor.TaskEditorFragment;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

public class TradePointSelectorFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<TradePointListItem>>, SearchView.OnQueryTextListener {
    /**
     * Static, so the selection outlives this fragment instance and is shared with the adapter,
     * which reads and edits it directly.
     */
    public static ArrayList selectedTradePoints;
    public FragmentTradePointSelectorBinding binding;
    public TradePointSelectorAdapter adapter;
    public TradePointSelectorListLoader loader;
    public int traderId;
    /**
     * Static as well, so the last search survives recreation and is put back into the search view
     * when the menu is rebuilt.
     */
    public static String filterText;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Registering the loader here makes sure the loader exists before loadData, which
        // dereferences the loader field.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_trade_point_selector, menu);
        // Pre-fills the search view with the current filter and routes its query events to this
        // fragment.
        AppMenuHelper.setupSearchView(requireActivity(), menu, filterText, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        binding = FragmentTradePointSelectorBinding.inflate(getLayoutInflater(), null, false);

        // Lazily creates the shared list on the first use only, so an earlier selection is kept
        // across screens.
        if (selectedTradePoints == null) {
            selectedTradePoints = new ArrayList();
        }

        // StateSaver restores any saved state into this fragment before the adapter and listeners
        // are set up.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        adapter = new TradePointSelectorAdapter();
        adapter.moneyFormatter = new DefaultMoneyFormatter();
        adapter.attachActivity(requireActivity());
        binding.recyclerViewBinding.recyclerView.setAdapter(adapter);
        // The box selects every listed trade point, or clears the selection when unchecked.
        binding.btSelector.setOnClickListener(v -> {
            selectedTradePoints.clear();
            // Adds the items currently loaded in the adapter, so with an active search only the
            // matching points are selected.
            if (binding.btSelector.isChecked() && adapter.items != null) selectedTradePoints.addAll(adapter.items);
            binding.btSelector.setText(binding.btSelector.isChecked() ? R.string.deselect_all : R.string.select_all);
            adapter.notifyDataSetChanged();
        });

        // When the task editor has no trade point ids, the previous selection is discarded and the
        // picker starts empty.
        if (TaskEditorFragment.mTradePointIds == null || TaskEditorFragment.mTradePointIds.isEmpty()) {
            selectedTradePoints = new ArrayList();
        }

        adapter.showContractorName = AppSettings.isUseContractorAsTradePointTitle();

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final Loader<List<TradePointListItem>> onCreateLoader(int id, Bundle args) {
        loader = new TradePointSelectorListLoader(requireActivity());
        return loader;
    }

    @Override
    public final void onLoaderReset(Loader<List<TradePointListItem>> loader) {
        // Clears the rows when the loader's data is no longer valid, so the adapter does not keep
        // stale items.
        adapter.setItems(null);
    }

    @Override
    public final void setArguments(Bundle savedInstanceState) {
        super.setArguments(savedInstanceState);
        // Reads the trader id as arguments arrive; without a trader_id key getInt yields 0.
        if (savedInstanceState != null) traderId = savedInstanceState.getInt("trader_id");
    }

    @Override
    public final void onLoadFinished(Loader<List<TradePointListItem>> loader, List<TradePointListItem> data) {
        adapter.setItems(data);
        int isNotEmpty = adapter.getItemCount() > 0 ? 1 : 0;
        int tpCount = adapter.getItemCount();
        int selectedTPCount = selectedTradePoints.size();
        // The box is synced only when the list has items. With an empty result it keeps its
        // previous text and state.
        if (this.binding.btSelector != null && isNotEmpty != 0) {
//        如果全部点位都选中了，那么应该显示取消全选；否则，应该显示全选
            if (tpCount == selectedTPCount) {
                binding.btSelector.setText(R.string.deselect_all);
                binding.btSelector.setChecked(true);
            } else {
                binding.btSelector.setText(R.string.select_all);
                binding.btSelector.setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Reloads only when a previous filter existed and the field has just been cleared, so
        // typing alone never triggers a query.
        if (!TextUtils.isEmpty(filterText) && TextUtils.isEmpty(newText)) {
            filterText = "";
            loadData();
        }
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // The search runs only on submit, and the submitted text becomes the shared filter used
        // for loading and highlighting.
        filterText = query;
        loadData();
        return true;
    }

    @Override
    public final void loadData() {
        // Builds a fresh parameter bundle each time with the trader id and the name or address
        // filter, and gives the same filter to the adapter for highlighting.
        mParams = new Bundle();
        mParams.putInt("trader_id", traderId);
        mParams.putString("tp_name_address", filterText);
        adapter.query = filterText;
        loader.params = mParams;
        // forceLoad reruns the background query even if the loader already holds data.
        loader.forceLoad();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onBackPressedChecked(ActionEvent action) {
        // Action 2 is posted when the selector screen is closed with back
        switch (action.action) {
            case 2:
                if (selectedTradePoints != null) {
                    // The id list is rebuilt from scratch, so points unchecked in this screen drop
                    // out; the contains check keeps each trade point id once even if the selection
                    // repeats an item.
                    TaskEditorFragment.mTradePointIds = new ArrayList();
                    for (TradePointListItem selectedTradePoint : (ArrayList<TradePointListItem>) selectedTradePoints) {
                        if (!TaskEditorFragment.mTradePointIds.contains(selectedTradePoint.getTradePointId())) {
                            TaskEditorFragment.mTradePointIds.add(selectedTradePoint.getTradePointId());
                        }
                    }
                }
                requireActivity().finish();
                break;
        }
    }

}
