/*
 * Runs one login attempt off the main thread. onPreExecute swaps the login form for a progress
 * panel. doInBackground posts an AuthRequest, built from the activity and the password, to
 * /mobile/auth and turns the answer into an integer code; no request is sent when no server is
 * configured. onPostExecute restores the form and either shows a message for that code or, on 0,
 * posts LoginSucceededEvent. The caller sets fragment and password before execute, and every
 * outcome ends by clearing LoginFragment.authenticationTask.
 */
package ru.ixvivex.flugersale.base.activity.login;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.LoginSucceededEvent;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.base.pojo.agent.AppUserAgent;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.agent.ServerAgent;
import ru.ixvivex.flugersale.base.pojo.agent.SynchronizationStatisticsAgent;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.pojo.entity.network.request.AuthRequest;
import ru.ixvivex.flugersale.base.security.Security;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.InfrastructureHelper;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.MessageHelper;

/**
 * Асинхронная задача аутентификации на сервере
 */
public final class AuthenticationTask extends AsyncTask<Void, Void, Integer> {

    /**
     * Read on both the main and background threads; requireActivity in doInBackground throws
     * IllegalStateException if the fragment is no longer attached, and that exception is not
     * caught here.
     */
    public Fragment fragment;
    public String password;
    /**
     * Server-supplied text, stored only when error_code is nonzero and error_message is present;
     * it is shown only for code 5, in place of the generic text.
     */
    public String errorMessage;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        View root = fragment.getView();
        if (root != null) {
            root.findViewById(R.id.ll_authentication_frame).setVisibility(View.GONE);
            root.findViewById(R.id.ll_authentication_progress).setVisibility(View.VISIBLE);
            ((TextView) root.findViewById(R.id.tv_message)).setText(R.string.authentication_in_progress);
        }
    }

    @Override
    public Integer doInBackground(Void... unused) {
        // Stays null when the servers table has no rows, so no request is made; onPostExecute maps
        // null to -1, which matches no case and shows nothing.
        Integer errorCode = null;
        String userPassword = password;
        ServerAgent.getInstance();
        DBHelper dbHelper = AppDBHelper.getInstance();
        if (dbHelper.queryInt("SELECT COUNT(priority) AS cnt FROM servers") > 0) {
            // Preset to 0, so an answer object with no keys leaves the code at 0, and
            // onPostExecute handles it as success.
            errorCode = 0;

            String url = "/auth";
            JSONObject postData;

            try {
                postData = (new AuthRequest(
                        fragment.requireActivity(),
                        userPassword))
                        .prepareJSON();
                // A stored application token is added to the request only when it is non-empty.
                String storedToken = App.getPreferences().getString("application_token", "");
                if (!storedToken.isEmpty())
                    postData.put("application_token", storedToken);

                String jsonString = WebServiceManager.getInstance().requestString("/mobile" + url, postData);

                JSONObject jsonAnswer = new JSONObject(jsonString);
                if (jsonAnswer.length() > 0) {
                    // A missing error_code key throws JSONException and ends as code 5.
                    errorCode = jsonAnswer.getInt("error_code");
                    if (errorCode == 0) {
                        AppUser loginUser = new AppUser(jsonAnswer.getJSONObject("user"));
                        AppUser currentUser = App.getCurrentUser();
                        // The session id, server timestamp and zone check apply only when App
                        // already has a current user; otherwise the new user goes straight to the
                        // password step and saving.
                        if (currentUser != null) {
                            App.getCurrentUser().setSessionId(jsonAnswer.getJSONObject("user").getString("session_id"));
                            int timestamp = jsonAnswer.getInt("timestamp");
                            if (timestamp > 0) {
                                SynchronizationStatisticsAgent.saveServerTimestamp(timestamp);
                            }
                            // A zone id that differs from the current user's clears the work data
                            // before the new user is saved.
                            if (currentUser.getZoneId() != loginUser.getZoneId()) {
                                InfrastructureHelper.clearWorkData();
                            }
                        }
                        // encryptPassword reports failure with false, which becomes code 1000 and
                        // leaves the user unsaved.
                        if (Security.encryptPassword(loginUser, userPassword)) {
                            AppUserAgent.saveUser(loginUser);
                        } else errorCode = 1000;
                    } else if (jsonAnswer.has("error_message")) {
                        errorMessage = jsonAnswer.getString("error_message");
                    }
                }
            } catch (IOException ignored) {
                // Network failures become code 9.
                errorCode = 9;
            } catch (JSONException e) {
                // Parse failures are logged and reported as 5, the same code a server may send;
                // its message falls back to the generic text when errorMessage is empty.
                Logger.getInstance().writeLog(new LogItem(e));
                errorCode = 5;
            }
        }
        return errorCode;
    }

    @Override
    public void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // The form is restored first, whatever the result, but only while the fragment still has a
        // view.
        View root = fragment.getView();
        if (root != null) {
            root.findViewById(R.id.ll_authentication_frame).setVisibility(View.VISIBLE);
            root.findViewById(R.id.ll_authentication_progress).setVisibility(View.GONE);
        }
        String alertMessage;
        // null becomes -1; -1 and codes without a case, such as 2, show nothing.
        switch (result != null ? result : -1) {
            case 9:
                alertMessage = fragment.getString(R.string.error_network_error);
                MessageHelper.showInfo(fragment.requireActivity(), alertMessage);
                break;
            case 1:
                alertMessage = fragment.getString(R.string.authentication_error_invalid_credentials);
                MessageHelper.showInfo(fragment.requireActivity(), alertMessage);
                break;
            case 3:
                // Codes 3 and 7 use a warning dialog; the other failure codes use showInfo.
                MessageHelper.showWarningDialog(fragment.requireActivity(), fragment.getString(R.string.error_license_agreement_violation));
                break;
            case 4:
                alertMessage = fragment.getString(R.string.error_multiple_users);
                MessageHelper.showInfo(fragment.requireActivity(), alertMessage);
                break;
            case 5:
                alertMessage = TextUtils.isEmpty(errorMessage)
                        ? fragment.getString(R.string.authentication_error_internal_server_error) : errorMessage;
                MessageHelper.showInfo(fragment.requireActivity(), alertMessage);
                break;
            case 6:
                alertMessage = fragment.getString(R.string.error_device_blocked);
                MessageHelper.showInfo(fragment.requireActivity(), alertMessage);
                break;
            case 7:
                alertMessage = fragment.getString(R.string.unauthorized_access);
                MessageHelper.showWarningDialog(fragment.requireActivity(), alertMessage);
                break;
            case 8:
                alertMessage = fragment.getString(R.string.server_blocked);
                MessageHelper.showInfo(fragment.requireActivity(), alertMessage);
                break;
            case 1000:
                alertMessage = fragment.getString(R.string.authentication_error_saving_password);
                MessageHelper.showInfo(fragment.requireActivity(), alertMessage);
                break;
            case 0:
                // Code 0 is the only success path; the event is posted through EventBus on the
                // application instance.
                EventBus.reregisterAndPost(App.instance, new LoginSucceededEvent());
                break;
        }
        // Cleared on every outcome, including codes that show no message.
        LoginFragment.authenticationTask = null;
    }

}
