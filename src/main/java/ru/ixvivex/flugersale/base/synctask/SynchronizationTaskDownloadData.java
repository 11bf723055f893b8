/*
 * Downloads server data in stages. A first request for package 0 returns an error code, an update
 * flag, a timestamp, a package count and archive keys. Packages 1 through that count are then
 * fetched and handed to PackageProcessor. A "planogram" archive key triggers an archive download,
 * extraction and preview generation. checkResponse turns each response's error code into a result,
 * a bus event or an exception. The task reads SynchronizationWorker.aborted and writes
 * SynchronizationWorker.serverTimestamp.
 */
package ru.ixvivex.flugersale.base.synctask;

import com.squareup.otto.Bus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncStatus;
import ru.ixvivex.flugersale.base.exception.FSAuthenticationException;
import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.base.network.processing.PackageProcessor;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.pojo.entity.network.request.DataArchiveRequest;
import ru.ixvivex.flugersale.base.pojo.entity.network.request.DataPackageRequest;
import ru.ixvivex.flugersale.base.pojo.entity.network.response.BaseExchangeResponse;
import ru.ixvivex.flugersale.base.pojo.entity.network.response.ExchangeResponse;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.dataarchive.TradePointPlanogramDataArchive;
import ru.ixvivex.flugersale.trader.helper.ImageHelper;
import ru.ixvivex.framework.helper.IOHelper;
import ru.ixvivex.framework.helper.JSONHelper;

/**
 * Download data from a web service
 */
public final class SynchronizationTaskDownloadData extends SynchronizationTaskBase {

	/**
	 * Proceed the response data from the server during full synchronization and process the possible errors
     */
	public static boolean checkResponse(BaseExchangeResponse response, Bus eventBus)
			throws JSONException, FSAuthenticationException {
		// Code 0 returns true. Codes 2 and 7 throw FSAuthenticationException, and 7 posts a
		// message first. Codes 4 and 6 post an error event and return false. Any other code posts
		// an event and throws JSONException with the server message.
		switch (response.getErrorCode()) {
			case 0:
				return true;
			case 2:
				throw new FSAuthenticationException();
			case 4:
				eventBus.post(new FSEvent(2, App.instance.getString(R.string.error_multiple_users)));
				break;
			case 6:
				eventBus.post(new FSEvent(2, App.instance.getString(R.string.error_device_blocked)));
				break;
			case 7:
				eventBus.post(new FSEvent(2, App.instance.getString(R.string.error_device_wrong)));
				throw new FSAuthenticationException();
			default:
				eventBus.post(new FSEvent(2, App.instance.getString(R.string.synchronization_download_data_not_finished)));
				throw new JSONException(response.getErrorMessage());
		}
		return false;
	}

	@Override
	public final boolean execute(WebServiceManager webServiceManager, Bus eventBus)
			throws FSAuthenticationException {
		// When the worker is aborted, the task reports success without sending any request.
		if (SynchronizationWorker.aborted) {
			return true;
		}

		boolean success = false;
		eventBus.post(new SyncStatus(App.instance.getString(R.string.synchronization_status_downloading_data)));

		try {
			// Get data request, add application token to the JSON request
			// and send it to the server
			JSONObject json = new DataPackageRequest(App.instance, 0).prepareJSON();
			// The token is read once and added to each request only when it is non-empty.
			String applicationToken = App.getPreferences().getString("application_token", "");
			if (!applicationToken.isEmpty()) {
				json.put("application_token", applicationToken);
			}
			// Each iteration of the loop below requests one data package
			String data = webServiceManager.requestString("/mobile".concat("/export"), json);
			// The package 0 response only describes the update, and its own data is not passed to
			// PackageProcessor.
			ExchangeResponse response = new ExchangeResponse(new JSONObject(data));
			success = checkResponse(response, eventBus);
			if (success && response.hasUpdate()) {
				// The server timestamp is stored before any package is processed.
				SynchronizationWorker.serverTimestamp = response.getTimestamp();
				// The count is inclusive, so a count of 3 requests packages 1, 2 and 3. A false
				// result marks failure but the loop continues, while a thrown JSONException ends
				// the loop through the outer catch.
				for (int i = 1; i <= response.getPackageCount(); i++) {
					// Get data request, add application token to the JSON request and send it to server
					json = new DataPackageRequest(App.instance, i).prepareJSON();
					if (!applicationToken.isEmpty()) {
						json.put("application_token", applicationToken);
					}
					data = webServiceManager.requestString("/mobile".concat("/export"), json);
					JSONObject exchangeAnswer = new JSONObject(data);
					if (checkResponse(new BaseExchangeResponse(exchangeAnswer), eventBus)) {
						PackageProcessor.processResponse(exchangeAnswer, true, false);
					} else {
						success = false;
					}
				}

				// Check additional data from "archive". If it exists, then process it
				JSONArray array = response.getArchiveKeys();
				if (array != null && array.length() > 0) {
					ArrayList<String> arrayList = JSONHelper.toStringList(array);
					if (arrayList != null && !arrayList.isEmpty()) {
						// Any archive key other than "planogram" is ignored.
						for (String archiveType : arrayList) {
							// Only the planogram archive is processed
							if (archiveType.equals("planogram")) {
								TradePointPlanogramDataArchive planogramArchive = new TradePointPlanogramDataArchive();
								// Get archive request, add application token to the JSON request and send it to the server
								json = new DataArchiveRequest(App.instance, archiveType).prepareJSON();
								if (!applicationToken.isEmpty()) {
									json.put("application_token", applicationToken);
								}
								Response httpResponse = webServiceManager.postToServers(
										"/mobile".concat("/get_archive"), json);
								InputStream is = null;
								if (httpResponse != null) {
									is = httpResponse.body().byteStream();
								}
								// The stream is closed even if extraction throws, and previews are
								// generated for the archive directory either way.
								try {
									planogramArchive.extract(is);
								} finally {
									IOHelper.closeQuietly(is);

									// necessary for creating a preview of photos
									ImageHelper.generatePreviews(new File(planogramArchive.directory.getAbsolutePath()), 2);
								}
							}
						}
					}
				}
			}
		} catch (IOException | JSONException | OutOfMemoryError e) {
			success = false;
			Logger.getInstance().writeLog(new LogItem(e));
			eventBus.post(new FSEvent(2,
					App.instance.getString(R.string.synchronization_download_data_not_finished)));
		}

		// The result is true only when package 0 and every later package passed checkResponse
		// without an exception, or when no update was reported.
		return success;
	}

	/**
	 * The task has no completion or activation handling of its own.
	 */
	@Override
	public final void onFinished() { }

	@Override
	public final void onActiveChanged(boolean activate) { }

	@Override
	public final boolean equals(Object o) {
		// Two download tasks are equal when their IDs match, whatever their other fields hold.
		return o instanceof SynchronizationTaskDownloadData
				&& (id == ((SynchronizationTaskDownloadData) o).id);
	}

	@Override
	public final boolean canReplace(SynchronizationTaskBase task) {
		// A download task never replaces another task.
		return false;
	}
}
