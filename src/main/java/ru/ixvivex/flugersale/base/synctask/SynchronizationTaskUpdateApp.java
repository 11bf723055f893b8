/*
 * Asks the server whether an app update exists, downloads the package when a link comes back,
 * writes it to app.apk in the Updates storage directory and starts the system installer. execute
 * posts SyncStatus messages on the bus as it moves from checking to downloading. It returns true
 * when the step is done or there is nothing to do, and false on a server error code or a failed
 * read, write or parse. The static SynchronizationWorker.appUpdateStarted flag is set true just
 * before the install intent is sent and reset to false in onFinished.
 */
package ru.ixvivex.flugersale.base.synctask;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncStatus;
import ru.ixvivex.flugersale.base.exception.FSAuthenticationException;
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.pojo.entity.network.request.AppUpdateRequest;
import ru.ixvivex.flugersale.base.pojo.entity.network.response.AppUpdateResponse;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.IOHelper;

public final class SynchronizationTaskUpdateApp extends SynchronizationTaskBase
{

    /**
     * Returns false for any task, so an update task never takes the place of another queued task.
     */
    @Override
    public boolean canReplace(SynchronizationTaskBase task) {
        return false;
    }

    @Override
    public void onActiveChanged(boolean isCompleted)
    {
        // не требуется
    }

    /**
     * Resets the shared flag from execute when the task ends, whether or not an install was
     * launched.
     */
    @Override
    public void onFinished() {
        SynchronizationWorker.appUpdateStarted = false;
    }

    @Override
    public boolean execute(WebServiceManager manager, Bus bus)
            throws FSAuthenticationException {

        bus.post(new SyncStatus(App.getContext().getString(R.string.synchronization_status_checking_app_update)));
        boolean isComplete = false;
        FileOutputStream fileOutputStream = null;
        try {
            AppUpdateRequest appUpdateRequest = new AppUpdateRequest(App.getContext());
            JSONObject requestJSON = appUpdateRequest.prepareJSON();
            // A request without a version field is skipped and still counts as complete, as does
            // an empty reply below.
            if (requestJSON != null && requestJSON.has("version")) {
                // The token is sent only when a non-empty one is stored; a missing preference
                // reads as "" and is left out.
                String token = App.getPreferences().getString("application_token", "");
                if (!token.isEmpty())
                    requestJSON.put("application_token", token);
                String result = manager.sendRequest(requestJSON);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject resultJSON = new JSONObject(result);
                    // getInt throws JSONException when error_code is missing, which lands in the
                    // catch and makes execute return false.
                    int errorCode = resultJSON.getInt("error_code");
                    switch (errorCode) {
                        case 0:
                            // The reply text is parsed a second time into a fresh JSONObject for
                            // the response wrapper.
                            AppUpdateResponse appUpdateResponse = new AppUpdateResponse(new JSONObject(result));
                            String link = appUpdateResponse.getLink();
                            // An empty or missing link means no update is offered; this case still
                            // ends with isComplete set to true.
                            if (!TextUtils.isEmpty(link)) {
                                bus.post(new SyncStatus(App.getContext().getString(R.string.synchronization_status_downloading_app_update)));
                                byte[] bytes = manager.downloadFile(link);
                                // A null download skips writing and installing but still counts as
                                // complete.
                                if (bytes != null) {
                                    File file = new File(AppPathsHelper.getAppStorageDir("Updates"), "app.apk");
                                    // Opening with append set to false truncates any earlier
                                    // app.apk, so each download replaces the previous file.
                                    fileOutputStream = new FileOutputStream(file, false);
                                    fileOutputStream.write(bytes, 0, bytes.length);
                                    fileOutputStream.flush();
                                    if (file.exists()) {
                                        SynchronizationWorker.appUpdateStarted = true;
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // Below API 24 a file Uri is passed straight to the
                                        // installer. From API 24 on, the file is shared through
                                        // FileProvider under the given authority, which has to
                                        // match a provider declared for the app, or getUriForFile
                                        // throws.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                        } else {
                                            App
                                                    .getContext()
                                                    .grantUriPermission(
                                                            "ru.ixvivex.flugersale.provider",
                                                            Uri.fromFile(file),
                                                            (Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                                    );

                                            Uri fileUri = FileProvider
                                                    .getUriForFile(App.getContext(), "ru.ixvivex.flugersale.provider", file);
                                            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                                        }

                                        // NEW_TASK is needed because the activity is started from
                                        // the application context, not from an activity. The grant
                                        // flags let the installer open the content Uri.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        App.getContext().startActivity(intent);
                                    }
                                }
                            }
                            // Also reached when no link or no bytes came back, so an update check
                            // that finds nothing still counts as success.
                            isComplete = true;
                            break;
                        case 2:
                            // Leaves execute as the declared exception; the finally block still
                            // closes the stream.
                            throw new FSAuthenticationException();
                        case 6:
                            // Codes 6 and 7, and any other code not handled above, post an FSEvent
                            // with a matching message and leave isComplete false.
                            bus.post(new FSEvent(
                                    2,
                                    App.getContext().getString(R.string.error_device_blocked)
                            ));
                            break;
                        case 7:
                            bus.post(new FSEvent(
                                    2,
                                    App.getContext().getString(R.string.error_device_wrong)
                            ));
                            break;
                        default:
                            bus.post(new FSEvent(
                                    2,
                                    App.getContext().getString(R.string.synchronization_update_app_not_finished)
                            ));
                            break;
                    }
                } else {
                    isComplete = true;
                }
            } else {
                isComplete = true;
            }
        } catch (IOException | JSONException | OutOfMemoryError e) {
            Logger.getInstance().writeLog(new LogItem(e));
        } finally {
            // Runs on every path, including the authentication exception, so a partly written file
            // handle is not left open.
            IOHelper.closeQuietly(fileOutputStream);
        }

        return isComplete;
    }

    /**
     * Two update tasks are equal when their id fields match; id comes from the base class.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof SynchronizationTaskUpdateApp)
                && (this.id == ((SynchronizationTaskUpdateApp) obj).id);
    }

}
