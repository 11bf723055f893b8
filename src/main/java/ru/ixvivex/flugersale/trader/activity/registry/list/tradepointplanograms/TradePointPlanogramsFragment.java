/*
 * Lists planograms from a cursor loader, either for all trade points or for the single one given
 * by the t_id argument. setArguments and the @State restore supply mTradePointId before
 * onCreateView configures the adapter. loadData shows a short-info header for a single trade point
 * and writes t_id and p_query into mParams. It then hands mParams to the loader and forces a load,
 * and onLoadFinished swaps the resulting cursor into the adapter. Search appears only for the
 * all-trade-points list: submitting reloads with the query, clearing a non-empty query reloads
 * with an empty one, and tapping a row opens the viewer.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentTradePointPlanogramListBinding;
import ru.ixvivex.flugersale.databinding.PartTradePointShortInfoBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms.viewer.TradePointPlanogramViewer;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.PlanogramItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.ActivityHelper;

public final class TradePointPlanogramsFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, SearchView.OnQueryTextListener {
    public FragmentTradePointPlanogramListBinding binding;
    public TradePointPlanogramItemAdapter adapter;

    public TradePointPlanogramsLoader loader;

    /**
     * The field is restored by StateSaver, so the current search survives recreation of the
     * fragment.
     */
    @State
    String mQuery;
    /**
     * The field is filled from the t_id argument or from saved state; 0 means all trade points.
     */
    @State
    int mTradePointId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initLoader runs on attach, so the loader field exists before loadData or the search
        // callbacks use it. initLoader reuses a loader that already exists under the same id.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A search menu is offered only when the list is not limited to one trade point.
        if (mTradePointId == 0) {
            inflater.inflate(R.menu.fragment_trade_point_planograms, menu);
            AppMenuHelper.setupSearchView(requireActivity(), menu, mQuery, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without this call, onCreateOptionsMenu is never called and the search menu never
        // appears.
        setHasOptionsMenu(true);

        // The root of this layout must be a LinearLayout for the cast to succeed. It is inflated
        // without a parent and returned as the fragment's view.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_trade_point_planogram_list, null, false);
        binding = FragmentTradePointPlanogramListBinding.bind(layout);
        // State is restored before the adapter is set up, so a saved mTradePointId, which
        // overrides the argument value, is the one passed to the adapter.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        // создаем новый адаптер
        FragmentActivity activity = requireActivity();
        int tradePointId = mTradePointId;
        // The adapter starts without a cursor; rows appear once onLoadFinished supplies one.
        adapter = new TradePointPlanogramItemAdapter(activity, null, false);
        adapter.inflater = LayoutInflater.from(activity);
        adapter.tradePointId = tradePointId;
        // The setting is read once when the view is created, so a later change only applies after
        // the view is rebuilt.
        adapter.showSignboard = AppSettings.isUseContractorAsTradePointTitle();
        // The empty view takes the list's place whenever the adapter has no rows.
        binding.listBinding.listView.setEmptyView(layout.findViewById(R.id.tv_empty));
        binding.listBinding.listView.setAdapter(adapter);
        binding.listBinding.listView.setDividerHeight(0);
        binding.listBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a CursorAdapter, getItemAtPosition returns the shared cursor already moved
                // to the tapped row, so the item is read at once.
                final PlanogramItem item = new PlanogramItem((Cursor) parent.getItemAtPosition(position));
                Bundle bundle = new Bundle();
                bundle.putInt("trade_point_planogram_id", item.getId());
                bundle.putString("trade_point_planogram_name", item.getName());
                bundle.putString("trade_point_planogram_comment", item.getComment());
                // The viewer receives the planogram id, name and comment under its
                // trade_point_planogram_ keys.
                ActivityHelper.startActivity(requireActivity(), TradePointPlanogramViewer.class,
                        bundle, false);
            }
        });
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The @State fields mQuery and mTradePointId are written into the outgoing bundle.
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The reference is kept so loadData and onQueryTextChange can set its params and force
        // loads.
        loader = new TradePointPlanogramsLoader(requireActivity());
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // swapCursor does not close the old cursor, which belongs to the loader being reset.
        // changeCursor in onLoadFinished does close the cursor it replaces.
        adapter.swapCursor(null);
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            // A missing t_id key yields 0, the all-trade-points mode.
            mTradePointId = bundle.getInt("t_id", 0);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
        adapter.changeCursor(data);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // A reload happens only when a non-empty query is cleared. For example, with mQuery "abc"
        // and newText "", the list reloads unfiltered; typing further characters does not reload,
        // because search runs on submit. Returning false lets the SearchView keep its default
        // handling.
        if (!TextUtils.isEmpty(mQuery) && TextUtils.isEmpty(newText)) {
            mQuery = "";
            // This builds the same t_id and p_query parameters that loadData sends, with the query
            // set to empty.
            mParams = new Bundle();
            mParams.putInt("t_id", mTradePointId);
            mParams.putString("p_query", mQuery);
            adapter.query = mQuery; // for highlighting
            loader.params = mParams;
            loader.forceLoad();
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query is stored before loadData so both the p_query parameter and the row
        // highlighting use it.
        mQuery = query;
        loadData();
        return false;
    }

    @Override
    public void loadData() {
        // A positive id shows the selected trade point's short info above the list; otherwise the
        // header is hidden.
        if (mTradePointId > 0) {
            PartTradePointShortInfoBinding shortInfo = binding.shortInfo;
            TradePointHelper.bindShortInfo(
                    TradePointAgent.getInstance().getShortInfo(mTradePointId),
                    shortInfo.contractorName,
                    shortInfo.tradePointAddress,
                    shortInfo.tradePointCategory
            );
            binding.shortInfo.rootView.setVisibility(View.VISIBLE);
        } else {
            binding.shortInfo.rootView.setVisibility(View.GONE);
        }
        // These keys are the parameters the loader reads to pick the trade point and filter by
        // query.
        mParams.putInt("t_id", mTradePointId);
        mParams.putString("p_query", mQuery);
        // The adapter's query is updated before the load, so rows bound from the new cursor
        // highlight the new query.
        adapter.query = mQuery; // for highlighting
        loader.params = mParams;
        loader.forceLoad();
    }
}
