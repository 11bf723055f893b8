/*
 * Hosts the sales plan list. It builds the layout, attaches a PlanItemAdapter to the list view,
 * and drives a PlanItemLoader through LoaderManager. The loader is created in onAttach with id 0,
 * each finished cursor replaces the adapter's cursor, and a reset detaches it. loadData puts the
 * trade point id into the inherited parameters, hands them to the loader and forces a reload.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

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

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.databinding.FragmentPlanBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseFragment;

public final class PlanItemFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public FragmentPlanBinding binding;
    @State
    int mTradePointId;
    public PlanItemAdapter adapter;
    public PlanItemLoader loader;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // initLoader runs onCreateLoader at this point, which fills the loader field that loadData
        // relies on.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentPlanBinding.bind(getLayoutInflater().inflate(R.layout.fragment_plan, null, false));
        // Restore previous state
        StateSaver.restoreInstanceState(this, savedInstanceState);
        // A new adapter without a cursor is created for each view, so the list stays empty until
        // the next onLoadFinished.
        adapter = new PlanItemAdapter(requireActivity());
        binding.listBinding.listView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void setArguments(final Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // The arguments only gate the assignment; the id itself comes from ReportParams.
            mTradePointId = ReportParams.getTradePointId();
        }
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        loader = new PlanItemLoader(requireActivity());
        return loader;
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
        // changeCursor closes the previous cursor, so a replaced cursor must not be used
        // afterwards.
        adapter.changeCursor(data);
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> cursorLoader) {
        // swapCursor(null) detaches the old cursor without closing it, leaving closing to the
        // loader.
        adapter.swapCursor(null);
    }

    /**
     * Passes the current parameters to the loader and reloads the data.
     */
    @Override
    public final void loadData() {
        // The key is built by FragmentNavigator.appendTradePointId from an empty string; the
        // loader's params are replaced before forceLoad starts loadInBackground.
        mParams.putInt(FragmentNavigator.appendTradePointId(new StringBuilder(), ""), mTradePointId);
        loader.params = mParams;
        loader.forceLoad();
    }
}
