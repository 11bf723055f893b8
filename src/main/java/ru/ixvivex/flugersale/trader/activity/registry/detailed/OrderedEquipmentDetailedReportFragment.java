/*
 * Lists equipment with the quantity ordered in the report period and shows a total under the list.
 * onAttach registers the loader, and onCreateView sets the header and adapter and runs the first
 * load. loadData copies the status filter into the loader params and forces a background query,
 * whose cursor arrives in onLoadFinished. Sync, filter and period events on the bus lead back to
 * loadData. The mIsLoading flag, raised by FSEvent code 10 and cleared by the sync event, decides
 * whether onLoadFinished may hide the loading view.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.DetailsFragment;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;

public final class OrderedEquipmentDetailedReportFragment extends DetailsFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // initLoader calls onCreateLoader at once when loader 0 does not exist yet, so this.loader
        // is already set when onCreateView calls loadData.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.equipmentBinding.tvHeaderRequest.setText(getString(R.string.value_pair_comma, new Object[]{getString(R.string.order), getString(R.string.unit_account)}));
        this.adapter = new OrderedEquipmentAdapter(getActivity());
        this.equipmentBinding.listView.setAdapter(this.adapter);
        loadData();
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.equipmentBinding = null;
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        this.loader = new OrderedEquipmentDetailedReportLoader(getActivity());
        return this.loader;
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> cursorLoader) {
        this.adapter.changeCursor(null);
    }


    @Override
    public final void loadData() {
        super.loadData();
        // A fresh copy of mStatusIds goes into the bundle, so later edits to the fragment's
        // collection do not change params already handed to the loader.
        this.mParams.putIntegerArrayList("status_ids", new ArrayList(this.mStatusIds));
        this.loader.params = this.mParams;
        this.loader.forceLoad();
    }

    @Subscribe
    public void onDocumentsDownloaded(SyncTaskEvent syncTaskEvent) {
        // This handler clears mIsLoading and reloads only for sync task 3201; other task ids are
        // ignored.
        if (syncTaskEvent.taskId == 3201) {
            this.mIsLoading = false;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    OrderedEquipmentDetailedReportFragment.this.loadData();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(FSEvent event) {
        // Code 10 sets mIsLoading and shows the spinner. The spinner stays up through any finished
        // load until sync task 3201 clears the flag.
        if (event.code == 10) {
            this.mIsLoading = true;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    LoadingView loadingView = OrderedEquipmentDetailedReportFragment.this.equipmentBinding.loadingView;
                    if (loadingView != null) {
                        loadingView.setLoading(true);
                    }
                }
            });
        }
    }

    @Subscribe
    public void onFilterStatusesChanged(ReloadDataEvent reloadDataEvent) {
        reloadDataEvent.getClass();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                OrderedEquipmentDetailedReportFragment.this.loadData();
            }
        });
    }

    @Subscribe
    public void onPeriodChanged(PeriodEvent periodEvent) {
        loadData();
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        this.adapter.changeCursor(cursor);
        this.equipmentBinding.summary.amountSummary.setText(getString(R.string.unit_val_equipment, new Object[]{String.valueOf(sumRequest(this.adapter.getCursor()))}));
        LoadingView loadingView = this.equipmentBinding.loadingView;
        // Example: after code 10 but before task 3201, mIsLoading is true, so a finished reload
        // updates the list and total but leaves the spinner showing.
        if (loadingView != null && loadingView.getLoading() && !this.mIsLoading) {
            this.equipmentBinding.loadingView.setLoading(false);
        }
    }
}
