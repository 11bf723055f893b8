/*
 * Shows an expandable list of order-equipment documents and their requested items, filtered by
 * mStatusIds, with a total-amount summary and a loading indicator. Every refresh goes through
 * reloadData, which asks the OrderEquipmentAgent singleton for documents and items, hands both to
 * the adapter, then updates the summary and hides the loading view. Reloads happen on view
 * creation, on resume and on Otto bus events for data, sync, filter and period changes. An FSEvent
 * with code 10 sets mIsLoading and shows the spinner; a SyncTaskEvent with task id 3201 clears the
 * flag and reloads.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.DocumentFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;

public final class OrderEquipmentReportFragment extends DocumentFragment {
	@Override
	public final View onCreateView(LayoutInflater inflater,
								   ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The adapter must be assigned before reloadData(), which calls setData on
		// aggregatedReportAdapter.
		OrderEquipmentAdapter adapter =
				new OrderEquipmentAdapter(requireActivity());
		new DefaultMoneyFormatter();
		aggregatedReportAdapter = adapter;
		equipmentBinding.expandableList.setAdapter(adapter);
		reloadData();
		return view;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// The binding is cleared here; a reload or bus callback that runs after this point skips
		// the views.
		equipmentBinding = null;
	}

	@Override
	public final void onResume() {
		super.onResume();
		reloadData();
	}

	public final void reloadData() {
		loadData();

		ArrayList documents =
				OrderEquipmentAgent.getInstance().getDocuments(mStatusIds);

		ArrayList<RequestedItem> items =
				OrderEquipmentAgent.getInstance().getItems(mStatusIds);
		aggregatedReportAdapter.setData(documents, items);
		aggregatedReportAdapter.notifyDataSetChanged();
		// The adapter is updated before this check, so a reload after onDestroyView still
		// refreshes its data and skips only the view updates.
		if (equipmentBinding == null) {
			return;
		}

		if (equipmentBinding.summary.amountSummary != null) {
			equipmentBinding.summary.amountSummary.setText(getString(R.string.unit_val_equipment, new Object[]{
							String.valueOf(
									DocumentFragment.formatTotalAmount(documents))
					}));
		}

		// The spinner is cleared only when it is showing, so a reload with no load in progress
		// leaves the view as it is.
		if (equipmentBinding.loadingView != null && equipmentBinding.loadingView.getLoading()) {
			equipmentBinding.loadingView.setLoading(false);
		}
	}

	@Subscribe
	public void onDataSetChanged(BooleanEvent event) {
		reloadData();
	}

	@Subscribe
	public void onDocumentsDownloaded(SyncTaskEvent event) {
		if (event.taskId == 3201) {
			mIsLoading = false;
			// mIsLoading is cleared on the calling thread, while the reload, which touches the
			// adapter and views, is posted to the UI thread.
			requireActivity().runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					reloadData();
				}
			});
		}
	}

	@Subscribe
	public void onEvent(FSEvent event) {
		if (event.code == 10) {
			mIsLoading = true;
			requireActivity().runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					// The view may be destroyed before the posted task runs, hence the null
					// checks.
					if (equipmentBinding != null && equipmentBinding.loadingView != null) {
						equipmentBinding.loadingView.setLoading(true);
					}
				}
			});
		}
	}

	@Subscribe
	public void onFilterStatusesChanged(ReloadDataEvent event) {
		requireActivity().runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				reloadData();
			}
		});
	}

	@Subscribe
	public void onPeriodChanged(PeriodEvent event) {
		// Unlike the sync and filter handlers, this reload runs on whichever thread delivers the
		// event.
		reloadData();
	}
}
