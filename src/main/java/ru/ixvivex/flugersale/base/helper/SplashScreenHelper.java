/*
 * Chooses and opens the first screen after the splash, preparing the session on the way. A
 * logged-in user gets the trade point list (demo) or the configured start activity, after one-time
 * demo data extraction, sync service start, trimming of old GPS points, tracking start and the
 * periodic workers. Anyone else is sent to Login. The intent is started from the given activity,
 * which is then finished, or from the application context.
 */
package ru.ixvivex.flugersale.base.helper;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.osmdroid.config.Configuration;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.activity.Login;
import ru.ixvivex.flugersale.base.helper.database.GPSDBHelper;
import ru.ixvivex.flugersale.base.network.service.SynchronizationService;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.agent.SynchronizationStatisticsAgent;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.pojo.entity.settings.AppSetting;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.dataarchive.TradePointPlanogramDataArchive;
import ru.ixvivex.flugersale.trader.gps.TrackingService;
import ru.ixvivex.flugersale.trader.helper.ImageHelper;
import ru.ixvivex.flugersale.trader.helper.TrackHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TrackAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.flugersale.trader.thread.downloadcatalogphotos.ExtractPhotosTask;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.IOHelper;

public final class SplashScreenHelper {

	/**
	 * fromActivity may be null; launching then falls back to the application context.
	 */
	public static void launchStartScreen(Activity fromActivity) {
		Intent intent;
		if (App.getCurrentUser() != null && App.getCurrentUser().isLoggedIn()) {
			if (App.isDemo) {
				AppSettings.reloadSettings();
				AppSetting setting = AppSettings.findSetting("app_param_demo_is_data_extracted");
				// matches("true") with a plain literal needs the whole value to equal "true", so
				// anything else causes extraction to run on this launch.
				if (setting.getValue() == null || !setting.getValue().matches("true")) {
					boolean extracted = true;
					try {
						new ExtractPhotosTask(0).execute();
						new ExtractPhotosTask(1).execute();
						TradePointPlanogramDataArchive dataArchive = new TradePointPlanogramDataArchive();
						InputStream is = App.instance.getAssets().open("files/planogramm_images_archive.zip");
						// The inner finally closes the asset stream and still builds previews for
						// the archive directory even if extract throws; the IOException then
						// reaches the outer catch.
						try {
							dataArchive.extract(is);
						} finally {
							IOHelper.closeQuietly(is);
							ImageHelper.generatePreviews(new File(dataArchive.directory.getAbsolutePath()), 2);
						}
					} catch (IOException e) {
						extracted = false;
						Logger.getInstance().writeLog(new LogItem(e));
					} finally {
						// Runs whether or not extraction succeeded, so an IOException is recorded
						// as false instead of leaving the setting untouched.
						AppSettings.setDemoDataExtracted(extracted);
					}
				}
				Bundle bundle = new Bundle();
				bundle.putBoolean("to_t_list", true);
				// Clears search text left in this static field by an earlier session, so the list
				// opens unfiltered.
				TradePointList.searchQuery = "";
				intent = new Intent(App.instance, TradePointList.class);
				intent.putExtras(bundle);
				bundle.putBoolean("to_t_list", true);
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("to_t_list", true);
				TradePointList.searchQuery = "";
				intent = new Intent(App.instance, AppSettings.getStartActivityClass());
				intent.putExtras(bundle);
			}
			// The service is started only when currentStatus is 0 and never in demo mode.
			if (SynchronizationService.currentStatus == 0) {
				if (!App.isDemo) {
					Intent serviceIntent = new Intent(App.instance, SynchronizationService.class);
					App.instance.startService(serviceIntent);
				}
			}
			TrackAgent.getInstance();
			// drop GPS points recorded before the start of today
			int dayStart = DateHelper.startOfDay(DateHelper.nowSeconds());
			SQLiteDatabase db = GPSDBHelper.getInstance().getWritableDatabase();
			// The test is strict, so a point stamped exactly at dayStart is kept.
			db.delete("gps_track", "time < ?", new String[]{String.valueOf(dayStart)});
			if (!TrackingService.isTracking) {
				if (!App.isDemo) {
					TrackHelper.startTracking(App.instance);
				}
			}
			// The app-start log entry is written only while no work period has been started.
			if (!WorkDataAgent.isWorkStarted()) {
				Logger.getInstance().logAppStart();
			}
			// These workers and the osmdroid user agent are set up for every logged-in launch,
			// demo included, and are set before any map screen can request tiles.
			AppHelper.startPeriodicSync();
			AppHelper.startTrackingWorker();
			Configuration.getInstance().setUserAgentValue("ru.ixvivex.flugersale.playmarket");
		} else {
			intent = new Intent(App.instance, Login.class);
		}
		// Old traffic statistics are pruned on both the logged-in and login paths.
		SynchronizationStatisticsAgent.deleteOldTraffic();
		if (fromActivity != null) {
			fromActivity.startActivity(intent);
			fromActivity.finish();
		} else {
			// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
			// non-activity context such as the application.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			App.instance.startActivity(intent);
		}
	}
}
