/*
 * Resets local work data in the background, then asks the login screen to authenticate again.
 * onPreExecute replaces the fragment's form with a progress panel, and doInBackground clears the
 * user, the authentication task, work data and report parameters. onPostExecute restores the form
 * and posts either an AuthenticateEvent or an error string.
 */
package ru.ixvivex.flugersale.base.activity.login;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.paperdb.Paper;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.AuthenticateEvent;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.helper.InfrastructureHelper;
import ru.ixvivex.framework.eventbus.EventBus;

/**
 * Сброс рабочих данных и повторный запрос аутентификации
 */
public final class ReInitializationTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Must be set before execute; if the fragment has no view, the UI steps are skipped.
     */
    public Fragment fragment;

    @Override
    public final Boolean doInBackground(Void... params) {
        boolean bResult = true;
        // Any exception stops the remaining steps and returns false, while earlier steps stay
        // done.
        try {
            App.user = null;
            LoginFragment.authenticationTask = null;
            InfrastructureHelper.clearWorkData();
            ReportParams.params = null;
            Paper.book("doc_registry_report_params").destroy();
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
            bResult = false;
        }
        return bResult;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        View v = fragment.getView();
        if (v != null) {
            v.findViewById(R.id.ll_authentication_frame).setVisibility(View.GONE);
            v.findViewById(R.id.ll_authentication_progress).setVisibility(View.VISIBLE);
            TextView textView = v.findViewById(R.id.tv_message);
            textView.setText(R.string.database_preparing);
        }
    }

    @Override
    public final void onPostExecute(Boolean bResult) {
        super.onPostExecute(bResult);

        View v = fragment.getView();
        if (v != null) {
            v.findViewById(R.id.ll_authentication_frame).setVisibility(View.VISIBLE);
            v.findViewById(R.id.ll_authentication_progress).setVisibility(View.GONE);
        }

        if (bResult) {
            // Success makes LoginFragment call authenticate with its kept password; failure
            // reaches its String subscriber.
            EventBus.reregisterAndPost(App.instance, new AuthenticateEvent());
        } else {
            EventBus.reregisterAndPost(App.instance, App.instance.getString(R.string.database_preparing_error));
        }
        // Cleared so that a later confirmation can start a new reset.
        LoginFragment.reInitializationTask = null;
    }
}
