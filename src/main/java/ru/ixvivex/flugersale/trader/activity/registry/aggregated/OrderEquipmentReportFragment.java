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
import ru.ixvivex.framework.adapter.ExpandableListAdapter;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;

/**
 * Aggregated report of equipment order documents; each reload reads documents and requested items
 * for the current mStatusIds and refreshes the list and the total.
 */
public final class OrderEquipmentReportFragment extends DocumentFragment {
	@Override
	public final View onCreateView(LayoutInflater inflater,
								   ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The adapter must be assigned before reloadData(), which calls setData on
		// mAggregatedReportAdapter.
		OrderEquipmentAdapter adapter =
				new OrderEquipmentAdapter(i());
		new DefaultMoneyFormatter();
		mAggregatedReportAdapter = adapter;
		mEquipmentBinding.expandableList.setAdapter(adapter);
		reloadData();
		return view;
	}

	@Override
	public final void H() {
		super.H();
		// The binding is cleared here, so any reload or bus callback that runs after this point
		// would dereference a null binding.
		mEquipmentBinding = null;
	}

	@Override
	public final void O() {
		super.O();
		reloadData();
	}

	public final void reloadData() {
		// Documents and items are read with the same mStatusIds, so the groups and children stay
		// consistent.
		prepareReload();

		OrderEquipmentAgent orderEquipmentAgent = OrderEquipmentAgent.getInstance();
		ArrayList documents =
				orderEquipmentAgent.getDocuments(mStatusIds);

		ExpandableListAdapter adapter =
				mAggregatedReportAdapter;
		List<RequestedItem> items =
				OrderEquipmentAgent.getInstance().getItems(mStatusIds);
		adapter.setData(documents, items);
		mAggregatedReportAdapter.notifyDataSetChanged();

		// The total is the count of documents, formatted with the equipment unit string.
		if (mEquipmentBinding.summary.total != null) {
			mEquipmentBinding.summary.total.setText(getFormattedString(
					new Object[]{
							String.valueOf(
									DocumentFragment.getTotalCount(documents))
					}
					,
					R.string.unit_val_equipment));
		}

		if (mEquipmentBinding.loadingView != null && mEquipmentBinding.loadingView.getLoading()) {
			mEquipmentBinding.loadingView.setLoading(false);
		}
	}

	@Subscribe
	public void onDataSetChanged(BooleanEvent event) {
		reloadData();
	}

	@Subscribe
	public void onDocumentsDownloaded(SyncTaskEvent event) {
		// Only sync task 3201 ends loading; other sync tasks leave the list as is.
		if (event.taskId == 3201) {
			mIsLoading = false;
			// Bus events may arrive off the main thread, and the views can only be touched on the
			// UI thread.
			i().runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					reloadData();
				}
			});
		}
	}

	@Subscribe
	public void onEvent(FSEvent event) {
		// Code 10 marks the start of loading; the spinner is shown until the 3201 sync event
		// reloads the data and hides it.
		if (event.code == 10) {
			mIsLoading = true;
			i().runOnUiThread(new Runnable() {
				@Override
				public final void run() {
					if (mEquipmentBinding.loadingView != null) {
						mEquipmentBinding.loadingView.setLoading(true);
					}
				}
			});
		}
	}

	@Subscribe
	public void onFilterStatusesChanged(ReloadDataEvent event) {
		i().runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				reloadData();
			}
		});
	}

	@Subscribe
	public void onPeriodChanged(PeriodEvent event) {
		reloadData();
	}
}
