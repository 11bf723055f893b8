/*
 * Dialog for choosing a report period and which registry report kinds (orders, sales, refundments)
 * to fetch, then queuing one download per chosen kind. The checkbox listeners keep two things in
 * step: the static Charts flags and the reportKeys array, which changes only through addReportKey
 * and removeReportKey. loadDialogData reads the flags back to restore the checkboxes and keys, and
 * runs again on every PeriodEvent this fragment receives. Apply closes the dialog and, for each
 * key, either queues a registry download or, when the period is over the limit, saves the params
 * and posts a PeriodEvent. The binding is usable only between onCreateView and onDestroyView.
 */
package ru.ixvivex.flugersale.trader.activity.registry.charts.dialogfilter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.squareup.otto.Subscribe;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.DFragmentChartFilterBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.Report;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.activity.registry.charts.Charts;
import ru.ixvivex.flugersale.trader.activity.registry.chooser.PeriodChooser;
import ru.ixvivex.flugersale.trader.pojo.agent.RegistryAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.RegistryItem;
import ru.ixvivex.flugersale.trader.synctask.DownloadDocumentsForRegistryTask;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;

public class FilterDialogFragment extends BaseDialogFragment {
    /**
     * Selected report keys with no duplicates, since addReportKey skips a key already present.
     * Null and empty both mean nothing is selected. Each change assigns a freshly built array
     * rather than editing the old one.
     */
    public int[] reportKeys;

    /**
     * Non-null only while the view exists; loadDialogData dereferences it without a check, so it
     * must run after onCreateView and before onDestroyView.
     */
    public DFragmentChartFilterBinding binding;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DFragmentChartFilterBinding.inflate(getLayoutInflater());

        binding.tvTitle.setText(getString(R.string.filter));
        binding.tvTitle.setTypeface(null, Typeface.BOLD);

        // The calendar icon and the date text both open the same period picker.
        binding.ivDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPeriodChooser();
            }
        });
        binding.tvDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPeriodChooser();
            }
        });
        binding.btApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first; the loop below reads reportKeys and the shared
                // ReportParams, not the view.
                dismiss();
                if (reportKeys != null && reportKeys.length > 0) {
                    for (int reportKey : reportKeys) {
                            // Within the limit, each selected key gets its own download: an Intent
                            // to Report carrying that key, the document type code derived from the
                            // key, and the current period start and end.
                            if (PeriodChooser.isPeriodWithinLimit()) {
                                RegistryAgent.saveReportParams();
                                Intent intentTo = new Intent(App.instance, Report.class);
                                intentTo.putExtra("report_key", reportKey);
                                SynchronizationWorker.getInstance().enqueueTask(new DownloadDocumentsForRegistryTask(intentTo, PeriodChooser.getDocumentTypeCode(reportKey), ReportParams.getPeriodStart(), ReportParams.getPeriodEnd()), false);

                                // With a network available, a SyncEvent is posted so the queued
                                // task can run. Offline, the task stays queued (enqueued with
                                // false) and the user is told it was added.
                                boolean deviceIsOnline = Device.isNetworkAvailable(App.instance, AppSettings.getConnectionType());
                                if (deviceIsOnline) {
                                    EventBus.reregisterAndPost(App.instance, new SyncEvent(1));
                                } else {
                                    MessageHelper.showInfo(getActivity(), App.instance.getString(R.string.document_registry_download_task_added));
                                }
                            } else {
                                // Outside the limit, the params are still saved, but instead of
                                // queuing a download a PeriodEvent is posted on eventBus.
                                RegistryAgent.saveReportParams();
                                ReportParams.getPeriodStart();
                                ReportParams.getPeriodEnd();
                                eventBus.post(new PeriodEvent());
                            }
                        }
                    } else {
                        // With no report kind selected, only a BooleanEvent is posted and nothing
                        // is queued.
                        eventBus.post(new BooleanEvent());
                    }
            }
        });

        // Report keys: 13 - orders, 15 - sales, 17 - refundments
        binding.chkOrders.setOnCheckedChangeListener((view, isChecked) -> {
            // Charts.showOrders holds the orders checkbox state; loadDialogData reads it back to
            // restore both the checkbox and key 13.
            Charts.showOrders = isChecked;
            // Checking adds the orders key and unchecking removes it. Adding a key twice or
            // removing an absent key leaves the array unchanged.
            if (isChecked) {
                addReportKey(RegistryItem.ORDER_PRODUCT);
            } else {
                removeReportKey(RegistryItem.ORDER_PRODUCT);
            }
        });
        binding.chkSales.setOnCheckedChangeListener((view, isChecked) -> {
            // Charts.showSales holds the sales checkbox state and is read back in loadDialogData
            // for key 15.
            Charts.showSales = isChecked;
            if (isChecked) {
                addReportKey(RegistryItem.SALE_PRODUCT);
            } else {
                removeReportKey(RegistryItem.SALE_PRODUCT);
            }
        });
        binding.chkRefundments.setOnCheckedChangeListener((view, isChecked) -> {
            // Charts.showRefundments holds the refundments checkbox state and is read back in
            // loadDialogData for key 17.
            Charts.showRefundments = isChecked;
            if (isChecked) {
                addReportKey(RegistryItem.REFUNDMENT_PRODUCT);
            } else {
                removeReportKey(RegistryItem.REFUNDMENT_PRODUCT);
            }
        });

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The width comes from the material_dialog_width dimension and the height wraps the
        // content. The null checks skip sizing when there is no dialog or window.
        int width = getResources().getDimensionPixelSize(R.dimen.material_dialog_width);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Otto calls this for PeriodEvents posted on a bus this fragment is registered with; it
     * refreshes the date label and the checkboxes.
     */
    @Subscribe
    public void onPeriodChanged(PeriodEvent event) {
        loadDialogData();
    }

    @MainThread
    @Override
    public final void loadDialogData() {
        // Period bounds are stored in seconds. When they fall on the same day, only the start date
        // is shown; otherwise the text is "start - end".
        if (DateHelper.daysBetween(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd()) == 0) {
            binding.tvDateTime.setText(DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodStart())));
        } else {
            binding.tvDateTime.setText(DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodStart())) + " - " + DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodEnd())));
        }
        // setChecked calls the listener only when the state actually changes. So if the box was
        // already checked, the explicit addReportKey is what restores the key; a duplicate add
        // does no harm. A false flag never removes a key here directly, only through the listener
        // when a checked box is cleared.
        binding.chkOrders.setChecked(Charts.showOrders);
        if (Charts.showOrders) {
            addReportKey(RegistryItem.ORDER_PRODUCT);
        }
        binding.chkSales.setChecked(Charts.showSales);
        if (Charts.showSales) {
            addReportKey(RegistryItem.SALE_PRODUCT);
        }
        binding.chkRefundments.setChecked(Charts.showRefundments);
        if (Charts.showRefundments) {
            addReportKey(RegistryItem.REFUNDMENT_PRODUCT);
        }
    }

    /**
     * Appends the key only if it is absent. Example: [13, 15] plus 17 gives [13, 15, 17], while
     * [13, 15] plus 15 stays as it is. A null or empty array becomes a new one-element array.
     */
    public final void addReportKey(int reportKey) {
        if (reportKeys != null && reportKeys.length > 0) {
            boolean isContain = false;
            for (int item : reportKeys) {
                if (item == reportKey) {
                    isContain = true;
                }
            }
            if (!isContain) {
                int[] reportKeysTemp = new int[reportKeys.length + 1];
                System.arraycopy(reportKeys, 0, reportKeysTemp, 0, reportKeys.length);
                reportKeysTemp[reportKeys.length] = reportKey;
                reportKeys = reportKeysTemp;
            }
        } else {
            reportKeys = new int[1];
            reportKeys[0] = reportKey;
        }
    }

    /**
     * Finds the key's index, which is unique because addReportKey avoids duplicates, and copies
     * the parts before and after it. Example: removing 15 from [13, 15, 17] gives position 1; [13]
     * is copied, then [17] into index 1, giving [13, 17]. Removing the last key leaves an empty
     * array, which Apply treats the same as null.
     */
    public final void removeReportKey(int reportKey) {
        int position = -1;
        if (reportKeys != null && reportKeys.length > 0) {
            for (int i = 0; i < reportKeys.length; i++) {
                if (reportKeys[i] == reportKey) {
                    position = i;
                }
            }
        }
        if (position >= 0) {
            int[] reportKeysTemp = new int[reportKeys.length - 1];
            System.arraycopy(reportKeys, 0, reportKeysTemp, 0, position);
            System.arraycopy(reportKeys, position + 1, reportKeysTemp, position, reportKeys.length - position - 1);

            reportKeys = reportKeysTemp;
        }
    }

    /**
     * Opens PeriodChooser through the activity's support fragment manager under the tag
     * "period_picker", so an attached activity is required. Its arguments carry task id 3200 and a
     * report key array holding only the orders key.
     */
    public final void showPeriodChooser() {
        PeriodChooser periodChooserDialog = new PeriodChooser();
        Bundle bundle = new Bundle();
        bundle.putInt("synchronization_task_id", 3200);
        bundle.putIntArray("report_key", new int[]{RegistryItem.ORDER_PRODUCT});

        periodChooserDialog.setArguments(bundle);
        periodChooserDialog.show(getActivity().getSupportFragmentManager(), "period_picker");
    }
}
