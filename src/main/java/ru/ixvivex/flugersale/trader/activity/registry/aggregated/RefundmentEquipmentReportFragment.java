/*
 * Builds the equipment refundment analytics report and keeps it current. reloadReport runs the
 * inherited loadData, takes the refundment documents for the selected statuses from
 * RefundmentEquipmentAgent, and runs its own SQL query for the equipment lines. Both results go
 * into the expandable list adapter, and then the total and the loading indicator are updated. Bus
 * events for data changes, sync completion, status filter changes and period changes all lead back
 * to reloadReport, while FSEvent code 10 only switches the indicator on.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.DocumentFragment;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.adapter.ExpandableListAdapter;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Экран аналитического отчета по возвратам оборудования
 */
public final class RefundmentEquipmentReportFragment extends DocumentFragment {
	@Override
	public View onCreateView(
		LayoutInflater inflater,
		ViewGroup container,
		Bundle savedInstanceState
	) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// создание адаптера расширяемого списка
		RefundmentEquipmentAdapter adapter = new RefundmentEquipmentAdapter(requireActivity());
		new DefaultMoneyFormatter();
		aggregatedReportAdapter = adapter;

		// устанавливаем адаптер и итог
		equipmentBinding.expandableList.setAdapter(adapter);
		// Fills the list as soon as the adapter is attached; onResume runs the same reload again
		// each time the screen comes to the foreground.
		reloadReport();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the binding here means a later reloadReport or bus handler skips the views.
		equipmentBinding = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		reloadReport();
	}

	/**
	 * Перезаполняет список и итог
	 */
	public void reloadReport() {
		loadData();

		// обновляет список
		ArrayList<DocumentItem> documents = RefundmentEquipmentAgent.getInstance().getDocuments(mStatusIds);
		ExpandableListAdapter adapter = aggregatedReportAdapter;

		RefundmentEquipmentAgent agent = RefundmentEquipmentAgent.getInstance();
		List<Integer> statusIds = mStatusIds;

		ArrayList<RequestedItem> items = new ArrayList<>();
		Cursor cursor = null;

		// Each result row is one group of refundment, sale line, order line and equipment, with
		// the requested quantities summed; equipment rows with is_dir set are excluded by the
		// join, and the period bounds are bound as query arguments.
		String sql =
			"SELECT " +
				"\te.id AS id, " +
				"\te.name AS name, " +
				"\te.brand AS brand, " +
				"\te.barcode AS barcode, " +
				"\tIFNULL(e.marking, '') AS marking, " +
				"\tere.equipment_refundment_id AS request_id, " +
				"\tSUM(ere.request) AS request, " +
				"\tIFNULL(ou.name, '') AS unit_name " +
				"FROM equipment_refundments_equipment ere " +
				"INNER JOIN equipment_refundments er ON er.id = ere.equipment_refundment_id " +
				"INNER JOIN equipment e ON e.id = ere.equipment_id " +
				"\tAND e.is_dir = 0 " +
				"LEFT JOIN order_units ou ON ou.id = e.order_unit_id " +
				"LEFT JOIN refundment_statuses rs ON rs.id = er.status_id " +
				"WHERE er.date >= ? " +
				"\tAND er.date <= ? ";

		// Outside demo mode, lines whose equipment_orders_equipment_id is 0 are dropped from the
		// report.
		if (!App.isDemo) {
			sql += " AND ere.equipment_orders_equipment_id != 0  ";
		}

		// A null or empty status list adds no status condition, so every status is reported.
		if (statusIds != null && statusIds.size() > 0) {
			sql += " AND er.status_id IN (" + StringHelper.join(", ", statusIds) + ") ";
		}

		// A trade point id of 0 or less means no trade point filter.
		if (ReportParams.getTradePointId() > 0) {
			sql += " AND er.trade_point_id = " + ReportParams.getTradePointId() + " ";
		}

		if (ReportParams.isOwnFilter()) {
			sql += " AND er.user_id = " + App.getCurrentUser().getId() + " ";
		}

		sql +=
			"GROUP BY ere.equipment_refundment_id, ere.equipment_sales_equipment_id, ere.equipment_orders_equipment_id, ere.equipment_id " +
				"ORDER BY e.name ASC";

		try {
			cursor = AppDBHelper.getInstance().rawQuery(
				sql,
				ReportParams.getPeriodStart(),
				ReportParams.getPeriodEnd()
			);

			// An empty result leaves items empty, but the adapter still receives the document list
			// below.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					items.add(new RequestedItem(cursor));
					cursor.moveToNext();
				}
			}
		} catch (Exception exception) {
			// Any query or row-reading failure is only logged, and the report shows whatever rows
			// were read before it; finally closes the cursor on both paths.
			Log.e("RefundmentEquipmentAgent", exception.getMessage(), exception);
		} finally {
			DBHelper.closeCursor(cursor);
		}

		// The adapter is updated before the binding check, so its data stays current even when the
		// view has been destroyed.
		adapter.setData(documents, items);
		adapter.notifyDataSetChanged();

		if (equipmentBinding == null) {
			return;
		}

		// итоги
		TextView totalTextView = equipmentBinding.summary.amountSummary;
		if (totalTextView != null) {
			// The total is computed from the document list alone, not from the queried equipment
			// lines.
			totalTextView.setText(getString(R.string.unit_val_equipment, new Object[]{
					String.valueOf(DocumentFragment.formatTotalAmount(documents))
				}));
		}

		LoadingView loadingView = equipmentBinding.loadingView;
		// The indicator is switched off only when it is currently shown.
		if (loadingView != null && loadingView.getLoading()) {
			equipmentBinding.loadingView.setLoading(false);
		}
	}

	/**
	 * Обрабатывает изменение данных
	 *
	 * @param event событие изменения
	 */
	@Subscribe
	public void onDataSetChanged(BooleanEvent event) {
		// Reloads on the calling thread, unlike the sync and filter handlers, which post to the UI
		// thread.
		reloadReport();
	}

	/**
	 * Обрабатывает завершение загрузки документов
	 *
	 * @param event событие завершения загрузки документов
	 */
	@Subscribe
	public void onDocumentsDownloaded(SyncTaskEvent event) {
		// Only sync task id 3205 is handled; the loading flag is cleared first, and the reload is
		// posted to the UI thread because it touches views.
		if (event.taskId == 3205) {
			mIsLoading = false;
			requireActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					reloadReport();
				}
			});
		}
	}

	/**
	 * Обрабатывает событие с кодом 10: включает индикатор загрузки
	 *
	 * @param event событие приложения
	 */
	@Subscribe
	public void onEvent(FSEvent event) {
		if (event.code == 10) {
			mIsLoading = true;
			requireActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The view may be destroyed before the posted runnable runs, so a missing
					// binding skips the update.
					if (equipmentBinding == null) {
						return;
					}
					LoadingView loadingView = equipmentBinding.loadingView;
					if (loadingView != null) {
						loadingView.setLoading(true);
					}
				}
			});
		}
	}

	/**
	 * Реакция на изменение статусов фильтра
	 *
	 * @param event событие изменения статусов
	 */
	@Subscribe
	public void onFilterStatusesChanged(ReloadDataEvent event) {
		requireActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				reloadReport();
			}
		});
	}

	/**
	 * Реакция на изменение периода
	 *
	 * @param event новое значение периода
	 */
	@Subscribe
	public void onPeriodChanged(PeriodEvent event) {
		reloadReport();
	}
}
