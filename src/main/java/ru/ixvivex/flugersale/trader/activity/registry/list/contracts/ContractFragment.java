/*
 * Lists contracts, optionally for one trade point, with a short info panel about that point.
 * onAttach registers the loader callbacks, which create a ContractLoader. loadData shows or hides
 * the panel, puts the trade point id into the shared params, hands them to that loader and forces
 * a load. onLoadFinished then feeds the resulting cursor to ContractItemAdapter. The trade point
 * id arrives through setArguments under "t_id", and StateSaver keeps it across recreation.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.contracts;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.databinding.FragmentContractBinding;
import ru.ixvivex.flugersale.databinding.PartTradePointShortInfoBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.ActivityHelper;

public final class ContractFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    // Program logic
    @State
    int mTradePointId;
    public ContractItemAdapter itemAdapter;
    /**
     * Assigned in onCreateLoader. loadData dereferences it, so it must be set first.
     */
    public ContractLoader loader;

    // Data Binding
    public FragmentContractBinding binding;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Create Loader
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = getLayoutInflater().inflate(R.layout.fragment_contract, null, false);

        // Data Binding
        binding = FragmentContractBinding.bind(rootView);

        // For saving state fields. Instead Bundle
        StateSaver.restoreInstanceState(this, savedInstanceState);

        // Create list items adapter
        itemAdapter = new ContractItemAdapter(requireActivity());

        // Bind and display list items adapter
        binding.listBinding.listView.setEmptyView(binding.listBinding.emptyView);
        binding.listBinding.listView.setAdapter(itemAdapter);

        // Events
        binding.listBinding.listView.setOnItemClickListener((adapterView, view, position, l) ->
        {
            Bundle extras = new Bundle();
            // The cursor row id is narrowed to int and passed as the contract id under "c_id".
            extras.putInt("c_id", (int) l);
            ActivityHelper.startActivity(requireActivity(), ContractViewer.class, extras, false);
        });
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Released so the view hierarchy is not held after destruction. onLoadFinished and
        // loadData dereference binding, so they must not run between here and the next
        // onCreateView.
        binding = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // For saving state fields. Instead Bundle
        StateSaver.saveInstanceState(this, bundle);
        StateSaver.saveInstanceState(this, bundle);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        loader = new ContractLoader(requireActivity());
        return loader;
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> cursorLoader) {
        // swapCursor leaves the old cursor open, since the loader manages it on reset.
        itemAdapter.swapCursor(null);
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);

        // A null bundle keeps the previous id, which is 0 by default.
        if (args != null) {
            mTradePointId = args.getInt("t_id", 0);
        }
    }

    // Loaded contracts: show the list header only when there are any
    @Override
    public final void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // A null cursor, which the loader returns when it has no params, takes the same path as an
        // empty one.
        if (cursor != null && cursor.getCount() > 0)
            binding.container.setVisibility(View.VISIBLE);
        else {
            String emptyText = requireActivity().getString(R.string.no_active_contracts);
            binding.listBinding.emptyView.setText(emptyText);
            binding.container.setVisibility(View.GONE);
        }
        // changeCursor closes the previous cursor, unlike swapCursor in onLoaderReset.
        itemAdapter.changeCursor(cursor);
    }

    @Override
    public final void loadData() {
        if (mTradePointId > 0) {
            // A positive id fetches the point's short info and fills each field of the panel.
            binding.tradePointInfoBinding.rootView.setVisibility(View.VISIBLE);
            TradePointShortInfo tradePointShortInfo = TradePointAgent.getInstance().getShortInfo(mTradePointId);
            PartTradePointShortInfoBinding part = binding.tradePointInfoBinding;
            TradePointHelper.bindFullInfo(tradePointShortInfo,
                    part.contractorName,
                    part.tradePointAddress,
                    part.tradePointCategory,
                    part.businessRegion,
                    part.contract,
                    part.tradePointType,
                    part.tradePointStatuses,
                    part.channel,
                    part.tradePointCode,
                    part.placeMarker);
        } else {
            binding.tradePointInfoBinding.rootView.setVisibility(View.GONE);
        }

        // Pass the trade point id to the loader
        mParams.putInt("t_id", mTradePointId);

        // The loader reads params in loadInBackground; without them it returns no cursor.
        loader.params = mParams;

        // Triggers a reload with the new params each time loadData runs.
        loader.forceLoad();
    }
}
