/*
 * Shows equipment sales as an expandable list, with a total line below it, and refills both from
 * the SaleEquipmentAgent singleton. The view is built once. The list reloads on resume and
 * whenever bus events report changed data, a new period or a finished sync task. Another bus event
 * turns the loading indicator on, and a reload with a live view turns it off.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.DocumentFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;

public final class SaleEquipmentReportFragment extends DocumentFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View finalView = super.onCreateView(inflater, container, savedInstanceState);
		// The adapter must exist before reloadData runs, because reloadData writes into it without
		// a null check.
		aggregatedReportAdapter = new SaleEquipmentAdapter(getActivity());
		DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
		equipmentBinding.expandableList.setAdapter(aggregatedReportAdapter);
		reloadData();
		return finalView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The binding is cleared because event callbacks can still arrive after the view is gone;
		// with it null they stop at their null checks instead of touching detached views.
		equipmentBinding = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		reloadData();
	}

	/**
	 * Перезагружает список и сумму в нижней строке
	 */
	public void reloadData() {
		loadData();
		ArrayList<DocumentItem> sales = SaleEquipmentAgent.getInstance().getSales();
		// The adapter is refilled before the binding check, so it stays current even when no view
		// is attached.
		aggregatedReportAdapter.setData(
				sales,
				SaleEquipmentAgent.getInstance()
						.getRequestedItems());
		aggregatedReportAdapter.notifyDataSetChanged();
		if (equipmentBinding == null) {
			return;
		}
		TextView summaryText = equipmentBinding.summary.amountSummary;
		if (summaryText != null) {
			// The total is computed from the same sales list given to the adapter, so the footer
			// matches the rows.
			summaryText.setText(getString(R.string.unit_val_equipment, new Object[] {
							String.valueOf(
									formatTotalAmount(sales)) }));
		}
		LoadingView loadingView = equipmentBinding.loadingView;
		// This hides the spinner that onEvent shows, once fresh data is in place.
		if (loadingView != null && loadingView.getLoading())
			equipmentBinding.loadingView.setLoading(false);
	}

	@SuppressWarnings("unused")
	@Subscribe
	public void onDataSetChanged(BooleanEvent event) {
		reloadData();
	}

	@Subscribe
	public void onDocumentsDownloaded(SyncTaskEvent event) {
		// Only the sync task with this id triggers a reload, and the reload is posted to the UI
		// thread because it updates the adapter and views.
		if (event.taskId == 3203) {
			mIsLoading = false;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					reloadData();
				}
			});
		}
	}

	@Subscribe
	public void onEvent(FSEvent event) {
		if (event.code == 10) {
			// This marks loading and shows the spinner; reloadData hides it again.
			mIsLoading = true;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (equipmentBinding == null) {
						return;
					}
					LoadingView loadingView = equipmentBinding.loadingView;
					if (loadingView != null)
						loadingView.setLoading(true);
				}
			});
		}
	}

	@Subscribe
	public void onPeriodChanged(PeriodEvent event) {
		reloadData();
	}
}
