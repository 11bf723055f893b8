/*
 * Opens one app database on a background thread so that its migration runs. Then, on the main
 * thread, it tunes that database and either asks the splash fragment for the next step or, at the
 * final step, finishes startup. While a task runs it is registered on a shared Otto bus. Bus
 * events set its success and delay flags and forward progress to the fragment. The fragment chains
 * tasks on a single-thread executor, one step index after another, until it reaches the task
 * marked final.
 */
package ru.ixvivex.flugersale.base.activity.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteClosable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.acra.ACRA;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.SplashScreenHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.helper.database.GPSDBHelper;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;
import ru.ixvivex.flugersale.base.helper.database.SyncStatDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.agent.ServerAgent;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.pojo.entity.settings.Server;
import ru.ixvivex.framework.eventbus.EventBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class MigrateDatabaseTask extends AsyncTask {

	// Static, and reassigned by every constructor; each task registers on it in doInBackground and
	// unregisters in onPostExecute, so a task hears events only between those two points.
	public static Bus bus;
	public final SplashScreenFragment fragment;
	// When true, onPostExecute finishes startup instead of asking the fragment for the next step.
	public final boolean isFinalStep;
	// Selects the database: 0 App, 1 Exchange, 2 GPS, 3 SyncStat, 4 Message; any other value opens
	// nothing, and the task then only waits out the delay.
	public final int stepIndex;
	public final SplashScreenFragment fragmentRef;
	public boolean succeeded, skipDelay;

	@SuppressWarnings("unchecked")
	public MigrateDatabaseTask(SplashScreenFragment fragment, int stepIndex, boolean isFinalStep) {
		bus = EventBus.getBus();
		this.fragment = fragment;
		this.isFinalStep = isFinalStep;
		this.stepIndex = stepIndex;
		this.fragmentRef = fragment;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		// Registering before the database is opened lets this task receive the events posted
		// during the migration.
		bus.register(this);
		// opening the database for writing runs its migration
		SQLiteClosable database = null;
		switch (stepIndex) {
			case 0:
				database = AppDBHelper.getInstance().getWritableDatabase();
				break;
			case 1:
				database = ExchangeDBHelper.getInstance().getWritableDatabase();
				break;
			case 2:
				database = GPSDBHelper.getInstance().getWritableDatabase();
				break;
			case 3:
				database = SyncStatDBHelper.getInstance().getWritableDatabase();
				break;
			case 4:
				database = MessageDBHelper.getInstance().getWritableDatabase();
				break;
		}
		// Only the side effect of opening is needed, so the handle is closed at once.
		if (database != null) {
			database.close();
		}
		// Holds each step for 1500 ms unless a code 4 event arrived; an interrupt just ends the
		// pause early.
		if (!skipDelay) {
			try {
				TimeUnit.MILLISECONDS.sleep(1500);
			} catch (InterruptedException e) {
			}
		}
		return null;
	}

	@Subscribe
	public void onMigrationEvent(FSEvent event) {
		switch (event.code) {
			case 7:
				succeeded = true;
				break;
			case 8:
				// migration failed
				succeeded = false;
				Logger.getInstance().writeLog(new LogItem((Exception) event.data));
				break;
			case 4:
				skipDelay = true;
				break;
			case 5:
				skipDelay = false;
				break;
			case 6:
				succeeded = false;
				break;
			case 3:
				// progress update for the splash screen
				if (fragmentRef != null) {
					fragmentRef.handleMigrationEvent(event);
				}
				break;
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		if (succeeded) {
			try {
				switch (stepIndex) {
					case 0:
						AppDBHelper.getInstance().applySynchronousPragma();
						AppDBHelper.getInstance().execSQL("PRAGMA threads = " + Runtime.getRuntime().availableProcessors() * 2);
						break;
					case 1:
						ExchangeDBHelper.getInstance().applySynchronousPragma();
						ExchangeDBHelper.getInstance().execSQL("PRAGMA threads = " + Runtime.getRuntime().availableProcessors() * 2);
						break;
					case 2:
						GPSDBHelper.getInstance().applySynchronousPragma();
						break;
					case 3:
						SyncStatDBHelper.getInstance().applySynchronousPragma();
						break;
					case 4:
						MessageDBHelper.getInstance().applySynchronousPragma();
						break;
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
		if (isFinalStep) {
			// getInstance is called before the static activeServer is read. If no server is
			// active, loadActiveServer fills it in. Either way the row is rewritten in the servers
			// table, but priority is set to 1 only in the first branch.
			ServerAgent.getInstance();
			Server activeServer = ServerAgent.activeServer;
			if (activeServer != null) {
				activeServer.setPriority(1);
				AppDBHelper.getInstance().replaceRow("servers",
						ServerAgent.activeServer.extractContentValues());
			} else {
				ServerAgent.loadActiveServer();
				AppDBHelper.getInstance().replaceRow("servers",
						ServerAgent.activeServer.extractContentValues());
			}
			final Activity activity = fragment.getActivity();
			if (activity == null) {
				// the splash screen was closed while the databases were opened: no screen to open
				bus.unregister(this);
				return;
			}
			// Permissions from App.permissions that are not yet granted are posted on the bus for
			// the app to request, and the start screen is not launched from here in that case.
			ArrayList<String> unGrantedPermissions = new ArrayList<>();
			for (String permission : App.permissions) {
				if (ContextCompat.checkSelfPermission(App.instance, permission) != PackageManager.PERMISSION_GRANTED) {
					unGrantedPermissions.add(permission);
				}
			}
			if (!unGrantedPermissions.isEmpty()) {
				EventBus.reregisterAndPost(App.instance, unGrantedPermissions);
			} else {
				// On Android 11 and later, all-files access is also needed. The app-specific
				// settings screen is tried first, falling back to the general one if that start
				// throws. Access is checked again right away; if it is still missing, the splash
				// activity finishes.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					if (!Environment.isExternalStorageManager()) {
						try {
							Uri uri = Uri.parse("package:ru.ixvivex.flugersale.playmarket");
							Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							App.instance.startActivity(intent);
						} catch (Exception ex) {
							Uri uri = Uri.parse("package:ru.ixvivex.flugersale.playmarket");
							Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							App.instance.startActivity(intent);
						}
					}
					if (!Environment.isExternalStorageManager()) {
						activity.finish();
					} else {
						SplashScreenHelper.launchStartScreen(activity);
					}
				} else {
					SplashScreenHelper.launchStartScreen(activity);
				}
			}
		} else {
			// Code 9 is sent whether or not this step succeeded, so the chain continues after a
			// failed migration.
			if (fragmentRef != null) {
				// this database is done, move on to the next one
				fragmentRef.handleMigrationEvent(new FSEvent(9));
			}
		}
		bus.unregister(this);
	}
}
