/*
 * Lists equipment with the quantity refunded in the report period and shows a total beneath it.
 * onAttach registers the loader. onCreateView fills the refund header, sets a
 * RefundedEquipmentAdapter and starts the first load. loadData hands the status filter to the
 * loader and forces a query, and onLoadFinished puts the cursor in the adapter and writes the
 * total. Sync, filter and period events trigger reloads, and mIsLoading controls whether the
 * loading view is hidden.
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

public final class RefundedEquipmentDetailedReportFragment extends DetailsFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The loader must exist before loadData first runs in onCreateView; initLoader creates it
        // synchronously through onCreateLoader.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The header pairs the refundment label with the unit label.
        this.equipmentBinding.tvHeaderRequest.setText(getString(R.string.value_pair_comma, new Object[]{getString(R.string.refundment), getString(R.string.unit_account)}));
        this.adapter = new RefundedEquipmentAdapter(getActivity());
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
        this.loader = new RefundedEquipmentDetailedReportLoader(getActivity());
        return this.loader;
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> cursorLoader) {
        this.adapter.changeCursor(null);
    }

    @Override
    public final void loadData() {
        super.loadData();
        // The ids are copied into a new ArrayList for the bundle, so the loader gets a snapshot of
        // the current filter.
        this.mParams.putIntegerArrayList("status_ids", new ArrayList(this.mStatusIds));
        this.loader.params = this.mParams;
        this.loader.forceLoad();
    }

    @Subscribe
    public void onDocumentsDownloaded(SyncTaskEvent syncTaskEvent) {
        // This handler reloads and clears mIsLoading only for sync task 3205.
        if (syncTaskEvent.taskId == 3205) {
            this.mIsLoading = false;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    RefundedEquipmentDetailedReportFragment.this.loadData();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(FSEvent event) {
        // Code 10 raises mIsLoading, so onLoadFinished leaves the spinner visible until task 3205
        // resets it.
        if (event.code == 10) {
            this.mIsLoading = true;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    LoadingView loadingView = RefundedEquipmentDetailedReportFragment.this.equipmentBinding.loadingView;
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
                RefundedEquipmentDetailedReportFragment.this.loadData();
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
        // The total is sumRequest over the cursor now held by the adapter, shown through
        // unit_val_equipment.
        this.equipmentBinding.summary.amountSummary.setText(getString(R.string.unit_val_equipment, new Object[]{String.valueOf(sumRequest(this.adapter.getCursor()))}));
        LoadingView loadingView = this.equipmentBinding.loadingView;
        // Hiding needs both a visible spinner and mIsLoading false. For example, a period change
        // during a pending sync refreshes the rows but keeps the spinner.
        if (loadingView != null && loadingView.getLoading() && !this.mIsLoading) {
            this.equipmentBinding.loadingView.setLoading(false);
        }
    }
}
