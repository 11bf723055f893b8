/*
 * Filter dialog for the encashment chart. It takes the grouping-by-visit flag from its arguments,
 * lets a checkbox change it and lets the date row open PeriodChooser. Apply dismisses the dialog
 * and posts FSEvent 1000007 with the flag. If the period is within the chooser's limit, it then
 * queues a registry download and starts a sync or shows a message; otherwise it saves the
 * parameters and posts PeriodEvent. loadDialogData shows the current period and re-runs on every
 * PeriodEvent.
 */
package ru.ixvivex.flugersale.trader.activity.registry.charts.encashment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;

import com.squareup.otto.Subscribe;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.DFragmentEncashmentChartFilterBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.Report;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.activity.registry.chooser.PeriodChooser;
import ru.ixvivex.flugersale.trader.pojo.agent.RegistryAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.RegistryItem;
import ru.ixvivex.flugersale.trader.synctask.DownloadDocumentsForRegistryTask;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;

public class EncashmentFilterDialogFragment extends BaseDialogFragment {
	/**
	 * Bound in onCreateView and nulled in onDestroyView. loadDialogData needs it set.
	 */
	public DFragmentEncashmentChartFilterBinding binding;
	/** группировать по визитам */
	public boolean isGroupByVisit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View content = getLayoutInflater()
				.inflate(R.layout.d_fragment_encashment_chart_filter, null, false);
		binding = DFragmentEncashmentChartFilterBinding.bind(content);
		// isGroupByVisit was filled by setArguments before the dialog was shown.
		binding.chkGroupByVisit.setChecked(isGroupByVisit);
		binding.tvTitle.setText(getString(R.string.filter));
		binding.tvTitle.setTypeface(null, Typeface.BOLD);
		// Both the icon and the date text open the same period picker.
		binding.ivDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPeriodPicker();
			}
		});
		binding.tvDateTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPeriodPicker();
			}
		});
		binding.btApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The posted flag is whatever the checkbox last set. The chart reloads through
				// onFSEvent.
				dismiss();
				Bundle arg = new Bundle();
				arg.putBoolean("ext_is_group_by_visit", isGroupByVisit);
				eventBus.post(new FSEvent(
						1000007, arg));
				// Within the limit, the parameters are saved and a
				// DownloadDocumentsForRegistryTask is queued for the encashment document type and
				// period, with a Report intent tagged with the encashment report key.
				if (PeriodChooser.isPeriodWithinLimit()) {
					RegistryAgent.saveReportParams();
					Intent service = new Intent(App.instance, Report.class);
					service.putExtra("report_key", RegistryItem.ENCASHMENT);
					SynchronizationWorker syncWorker = SynchronizationWorker.getInstance();
					int documentTypeCode = PeriodChooser.getDocumentTypeCode(RegistryItem.ENCASHMENT);
					syncWorker.enqueueTask(new DownloadDocumentsForRegistryTask(service,
							documentTypeCode,
							ReportParams.getPeriodStart(), ReportParams.getPeriodEnd()), false);
					// With a network, a sync is started through SyncEvent(1). Without one, the
					// user is told the download task was queued.
					if (Device.isNetworkAvailable(
							App.instance,
							AppSettings.getConnectionType())) {
						EventBus.reregisterAndPost(App.instance,
								new SyncEvent(1));
					} else
						MessageHelper.showInfo(
								getActivity(),
								App.instance
										.getString(
												R.string.document_registry_download_task_added));
				} else {
					// Outside the limit, nothing is downloaded. The parameters are saved and
					// PeriodEvent makes the chart reload from local data.
					RegistryAgent.saveReportParams();
					ReportParams.getPeriodStart();
					ReportParams.getPeriodEnd();
					eventBus.post(new PeriodEvent());
				}
			}
		});
		binding.chkGroupByVisit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isGroupByVisit = isChecked;
			}
		});
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Width comes from a dimension resource and height wraps the content. The dialog and
		// window are null-checked first.
		int width = getResources().getDimensionPixelSize(R.dimen.material_dialog_width);
		if (getDialog() != null) {
			if (getDialog().getWindow() != null) {
				getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);

		if (args != null) {
			isGroupByVisit = args.getBoolean("ext_is_group_by_visit", true);
		}
	}

	@Subscribe
	public void onPeriodChanged(@SuppressWarnings("UnusedParameters") PeriodEvent event) {
		loadDialogData();
	}

	/** загрузка данных диалога */
	@Override
	public void loadDialogData() {
		if (DateHelper.daysBetween(ReportParams.getPeriodStart(),
				ReportParams.getPeriodEnd()) == 0) {
			binding.tvDateTime.setText(DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodStart())));
		} else {
			binding.tvDateTime.setText(DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodStart()))
					+ " - "
					+ DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodEnd())));
		}
	}

	/** показывает диалог выбора периода */
	public void showPeriodPicker() {
		// The chooser gets a synchronization task id and the encashment report key in an int
		// array, and opens over the same activity.
		PeriodChooser chooser = new PeriodChooser();
		Bundle bundle = new Bundle();
		bundle.putInt("synchronization_task_id", 3200);
		bundle.putIntArray("report_key", new int[]{RegistryItem.ENCASHMENT});
		chooser.setArguments(bundle);
		chooser.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
		chooser.show(getActivity().getSupportFragmentManager(), "period_picker");
	}
}
