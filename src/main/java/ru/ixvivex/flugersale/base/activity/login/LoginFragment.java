/*
 * Shows the password form, checks the typed password and drives login through two background tasks
 * kept in static fields. When the login button is tapped, an empty field shows an error. With no
 * stored user, or with a password equal to the stored decrypted one, authenticate starts an
 * AuthenticationTask if the network is available. A different password asks for confirmation and
 * runs a ReInitializationTask, which resets work data and then posts an AuthenticateEvent back
 * here. Because the static task fields outlive the fragment, onResume uses them to show the
 * progress panel again, and a LoginSucceededEvent leads through a welcome dialog to the start
 * activity, sync and tracking.
 */
package ru.ixvivex.flugersale.base.activity.login;

import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import org.osmdroid.config.Configuration;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.activity.Exit;
import ru.ixvivex.flugersale.base.event.AuthenticateEvent;
import ru.ixvivex.flugersale.base.event.LoginSucceededEvent;
import ru.ixvivex.flugersale.base.helper.AppHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.network.service.SynchronizationService;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.AppUserAgent;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.base.security.Security;
import ru.ixvivex.flugersale.databinding.FragmentLoginBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.helper.TrackHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Аутентификация
 */
public final class LoginFragment extends BaseFragment {

    /**
     * Password text kept across recreation by StateSaver; it is also the value handed to
     * AuthenticationTask.
     */
    @State
    String mPasswordVal;
    /**
     * Whether the password is shown in clear; it is restored in onCreateView and reapplied through
     * togglePasswordVisibility.
     */
    @State
    boolean mIsPasswordDisplayed;

    public FragmentLoginBinding binding;

    /**
     * Static so that a running task survives recreation of the fragment; a new task is started
     * only when this is null or FINISHED, and ReInitializationTask sets it to null.
     */
    public static AuthenticationTask authenticationTask;
    /**
     * Started only when null or FINISHED; the task sets this back to null itself in onPostExecute.
     */
    public static ReInitializationTask reInitializationTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        String sTitle = activity.getString(R.string.title_activity_login);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(sTitle);
        }

        binding = FragmentLoginBinding.inflate(getLayoutInflater());

        //Если проверка не пройдена - выходим из программы
        if (!AppHelper.hasNoBannedPackages()) {
            Bundle arguments = new Bundle();
            // Exit receives the warning text under the key "message".
            arguments.putString("message", getString(R.string.coordinate_change_warning));
            ActivityHelper.startActivity(requireActivity(), Exit.class, arguments, true);
        }

        // Treats a tap on the right-hand compound drawable (index 2 of getCompoundDrawables) as a
        // request to show or hide the password.
        binding.inputField.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // A tap counts when its x is at or beyond the width from remainingWidth minus the
                // field's total right padding.
                float drawableWidth = FragmentNavigator.remainingWidth(binding.inputField.getCompoundDrawables()[2], binding.inputField.getRight());
                if (event.getX() >= drawableWidth - binding.inputField.getTotalPaddingRight()) {
                    togglePasswordVisibility();
                }
            }
            // Returning false lets the field still handle the touch itself, so focus and cursor
            // placement work as usual.
            return false;
        });

        // Restore saved state
        StateSaver.restoreInstanceState(this, savedInstanceState);

        // A restored password is put back only when it is not empty.
        if (!TextUtils.isEmpty(mPasswordVal)) binding.inputField.setText(mPasswordVal);
        if (mIsPasswordDisplayed) {
            // The flag is cleared first because togglePasswordVisibility flips it: with false it
            // takes the show branch, sets it to true again and applies the visible input type and
            // icon.
            mIsPasswordDisplayed = false;
            togglePasswordVisibility();
        }
        binding.loginButton.setOnClickListener(view -> {
            // Whitespace-only input counts as empty: "  " trims to "" and shows the password_empty
            // error.
            if (TextUtils.isEmpty(binding.inputField.getText().toString().trim())) {
                binding.inputField.setError(getString(R.string.password_empty));
                binding.inputField.requestFocus();
            } else {
                // Stored trimmed, so both the comparison below and the authentication task use the
                // trimmed text.
                mPasswordVal = binding.inputField.getText().toString().trim();
                AppUser user = AppUserAgent.getCurrentUser();
                // No stored user yet, so the password goes straight to server authentication.
                if (user == null) {
                    authenticate();
                } else {
                    byte[] sHash = user.getPassword();
                    byte[] sKey = user.getPassKey();
                    // The stored password is decrypted with its stored key and then compared
                    // exactly, case included, with the typed one.
                    String sUserPassword = Security.decryptString(sHash, sKey);
                    // A different password is treated as another user: after confirmation, local
                    // work data is reset before authenticating again.
                    if (!sUserPassword.equals(mPasswordVal)) {
                        AlertDialogFragment alertDialog = new AlertDialogFragment();
                        AlertDialog.Builder builder = alertDialog.createBuilder(requireActivity());
                        builder.setTitle(R.string.lib_warning);
                        builder.setIcon(R.drawable.ic_dialog_warning);
                        builder.setMessage(R.string.authentication_new_user);

                        builder.setPositiveButton(R.string.continue_str, (dialog, which) -> {

                            // A reset that is still pending or running is left alone, so a second
                            // confirmation does nothing.
                            if (reInitializationTask == null || reInitializationTask.getStatus() == AsyncTask.Status.FINISHED) {
                                reInitializationTask = new ReInitializationTask();
                                // Must be set before execute, because onPreExecute reads this
                                // fragment's view.
                                reInitializationTask.fragment = this;
                                reInitializationTask.execute();
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, null);
                        // Not cancelable, so only the two buttons close the dialog.
                        alertDialog.setCancelable(false);
                        alertDialog.show(getParentFragmentManager(), "alert_dialog");
                    } else authenticate();
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After recreation, shows the progress panel instead of the form while the static
        // authentication task is still running.
        if (authenticationTask != null && authenticationTask.getStatus() == AsyncTask.Status.RUNNING) {
            View v = getView();
            if (v != null) {
                v.findViewById(R.id.ll_authentication_frame).setVisibility(View.GONE);
                v.findViewById(R.id.ll_authentication_progress).setVisibility(View.VISIBLE);
                AppCompatTextView textView = v.findViewById(R.id.tv_message);
                textView.setText(R.string.authentication_in_progress);
            }
        }
        // Same for a running reset, with the database_preparing message.
        if (reInitializationTask != null && reInitializationTask.getStatus() == AsyncTask.Status.RUNNING) {
            View v = getView();
            if (v != null) {
                v.findViewById(R.id.ll_authentication_frame).setVisibility(View.GONE);
                v.findViewById(R.id.ll_authentication_progress).setVisibility(View.VISIBLE);
                AppCompatTextView textView = v.findViewById(R.id.tv_message);
                textView.setText(R.string.database_preparing);
            }
        }
    }

    /**
     * Left empty: the form loads no data.
     */
    @Override
    public void loadData() {
    }

    /**
     * Запускает аутентификацию пользователя
     */
    public void authenticate() {

        // The message is chosen before the network check, from the configured connection type:
        // null, Wi-Fi and mobile each get their own text, and any other type keeps the initial
        // value.
        String sErrorMessage = "";
        Integer connectionType = AppSettings.getConnectionType();
        if (connectionType == null)
            sErrorMessage = getString(R.string.authentication_error_internet_not_available);
        else if (connectionType == ConnectivityManager.TYPE_WIFI)
            sErrorMessage = getString(R.string.authentication_error_internet_not_available_by_wifi);
        else if (connectionType == ConnectivityManager.TYPE_MOBILE)
            sErrorMessage = getString(R.string.authentication_error_internet_not_available_by_mobile);

        // The same configured type, possibly null, is passed to the availability check.
        if (Device.isNetworkAvailable(requireActivity(), connectionType)) {

            // While an earlier task is pending or running, repeated calls do nothing.
            if (authenticationTask == null || authenticationTask.getStatus() == AsyncTask.Status.FINISHED) {

                authenticationTask = new AuthenticationTask();
                authenticationTask.fragment = this;
                // The password is copied as it is now; later edits do not affect this run.
                authenticationTask.password = this.mPasswordVal;
                authenticationTask.execute();
            }

        } else {
            MessageHelper.showInfo(requireActivity(), sErrorMessage);
        }
    }

    /**
     * Flips the flag and swaps both the icon and the input type; hiding also sets
     * PasswordTransformationMethod so the characters are masked again.
     */
    public void togglePasswordVisibility() {
        if (!mIsPasswordDisplayed) {
            mIsPasswordDisplayed = true;
            binding.inputField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.show_pass, 0);
            binding.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mIsPasswordDisplayed = false;
            binding.inputField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hide_pass, 0);
            binding.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        // The field's current text is copied into mPasswordVal before the second save, so the
        // bundle holds the latest typed text.
        this.mPasswordVal = binding.inputField.getText().toString().trim();
        // noinspection ConstantConditions
        StateSaver.saveInstanceState(this, outState);
    }

    /**
     * Runs when an AuthenticateEvent reaches this subscriber, for example after
     * ReInitializationTask finishes a reset, and uses the password kept in mPasswordVal.
     */
    @Subscribe
    public void onAuthenticationRequestReceived(AuthenticateEvent event) {
        authenticate();
    }

    @Subscribe
    public void onLoginSucceeded(LoginSucceededEvent event) {
        // Otto calls subscribers on the posting thread, so the dialog is built on the UI thread.
        requireActivity().runOnUiThread(() -> {

            App.getCurrentUser();
            AlertDialogFragment alertDialog = new AlertDialogFragment();
            AlertDialog.Builder builder = alertDialog.createBuilder(requireActivity());
            builder.setTitle(getString(R.string.lib_information));
            // Relies on a current user being set once login has succeeded; that user's name fills
            // the welcome text.
            builder.setMessage(getString(R.string.welcome_msg, App.getCurrentUser().getName()));
            builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
            builder.setPositiveButton(getString(R.string.continue_str), (dialog, which) -> {

                // The work_started row is set to 1, with the current time in seconds, only if work
                // is not already marked as started.
                if (!WorkDataAgent.isWorkStarted()) {

                    ContentValues cv = new ContentValues();
                    cv.put("value", 1);
                    cv.put("timestamp", DateHelper.nowSeconds());
                    AppDBHelper.getInstance().updateRowsInTransaction("work_data", "code = ?",
                            new String[]{"work_started"}, cv);
                }

                Logger.getInstance().logAppStart();

                // Запуск активити списка ТТ, инициируем автоматическую попытку отправки данных на сервер
                // и получения обновлений с сервера
                Bundle bundle = new Bundle();
                // The start activity gets the to_t_list flag, and the search query is reset so the
                // list opens unfiltered.
                bundle.putBoolean("to_t_list", true);
                TradePointList.searchQuery = "";
                ActivityHelper.startActivity(requireActivity(), AppSettings.getStartActivityClass(), bundle, false);

                // The sync service, periodic sync, tracking worker and location tracking are
                // started with the application instance, not this activity.
                Intent syncServiceIntent = new Intent(App.instance, SynchronizationService.class);
                App.instance.startService(syncServiceIntent);
                AppHelper.startPeriodicSync();

                AppHelper.startTrackingWorker();
                // osmdroid sends this value as the HTTP user agent when it downloads map tiles.
                Configuration.getInstance().setUserAgentValue("ru.ixvivex.flugersale.playmarket");
                TrackHelper.startTracking(App.instance);

                // The login activity is finished so that Back does not return to it.
                requireActivity().finish();
            });
            alertDialog.setCancelable(false);
            alertDialog.show(getParentFragmentManager(), "alert_dialog");
        });
    }

    /**
     * Receives plain String events from the bus, such as the error text from ReInitializationTask;
     * null or empty text is ignored.
     */
    @Subscribe
    public void onReInitializationError(String errorMessage) {
        // Показываем сообщение об ошибке
        if (!TextUtils.isEmpty(errorMessage)) {
            MessageHelper.showMessage(requireActivity(), errorMessage);
        }
    }
}
