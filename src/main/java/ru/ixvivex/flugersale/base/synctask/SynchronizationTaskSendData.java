/*
 * Synchronization step that uploads the pending exchange package to the server. It first replays a
 * saved exchange_response.json whose error_code is 0 and clears the exchange data. It then syncs
 * and packs the storage into lastUnsentFile, reads that file, adds the user id, session id and
 * optional application token, and sends it with importData. The answer's error_code decides the
 * outcome: 0 processes the answer and clears the data, 2 and 7 throw FSAuthenticationException,
 * and other codes post an error event. Every other failure returns false.
 */
package ru.ixvivex.flugersale.base.synctask;

import android.text.TextUtils;

import com.squareup.otto.Bus;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncStatus;
import ru.ixvivex.flugersale.base.exception.FSAuthenticationException;
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBWorker;
import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.base.network.processing.PackageProcessor;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.JSONHelper;

/**
 * Sending exchange package to a web service
 */
public final class SynchronizationTaskSendData extends SynchronizationTaskBase {

	@Override
	public final boolean execute(WebServiceManager webServiceManager, Bus eventBus)
			throws FSAuthenticationException {

		// Assigned in each switch branch and in the catch, so every path that reaches the final
		// return has a value.
		boolean success;
		eventBus.post(new SyncStatus(this.statusMessage));

		try {
			// Nothing is sent unless the exchange storage state is 0
			if (ExchangeDBWorker.getInstance().state != 0) {
				// Returns false without posting any error event.
				return false;
			}

			// Process a previously saved exchange_response.json if it is present
			File directory = AppPathsHelper.getAppStorageDir("UnsentData");
			File lastSendingDataFile = new File(directory, "exchange_response.json");
			if (lastSendingDataFile.exists()) {
				JSONObject exchangeAnswer = JSONHelper.readJson(lastSendingDataFile);
				// An unreadable file or a nonzero code skips the replay and sending continues; a
				// missing error_code throws JSONException into the catch.
				if (exchangeAnswer != null
						&& exchangeAnswer.length() > 0
						&& exchangeAnswer.getInt("error_code") == 0) {
					// The replay passes false as the last flag, while a live answer below passes
					// true.
					PackageProcessor.processResponse(exchangeAnswer, false, false);
					ExchangeDBWorker.getInstance().clearAllData();
				}
			}

			// If the exchange package in storage is correct and can be sent, then send it to the server
			if (!ExchangeDBWorker.getInstance().syncData() || !ExchangeDBWorker.getInstance().packUnsentData()) {
				eventBus.post(new FSEvent(2,
						App.instance.getString(R.string.synchronization_send_data_not_finished_check_storage)));
				return false;
			}

			JSONObject data = null;
			if (ExchangeDBWorker.getInstance().lastUnsentFile != null) {
				data = JSONHelper.readJson(ExchangeDBWorker.getInstance().lastUnsentFile);
			}

			// A missing packed file or a package without "body" returns false silently.
			if (data == null || !data.has("body")) {
				return false;
			}

			data.put("user_id", App.getCurrentUser().getId());
			data.put("session_id", App.getCurrentUser().getSessionId());
			String applicationToken = App.getPreferences().getString("application_token", "");
			if (!applicationToken.isEmpty()) {
				data.put("application_token", applicationToken);
			}

			String response = webServiceManager.importData(data);
			// A null or empty response returns false with no event.
			if (!TextUtils.isEmpty(response)) {
				JSONObject exchangeAnswer = new JSONObject(response);
				// Processing the possible errors. If there are no errors, then process the received package
				switch (exchangeAnswer.getInt("error_code")) {
					case 0:
						success = true;
						PackageProcessor.processResponse(exchangeAnswer, false, true);
						ExchangeDBWorker.getInstance().clearAllData();
						break;
					case 2:
						// Code 2 throws without posting an event, and the exception propagates
						// past the catch below to the caller.
						throw new FSAuthenticationException();
					case 6:
						success = false;
						eventBus.post(new FSEvent(2, App.instance.getString(R.string.error_device_blocked)));
						break;
					case 7:
						success = false;
						eventBus.post(new FSEvent(2, App.instance.getString(R.string.error_device_wrong)));
						// Unlike code 6, code 7 posts its message and then also throws an
						// authentication exception.
						throw new FSAuthenticationException();
					case 4:
						success = false;
						eventBus.post(new FSEvent(2, App.instance.getString(R.string.error_multiple_users)));
						break;
					default:
						success = false;
						eventBus.post(new FSEvent(2,
								App.instance.getString(R.string.synchronization_send_data_not_finished)));
						break;
				}
			} else {
				return false;
			}
		} catch (IOException | JSONException | OutOfMemoryError e) {
			success = false;
			Logger.getInstance().writeLog(new LogItem(e));
			eventBus.post(new FSEvent(2,
					App.instance.getString(R.string.synchronization_send_data_not_finished_check_storage)));
		}

		return success;
	}

	@Override
	public final void onFinished() { }

	@Override
	public final void onActiveChanged(boolean activate) { }

	@Override
	public final boolean equals(Object o) {
		// Equal only to the same class with the same id.
		return o instanceof SynchronizationTaskSendData
				&& (id == ((SynchronizationTaskSendData) o).id);
	}

	@Override
	public final boolean canReplace(SynchronizationTaskBase task) {
		// This task never replaces another queued task.
		return false;
	}
}
