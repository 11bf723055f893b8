/*
 * Shows the detailed report of delivered equipment for the chosen period.
 * DeliveredEquipmentDetailedReportLoader queries the rows, DeliveredEquipmentAdapter lists them,
 * and the footer shows the summed quantity. The loader is created through initLoader in onAttach,
 * so it already exists when onCreateView calls loadData. Each reload copies the current mParams
 * into the loader and forces a load. A period change or the end of sync task 3203 triggers a
 * reload. Event code 10 shows the loading indicator until a load finishes with no sync running.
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

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.DetailsFragment;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;

public final class DeliveredEquipmentDetailedReportFragment extends DetailsFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// If no loader with id 0 exists, initLoader calls onCreateLoader at once, which sets the
		// loader field that loadData needs.
		LoaderManager.getInstance(this).initLoader(0, null, this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Object[] headers = new Object[]{getString(R.string.sales_deliver), getString(R.string.unit_account)};
		equipmentBinding.tvHeaderRequest.setText(getString(R.string.value_pair_comma, headers));
		// The adapter is created per view, after the header is set, and loadData then starts the
		// first query.
		adapter = new DeliveredEquipmentAdapter(requireActivity());
		equipmentBinding.listView.setAdapter(adapter);
		loadData();
		return view;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		equipmentBinding = null;
	}

	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
		loader = new DeliveredEquipmentDetailedReportLoader(requireActivity());
		return loader;
	}

	@Override
	public final void onLoaderReset(Loader<Cursor> cursorLoader) {
		adapter.changeCursor(null);
	}

	@Override
	public final void loadData() {
		super.loadData();
		loader.params = mParams;
		// forceLoad starts a new query even when a result is already cached, so parameter changes
		// take effect.
		loader.forceLoad();
	}

	@Override
	public final void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
		// changeCursor closes the previous cursor, so each reload releases the old result before
		// the footer total is computed from the new one.
		adapter.changeCursor(data);
		String countValue = getString(R.string.unit_val_equipment, new Object[]{String.valueOf(sumRequest(adapter.getCursor()))});
		equipmentBinding.summary.amountSummary.setText(countValue);
		// The indicator is hidden only when no sync is running. While mIsLoading is true, a
		// finished load leaves it visible until the 3203 event triggers another reload.
		if (equipmentBinding.loadingView != null && equipmentBinding.loadingView.getLoading()
				&& !mIsLoading) {
			equipmentBinding.loadingView.setLoading(false);
		}
	}

	@Subscribe
	public void onPeriodChanged(PeriodEvent event) {
		loadData(); // Перезагрузка списка
	}

	@Subscribe
	public void onEvent(FSEvent event) {
		switch (event.code) {
			case 10: // начало загрузки документов
				// The flag is set before the posted UI change, so a load that finishes in between
				// still keeps the indicator on.
				mIsLoading = true;
				requireActivity().runOnUiThread(() -> {
					if (equipmentBinding.loadingView != null) {
						equipmentBinding.loadingView.setLoading(true);
					}
				});
		}
	}

	@Subscribe
	public void onDocumentsDownloaded(SyncTaskEvent event) {
		switch (event.taskId) {
			case 3203:
				// Clearing the flag before reloading lets that reload's onLoadFinished hide the
				// indicator.
				mIsLoading = false;
				requireActivity().runOnUiThread(this::loadData);
		}
	}
}
