/*
 * Drives the synchronization screen: it binds the layout's views, shows statistics loaded from
 * SynchronizationStatisticsAgent alongside the live state of SynchronizationService, and starts a
 * run by posting SyncEvent(1) on the event bus once a network check passes. Bus subscribers feed
 * it progress: IntegerEvent carries 301 or 300 for started or finished, SyncStatus carries the
 * current action text, and FSEvent carries an error code and message that are kept in @State
 * fields for the result line. In exit mode, taken from the "exit_mode" argument, a finished run
 * that this screen saw active ends the work session. A clean result asks for work-end
 * confirmation, while an error opens a dialog that can log the user out and restart at Login.
 * binding exists only between onCreateView and onDestroyView.
 */
package ru.ixvivex.flugersale.base.activity.synchronization;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.Date;

import org.buraktamturk.loadingview.LoadingView;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.activity.Login;
import ru.ixvivex.flugersale.base.activity.Synchronization;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.flugersale.base.event.SyncStatus;
import ru.ixvivex.flugersale.base.event.SyncStatusCode;
import ru.ixvivex.flugersale.base.network.service.SynchronizationService;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.AppUserAgent;
import ru.ixvivex.flugersale.base.pojo.agent.SynchronizationStatisticsAgent;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.base.pojo.entity.settings.SynchronizationInfo;
import ru.ixvivex.flugersale.databinding.FragmentSynchronizationBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.helper.InfrastructureHelper;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.eventbus.event.GPSEvent;
import ru.ixvivex.framework.eventbus.event.IntegerEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.FormatHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NotificationHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Fragment shown on the synchronization screen; it both launches runs and reacts to the service's
 * bus events.
 */
public final class SynchronizationFragment extends BaseFragment {

    /**
     * Set in onCreateView and reset to null in onDestroyView, so every use of the views must
     * happen while the view hierarchy exists.
     */
    public FragmentSynchronizationBinding binding;
    @State
    boolean mIsActive;
    /**
     * Comes from the "exit_mode" argument and is cleared once the first active run finishes. It
     * switches failure handling from a plain message to the logout dialog, and it stops back
     * presses and the automatic jump to TradePointList.
     */
    @State
    boolean mIsExitMode;
    /**
     * -1 means no result is known, which is the case at start, after a tap and after FSEvent code
     * 12. Any value of 0 or more makes updateViews show the result line. A value above 0 combined
     * with a non-empty message counts as a failed run.
     */
    @State
    int mSyncErrorCode = -1;
    /**
     * Error text taken from FSEvent code 2; an empty string means there is nothing to show and
     * lets notification 1005 be cancelled.
     */
    @State
    String mSyncErrorMessage = "";

    /**
     * Inflates the layout and checks that each required view is present before building the
     * binding. The first view that is missing aborts with a NullPointerException that names it.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the root must be a RelativeLayout because it is cast to one
        // when the binding is built.
        View view = getLayoutInflater().inflate(R.layout.fragment_synchronization, null, false);
        // missingId always holds the id of the view being looked up, so when a lookup returns null
        // the exception names it.
        int missingId = R.id.bt_launch;
        Button btLaunch = ViewBindings.findChildViewById(view, R.id.bt_launch);
        if (btLaunch != null) {
            missingId = R.id.cv_status;
            CardView cvStatus = ViewBindings.findChildViewById(view, R.id.cv_status);
            if (cvStatus != null) {
                missingId = R.id.cv_time;
                CardView cvTime = ViewBindings.findChildViewById(view, R.id.cv_time);
                if (cvTime != null) {
                    missingId = R.id.ll_container_status;
                    LinearLayout llContainerStatus = ViewBindings.findChildViewById(view, R.id.ll_container_status);
                    if (llContainerStatus != null) {
                        missingId = R.id.ll_container_time;
                        LinearLayout llContainerTime = ViewBindings.findChildViewById(view, R.id.ll_container_time);
                        if (llContainerTime != null) {
                            missingId = R.id.tv_day_traffic;
                            AppCompatTextView tvDayTraffic = ViewBindings.findChildViewById(view, R.id.tv_day_traffic);
                            if (tvDayTraffic != null) {
                                missingId = R.id.tv_last_synchronization_date;
                                AppCompatTextView tvLastSynchronizationDate = ViewBindings.findChildViewById(view, R.id.tv_last_synchronization_date);
                                if (tvLastSynchronizationDate != null) {
                                    missingId = R.id.tv_last_synchronization_duration;
                                    AppCompatTextView tvLastSynchronizationDuration = ViewBindings.findChildViewById(view, R.id.tv_last_synchronization_duration);
                                    if (tvLastSynchronizationDuration != null) {
                                        missingId = R.id.tv_last_synchronization_result;
                                        AppCompatTextView tvLastSynchronizationResult = ViewBindings.findChildViewById(view, R.id.tv_last_synchronization_result);
                                        if (tvLastSynchronizationResult != null) {
                                            missingId = R.id.tv_last_synchronization_time;
                                            AppCompatTextView tvLastSynchronizationTime = ViewBindings.findChildViewById(view, R.id.tv_last_synchronization_time);
                                            if (tvLastSynchronizationTime != null) {
                                                missingId = R.id.tv_message;
                                                AppCompatTextView tvMessage = ViewBindings.findChildViewById(view, R.id.tv_message);
                                                if (tvMessage != null) {
                                                    missingId = R.id.tv_month_traffic;
                                                    AppCompatTextView tvMonthTraffic = ViewBindings.findChildViewById(view, R.id.tv_month_traffic);
                                                    if (tvMonthTraffic != null) {
                                                        missingId = R.id.tv_synchronization_action;
                                                        AppCompatTextView tvSynchronizationAction = ViewBindings.findChildViewById(view, R.id.tv_synchronization_action);
                                                        if (tvSynchronizationAction != null) {
                                                            missingId = R.id.tv_synchronization_status;
                                                            AppCompatTextView tvSynchronizationStatus = ViewBindings.findChildViewById(view, R.id.tv_synchronization_status);
                                                            if (tvSynchronizationStatus != null) {
                                                                missingId = R.id.tv_unsent_package_count;
                                                                AppCompatTextView tvUnsentPackageCount = ViewBindings.findChildViewById(view, R.id.tv_unsent_package_count);
                                                                if (tvUnsentPackageCount != null) {
                                                                    missingId = R.id.vsw_exchange;
                                                                    LoadingView vswExchange = ViewBindings.findChildViewById(view, R.id.vsw_exchange);
                                                                    if (vswExchange != null) {
                                                                        // Reached only when every lookup above succeeded, so
                                                                        // all arguments passed to the binding are non-null.
                                                                        RelativeLayout rootView = (RelativeLayout) view;
                                                                        this.binding = new FragmentSynchronizationBinding(rootView, btLaunch, tvDayTraffic, tvLastSynchronizationDate, tvLastSynchronizationDuration, tvLastSynchronizationResult, tvLastSynchronizationTime, tvMessage, tvMonthTraffic, tvSynchronizationAction, tvSynchronizationStatus, tvUnsentPackageCount, vswExchange);
                                                                        // Restores the @State fields from the saved bundle
                                                                        // after the binding exists. Because setArguments
                                                                        // runs earlier, saved values here take precedence
                                                                        // over the argument's exit-mode value.
                                                                        StateSaver.restoreInstanceState(this, savedInstanceState);
                                                                        return rootView;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name, so the message reads as a
        // view name rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the destroyed views be collected; the fragment itself can
        // outlive them.
        this.binding = null;
    }

    /**
     * Brings the screen in line with the service on every return to the foreground. In exit mode
     * it also sets up the launch button again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Feeds the service's current taskStatus through the same handler that bus events use, so
        // status changes missed while paused are shown.
        onSynchronizationStatusChanged(new IntegerEvent(SynchronizationService.taskStatus));
        // The listener is replaced only when no run is active; during a run the listener that is
        // already set stays in place.
        if (mIsExitMode && !mIsActive) {
            binding.btLaunch.setOnClickListener(view -> {
                if (App.isDemo)
                    Toast.makeText(getContext(), R.string.server_data_transfer_not_available, Toast.LENGTH_SHORT).show();
                else {
                    // Marks the fragment active and clears the previous error before the network
                    // check. A run that never starts clears mIsActive again, so a later idle 300
                    // status is not taken for a finished send.
                    mIsActive = true;
                    mSyncErrorCode = -1;
                    mSyncErrorMessage = "";
                    // Chooses the failure text by connection type: null gives the generic text,
                    // TYPE_WIFI the Wi-Fi text, TYPE_MOBILE the mobile text, and any other type an
                    // empty string.
                    var connectionType = AppSettings.getConnectionType();
                    String messageError = connectionType == null ? getString(R.string.synchronization_not_launched_internet_not_available)
                            : connectionType == ConnectivityManager.TYPE_WIFI ? getString(R.string.synchronization_not_launched_internet_not_available_by_wifi)
                            : connectionType == ConnectivityManager.TYPE_MOBILE ? getString(R.string.synchronization_not_launched_internet_not_available_by_mobile) : "";
                    // The check is made for the configured connection type, not for any network at
                    // all.
                    if (!Device.isNetworkAvailable(getContext(), connectionType)) {
                        mIsActive = false;
                        // mIsExitMode is read at tap time, yet this listener is only installed in
                        // exit mode, so normally the dialog branch is the one taken.
                        if (!mIsExitMode)
                            MessageHelper.showMessage(requireActivity(), messageError);
                        else
                            showErrorDialog(R.string.work_end_internet_not_available);
                    } else {
                        // Refreshes the statistics before the run request goes out; the loading
                        // indicator appears once the service reports its status.
                        updateViews();
                        // request a synchronization run
                        eventBus.post(new SyncEvent(1));
                    }
                }
            });
        }
    }

    @Override
    public final void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // A null bundle leaves the current mode unchanged; a missing key means normal mode.
        if (bundle != null)
            mIsExitMode = bundle.getBoolean("exit_mode", false);
    }

    /**
     * Fills the views and installs the launch listener used in normal mode. The listener's steps
     * match the exit-mode listener set in onResume.
     */
    @Override
    public final void loadData() {
        updateViews();
        binding.btLaunch.setOnClickListener(view -> {
            if (App.isDemo)
                Toast.makeText(getContext(), R.string.server_data_transfer_not_available, Toast.LENGTH_SHORT).show();
            else {
                mIsActive = true;
                mSyncErrorCode = -1;
                mSyncErrorMessage = "";
                var connectionType = AppSettings.getConnectionType();
                String messageError = connectionType == null ? getString(R.string.synchronization_not_launched_internet_not_available)
                        : connectionType == ConnectivityManager.TYPE_WIFI ? getString(R.string.synchronization_not_launched_internet_not_available_by_wifi)
                        : connectionType == ConnectivityManager.TYPE_MOBILE ? getString(R.string.synchronization_not_launched_internet_not_available_by_mobile) : "";
                // A failed check clears mIsActive again, so the 300 that follows is not taken as
                // the end of a send.
                if (!Device.isNetworkAvailable(getContext(), connectionType)) {
                    mIsActive = false;
                    if (!mIsExitMode)
                        MessageHelper.showMessage(requireActivity(), messageError);
                    else
                        showErrorDialog(R.string.work_end_internet_not_available);
                } else {
                    updateViews();
                    // request a synchronization run
                    eventBus.post(new SyncEvent(1));
                }
            }
        });
    }

    @Subscribe
    public void onBackPressed(ActionEvent actionEvent) {
        // Action 1 is the back press. Outside exit mode it is forwarded as action 2 through
        // FragmentNavigator; in exit mode this handler posts nothing.
        if (actionEvent.action == 1)
            if (!mIsExitMode)
                FragmentNavigator.postActionEvent(2, eventBus);
    }

    /**
     * Records the latest error report from the run. The code is stored for every event, but only
     * codes 2 and 12 change the message.
     */
    @Subscribe
    public void onFSEvent(FSEvent fSEvent) {
        mSyncErrorCode = fSEvent.code;
        switch (fSEvent.code) {
            case 2:
                // For code 2, data must hold a String; any other type would fail at this cast.
                mSyncErrorMessage = (String) fSEvent.data;
                break;
            // Code 12 resets the result to unknown, so updateViews leaves the result line as it
            // is. For example, code 2 followed by code 12 leaves -1 and "".
            case 12:
                mSyncErrorCode = -1;
                mSyncErrorMessage = "";
        }
    }

    /**
     * Handles the run's status codes. It may end exit mode, clear the error notification, leave
     * for TradePointList, or switch between the button and the loading indicator.
     */
    @Subscribe
    public void onSynchronizationStatusChanged(IntegerEvent integerEvent) {
        // Status 300 ends exit mode exactly once, because both flags are cleared before the result
        // is shown. Leaving a flag set would show the dialog again on every later 300. Only a run
        // seen active here counts: the idle 300 replayed by onResume is no finished send.
        if (mIsExitMode && mIsActive && integerEvent.value == 300) {
            mIsActive = false;
            mIsExitMode = false;
            // The choice here uses the code alone. Code -1 or 0 leads to confirmation, while for
            // example code 2 leads to the error dialog. The result line, by contrast, also needs a
            // non-empty message before it shows failure.
            if (mSyncErrorCode <= 0)
                requireActivity().runOnUiThread(() -> InfrastructureHelper.showWorkEndConfirmation(requireActivity()));
            else
                showErrorDialog(R.string.send_data_error_exit_confirmation);
        }
        // With no error message stored, the error notification with id 1005 is removed.
        if (mSyncErrorMessage.matches(""))
            NotificationHelper.getInstance(App.instance).cancel(1005);
        // On a clean finish with toTradePointList set, the screen leaves at once. On this path the
        // switch below is skipped, so the loading view and mIsActive keep their values.
        if (Synchronization.toTradePointList && integerEvent.value == 300 && mSyncErrorMessage.matches("")) {
            TradePointList.searchQuery = "";
            ActivityHelper.startActivity(requireActivity(), TradePointList.class, null, true);
        } else {
            // Statistics are refreshed before the indicator is changed, because updateViews also
            // sets the button and indicator from currentStatus.
            updateViews();
            // 300: synchronization finished, 301: synchronization started
            switch (integerEvent.value) {
                case 300:
                    binding.vswExchange.setLoading(false);
                    binding.vswExchange.setVisibility(View.GONE);
                    binding.btLaunch.setVisibility(View.VISIBLE);
                    // Clearing the flag here means a later 300 no longer counts as the end of an
                    // active run.
                    mIsActive = false;
                    break;
                case 301:
                    binding.vswExchange.setLoading(true);
                    binding.btLaunch.setVisibility(View.GONE);
                    binding.vswExchange.setVisibility(View.VISIBLE);
                    // A 301 marks the run active even if it was started elsewhere, so its later
                    // 300 can end exit mode.
                    mIsActive = true;
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onSynchronizationTaskChanged(SyncStatus status) {
        // The event may arrive off the main thread, so all view changes are posted to the UI
        // thread.
        requireActivity().runOnUiThread(() -> {
            binding.tvSynchronizationAction.setText(status.message);
            // The result line is visible only while the action text matches the idle text; during
            // a run it is hidden.
            if (!binding.tvSynchronizationAction.getText().toString().matches(getString(R.string.synchronization_status_idle)))
                binding.tvLastSynchronizationResult.setVisibility(View.GONE);
            else {
                binding.tvLastSynchronizationResult.setVisibility(View.VISIBLE);
                var colors = new int[]{App.instance.getColor(R.color.black), App.instance.getColor(R.color.primary)};
                // The result reads as failed only when the code is above 0 and a message exists.
                // Code 2 with empty text, for example, still shows as successful.
                StringHelper.highlightParts(binding.tvLastSynchronizationResult, getString(R.string.synchronization_last_synchronization_result_val, mSyncErrorCode > 0 && !mSyncErrorMessage.matches("") ?
                                    getString(R.string.synchronization_result_failed) :
                                    getString(R.string.synchronization_result_successful)), ": ",
                        colors);
                // With a failure, a tap on the result line shows the stored message. Without one,
                // and outside exit mode, every idle status sends the user to TradePointList.
                if (mSyncErrorCode > 0 && !mSyncErrorMessage.matches(""))
                    binding.tvLastSynchronizationResult.setOnClickListener(view -> {
                        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                        AlertDialog.Builder builder = alertDialogFragment.createBuilder(requireActivity());
                        builder.setTitle(getString(R.string.lib_warning));
                        builder.setMessage(mSyncErrorMessage);
                        builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                        builder.setPositiveButton(getString(R.string.continue_str), (dialog, which) -> dialog.dismiss());
                        alertDialogFragment.setCancelable(true);
                        alertDialogFragment.show(getParentFragmentManager(), "alert_dialog");
                    });
                else if (!mIsExitMode)
                    ActivityHelper.startActivity(requireActivity(), TradePointList.class, null, true);
            }
        });
    }

    /**
     * Shows a warning that cannot be cancelled and that offers to end the session. The message
     * resource is chosen by the caller: no network, or a failed final send.
     */
    public final void showErrorDialog(int messageStringId) {
        var alertDialogFragment = new AlertDialogFragment();
        AlertDialog.Builder builder = alertDialogFragment.createBuilder(requireActivity());
        builder.setTitle(R.string.lib_warning);
        builder.setIcon(R.drawable.ic_dialog_warning);
        builder.setMessage(messageStringId);
        // Exit stops GPS tracking and the sync status through the bus, clears the work-started
        // mark, then stores the user as logged out before Login is opened.
        builder.setPositiveButton(R.string.exit, (dialog, which) -> {
            EventBus.reregisterAndPost(dialog, new GPSEvent(1));
            EventBus.reregisterAndPost(dialog, new SyncStatusCode(-1));
            WorkDataAgent.clearWorkStarted();
            App.getCurrentUser().setWorkAuthState(AppUser.WORK_AUTH_STATE_LOGGED_OUT);
            AppUserAgent.saveUser(App.getCurrentUser());
            // The intent is started from the application context, which Android only allows
            // together with FLAG_ACTIVITY_NEW_TASK. CLEAR_TASK removes the old screens from that
            // task.
            Intent intent = new Intent(App.instance, Login.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            App.instance.startActivity(intent);
            // Closes this activity and the activities below it in the same affinity, so back
            // cannot return to the work screens.
            requireActivity().finishAffinity();
        });
        // With a null listener, "No" only dismisses the dialog; the fragment stays in exit mode.
        builder.setNegativeButton(R.string.no, null);
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.show(requireActivity().getSupportFragmentManager(), "alert_dialog");
    }

    /**
     * Fills every statistics view from the stored SynchronizationInfo and the service's static
     * fields. The working-mode message is handled even when no info is stored.
     */
    public final void updateViews() {
        // When this returns null, the statistics and result views keep whatever they showed
        // before.
        SynchronizationInfo info = SynchronizationStatisticsAgent.loadSynchronizationInfo();
        if (info != null) {
            var colors = new int[]{App.instance.getColor(R.color.black), App.instance.getColor(R.color.primary)};
            String status = "";
            // Status 0 shows the launch button and status 1 shows the indicator. Any other value
            // leaves both as they are and shows an empty status text.
            switch (SynchronizationService.currentStatus) {
                case 0:
                    binding.vswExchange.setLoading(false);
                    binding.vswExchange.setVisibility(View.GONE);
                    binding.btLaunch.setVisibility(View.VISIBLE);
                    status = getString(R.string.synchronization_status_inactive);
                    break;
                case 1:
                    binding.vswExchange.setLoading(true);
                    binding.vswExchange.setVisibility(View.VISIBLE);
                    binding.btLaunch.setVisibility(View.GONE);
                    status = getString(R.string.synchronization_status_active);
                    break;
            }
            binding.tvSynchronizationStatus.setText(status);
            binding.tvSynchronizationAction.setText(SynchronizationService.statusText);
            // A count of 0 or less is shown as "-".
            if (info.getUnsentPackageCount() > 0)
                binding.tvUnsentPackageCount.setText(String.valueOf(info.getUnsentPackageCount()));
            else
                binding.tvUnsentPackageCount.setText("-");
            // The stored date is in seconds; a value of 0 or less means no run has been recorded
            // and is shown as "-" in both fields.
            if (info.getLastSynchronizationDate() > 0) {
                Date date = DateHelper.fromSeconds(info.getLastSynchronizationDate());
                binding.tvLastSynchronizationDate.setText(DateHelper.formatDate(date));
                binding.tvLastSynchronizationTime.setText(DateHelper.TIME_FORMAT.format(date));
            } else {
                binding.tvLastSynchronizationDate.setText("-");
                binding.tvLastSynchronizationTime.setText("-");
            }
            // The first value is the traffic divided by 1048576 and truncated, the second is the
            // full number grouped. For example, 3500000 gives "3" and the grouped form of 3500000.
            StringHelper.highlightParts(binding.tvDayTraffic, getString(R.string.synchronization_day_traffic_val, String.valueOf((int) (info.getTrafficDay() / 1048576L)),
                        FormatHelper.groupedIntFormat.format(info.getTrafficDay())), ": ", colors);
            StringHelper.highlightParts(binding.tvMonthTraffic, getString(R.string.synchronization_month_traffic_val, String.valueOf((int) (info.getTrafficMonth() / 1048576L)),
                        FormatHelper.groupedIntFormat.format(info.getTrafficMonth())), ": ", colors);
            // status is reused here for the duration text, which is shown as a raw number or as
            // "-" when it is 0 or less.
            if (info.getLastSynchronizationDuration() > 0)
                status = String.valueOf(info.getLastSynchronizationDuration());
            else
                status = "-";
            StringHelper.highlightParts(binding.tvLastSynchronizationDuration, getString(R.string.synchronization_last_synchronization_duration_val, status), ": ",
                    colors);
            // The line is shown only after some error code of 0 or more has been reported; at -1
            // its visibility and text stay unchanged.
            if (mSyncErrorCode >= 0) {
                binding.tvLastSynchronizationResult.setVisibility(View.VISIBLE);
                StringHelper.highlightParts(binding.tvLastSynchronizationResult, getString(R.string.synchronization_last_synchronization_result_val, mSyncErrorCode > 0 && !mSyncErrorMessage.matches("") ?
                                    getString(R.string.synchronization_result_failed) :
                                    getString(R.string.synchronization_result_successful)), ": ",
                        colors);
                // A listener set during an earlier failure is not removed in the other branch, so
                // a tap can still open a dialog, now showing the current empty message.
                if (mSyncErrorMessage != null && !mSyncErrorMessage.matches(""))
                    binding.tvLastSynchronizationResult.setOnClickListener(view -> {
                        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                        AlertDialog.Builder builder = alertDialogFragment.createBuilder(requireActivity());
                        builder.setTitle(getString(R.string.lib_warning));
                        builder.setMessage(mSyncErrorMessage);
                        builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                        builder.setPositiveButton(getString(R.string.continue_str), (dialog, which) -> dialog.dismiss());
                        alertDialogFragment.setCancelable(true);
                        alertDialogFragment.show(getParentFragmentManager(), "alert_dialog");
                    });
                else
                    NotificationHelper.getInstance(App.instance).cancel(1005);
            }
        }
        // Any non-zero working mode shows the message view. Its text changes only when the zone
        // has changed; otherwise it keeps its current text.
        if (WorkDataAgent.getWorkingMode() != 0) {
            if (WorkDataAgent.isZoneChanged())
                binding.tvMessage.setText(getString(R.string.wm_limited_zone_changed));
            binding.tvMessage.setVisibility(View.VISIBLE);
        } else
            binding.tvMessage.setVisibility(View.GONE);
    }
}
