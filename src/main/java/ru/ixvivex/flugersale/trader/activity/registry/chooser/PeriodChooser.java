/*
 * Shows a dialog with two date pickers that write the report period into ReportParams as soon as a
 * date is picked, keeping the value each picker replaced in startPeriod and endPeriod so Cancel or
 * a declined download can put it back. Apply checks the period, then, for each report id taken
 * from the arguments, either saves the period and posts a PeriodEvent or asks whether to download
 * documents older than the registry storage setting and queues a DownloadDocumentsForRegistryTask.
 * In demo mode Apply only posts a reload. onCreateView sets the event bus that onDestroyView
 * unregisters from.
 */
package ru.ixvivex.flugersale.trader.activity.registry.chooser;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.DFragmentPeriodSelectBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.Report;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.RegistryAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.RegistryItem;
import ru.ixvivex.flugersale.trader.pojo.entity.WorkingMode;
import ru.ixvivex.flugersale.trader.synctask.DownloadDocumentsForRegistryTask;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class PeriodChooser extends BaseDialogFragment {
    /**
     * View binding, set in onCreateView and cleared in onDestroyView, so it is only usable while
     * the view exists.
     */
    public DFragmentPeriodSelectBinding binding;
    /**
     * Report keys from the "report_key" argument; when null or empty, Apply skips the per-report
     * loop and only saves once and posts one PeriodEvent.
     */
    @Nullable
    public int[] reportIds;
    /**
     * Stay 0 until a picker changes or Apply fills them in; Cancel relies on 0 meaning "nothing to
     * restore".
     */
    public int startPeriod;
    public int endPeriod;

    public final DatePicker.OnDateChangedListener startDateListener = new DatePicker.OnDateChangedListener() {
        @Override
        public final void onDateChanged(@NonNull DatePicker view,
                                        int year, int monthOfYear, int dayOfMonth) {
            // Remember the value before the change so that it can be restored
            PeriodChooser.this.startPeriod = ReportParams.getPeriodStart();
            // getInstance carries the current time of day, which startOfDay removes, so only the
            // picked date matters.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Milliseconds are divided down to epoch seconds, the unit ReportParams stores, and
            // moved to the start of the day so the whole first day falls inside the period.
            ReportParams.setPeriodStart(DateHelper.startOfDay((int) (calendar.getTimeInMillis() / 1000L)));
        }
    };

    public final DatePicker.OnDateChangedListener endDateListener = new DatePicker.OnDateChangedListener() {
        @Override
        public final void onDateChanged(@NonNull DatePicker view, int year, int monthOfYear,
                                        int dayOfMonth) {
            // Remember the value before the change so that it can be restored
            PeriodChooser.this.endPeriod = ReportParams.getPeriodEnd();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Moved to the end of the day so documents from any hour of the last picked day are
            // included.
            ReportParams.setPeriodEnd(DateHelper.endOfDay((int) (calendar.getTimeInMillis() / 1000L)));
        }
    };

    /**
     * Returns false only when the period is ordered, has already started and its start lies more
     * days before now than AppSettings.getDocRegistryStorePeriod() allows; a reversed or future
     * period counts 0 days and passes.
     */
    public static boolean isPeriodWithinLimit() {
        int currentDate = DateHelper.nowSeconds();
        int daysCount = 0;
        boolean isInPeriod;
        if (ReportParams.getPeriodStart() <= ReportParams.getPeriodEnd()) {
            isInPeriod = true;
        } else {
            isInPeriod = false;
        }
        // Whether the period has already ended or is still running, days are counted from its
        // start up to now rather than to its end.
        if (isInPeriod && currentDate >= ReportParams.getPeriodStart()) {
            daysCount = DateHelper.daysBetween(ReportParams.getPeriodStart(), currentDate);
        }
        // Example: if daysBetween yields 10 for a start ten days ago and the storage setting is 7,
        // 10 <= 7 fails and false is returned, which makes Apply offer a download.
        return daysCount <= AppSettings.getDocRegistryStorePeriod();
    }

    // Maps a report key to the document type code used for downloading documents
    public static int getDocumentTypeCode(int reportId) {
        switch (reportId) {
            case RegistryItem.ORDER_PRODUCT:
                return 3200;
            case RegistryItem.ORDER_EQUIPMENT:
                return 3201;
            case RegistryItem.SALE_PRODUCT:
                return 3202;
            case RegistryItem.SALE_EQUIPMENT:
                return 3203;
            case RegistryItem.REFUNDMENT_PRODUCT:
                return 3204;
            case RegistryItem.REFUNDMENT_EQUIPMENT:
                return 3205;
            case RegistryItem.ENCASHMENT:
                return 3206;
            case RegistryItem.VISITS:
                return 3208;
            // Report keys without a mapping give 0, which is still passed on as the document type
            // if such a key reaches the download path.
            default:
                return 0;
        }
    }

    /**
     * Nothing is loaded here; the pickers read their values from ReportParams in onCreateView.
     */
    @Override
    public final void loadDialogData() {
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DFragmentPeriodSelectBinding.inflate(getLayoutInflater());
        eventBus = EventBus.getBus();

        final Calendar calendar = Calendar.getInstance();
        // ReportParams holds seconds; the cast to long before multiplying keeps the millisecond
        // value from overflowing int.
        calendar.setTimeInMillis((long) ReportParams.getPeriodStart() * 1000);
        binding.startPeriod.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), startDateListener);

        if (App.isDemo) {
            // In demo mode the start picker cannot go earlier than a fixed minimum date.
            binding.startPeriod.setMinDate((long) 1546300800 * 1000);
        }

        calendar.setTimeInMillis((long) ReportParams.getPeriodEnd() * 1000);
        binding.endPeriod.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), endDateListener);

        binding.btApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View oView) {
                // An untouched picker left its field at 0, so the current stored value is taken as
                // the one to restore later.
                if (startPeriod == 0) {
                    startPeriod = ReportParams.getPeriodStart();
                }
                if (endPeriod == 0) {
                    endPeriod = ReportParams.getPeriodEnd();
                }
                // Demo mode skips validation and downloads; execution still falls through to the
                // save and PeriodEvent at the end of this handler.
                if (App.isDemo) {
                    eventBus.post(new ReloadDataEvent());
                    PeriodChooser.this.dismiss();
                } else if (!(ReportParams.getPeriodStart() > 0
                        && ReportParams.getPeriodStart() <= ReportParams.getPeriodEnd()
                        || ReportParams.getPeriodStart() <= ReportParams.getPeriodEnd())) {
                    // An invalid period is rolled back to the values held before the last picker
                    // changes, then the error is shown while the dialog stays open.
                    ReportParams.setPeriodStart(startPeriod);
                    ReportParams.setPeriodEnd(endPeriod);
                    MessageHelper.showErrorDialog(PeriodChooser.this.requireActivity(),
                            PeriodChooser.this.getString(R.string.period_set_error_period_incorrect));
                } else {
                    PeriodChooser.this.dismiss();

                    final FragmentActivity activity = requireActivity();
                    // Copies are taken because the confirmation buttons run later, after this
                    // dialog has been dismissed.
                    final int[] reports = reportIds;
                    final int startPeriod = PeriodChooser.this.startPeriod,
                            endPeriod = PeriodChooser.this.endPeriod;
                    if (reports != null && reports.length > 0) {
                        for (final int reportId : reports) {
                            // The limit is checked again for each report, so several reports over
                            // the limit each open their own confirmation.
                            if (!isPeriodWithinLimit()) {
                                int currentDate = DateHelper.nowSeconds();
                                // Downloads are only offered for an ordered period that has
                                // already begun; otherwise the report falls through to a plain
                                // save.
                                if (ReportParams.getPeriodStart() <= ReportParams.getPeriodEnd()
                                        && currentDate >= ReportParams.getPeriodStart()) {
                                    final int documentType = getDocumentTypeCode(reportId);
                                    // In any working mode other than WM_NORMAL no download is
                                    // offered and only an error is shown.
                                    if (WorkDataAgent.getWorkingMode() != WorkingMode.WM_NORMAL) {
                                        MessageHelper.showErrorDialog(activity, activity.getString(
                                                R.string.wm_limited_download_documents_not_allowed), null);
                                    } else {
                                        final AlertDialogFragment fragment = new AlertDialogFragment();
                                        AlertDialog.Builder builder = fragment.createBuilder(activity);
                                        builder.setTitle(activity.getString(R.string.lib_information));
                                        builder.setMessage(activity.getString(R.string.document_registry_docs_download_confirmation));
                                        builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
                                        builder.setPositiveButton(
                                                activity.getString(R.string.button_download),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public final void onClick(DialogInterface dialog, int which) {
                                                        // Saves the period first so the queued task and the
                                                        // report it opens see the same range.
                                                        RegistryAgent.saveReportParams();

                                                        // The intent carries the report key so the download
                                                        // task knows which Report screen it belongs to.
                                                        Intent intent = new Intent(App.instance, Report.class);
                                                        intent.putExtra("report_key", reportId);
                                                        SynchronizationWorker.getInstance().enqueueTask(new DownloadDocumentsForRegistryTask(intent,
                                                                        documentType,
                                                                        ReportParams.getPeriodStart(),
                                                                        ReportParams.getPeriodEnd()),
                                                                false);

                                                        // With a network, a SyncEvent is posted; without one
                                                        // the task stays queued and the user is told it was
                                                        // added.
                                                        if (Device.isNetworkAvailable(App.instance,
                                                                AppSettings.getConnectionType())) {
                                                            EventBus.reregisterAndPost(App.instance,
                                                                    new SyncEvent(1));
                                                        } else {

                                                            MessageHelper.showInfo(activity, App.instance.getString(
                                                                            R.string.document_registry_download_task_added));
                                                        }
                                                    }
                                                });
                                        builder.setNegativeButton(
                                                activity.getString(R.string.button_cancel_download),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public final void onClick(DialogInterface dialog, int which) {
                                                        // Declining restores the period captured when Apply
                                                        // was pressed and posts PeriodEvent so listeners
                                                        // pick up the restored range.
                                                        ReportParams.setPeriodStart(startPeriod);
                                                        ReportParams.setPeriodEnd(endPeriod);

                                                        EventBus.reregisterAndPost(App.instance, new PeriodEvent());
                                                        dialog.dismiss();
                                                    }
                                                });
                                        fragment.show(activity.getSupportFragmentManager(), "alert_dialog");
                                    }
                                    // Skips the per-report save below; saving then happens in the
                                    // positive button or at the end of the handler.
                                    continue;
                                }
                            }
                            // Within the limit, each report gets its own save and PeriodEvent.
                            RegistryAgent.saveReportParams();
                            eventBus.post(new PeriodEvent());
                        }
                    }
                }
                // Runs after every branch, including the demo and error branches, so the current
                // ReportParams period is always saved and announced once more.
                RegistryAgent.saveReportParams();
                eventBus.post(new PeriodEvent());
            }
        });

        binding.btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View oView) {
                // Restores each value whose picker was changed. An untouched picker leaves its
                // stored value as the original.
                if (startPeriod > 0) {
                    ReportParams.setPeriodStart(startPeriod);
                }
                if (endPeriod > 0) {
                    ReportParams.setPeriodEnd(endPeriod);
                }
                PeriodChooser.this.dismiss();
            }
        });
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        // For a retained fragment the dialog's dismiss message is cleared so tearing down the view
        // does not send it.
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        // Drops the view references; binding must not be used after this point.
        binding = null;
        // eventBus is assigned in onCreateView, so this relies on the view having been created
        // first.
        eventBus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public final void setArguments(@Nullable Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            bundle.getInt("synchronization_task_id");
            // Returns null when the key is absent, leaving reportIds null and the report loop
            // skipped.
            reportIds = bundle.getIntArray("report_key");
        }
    }
}
