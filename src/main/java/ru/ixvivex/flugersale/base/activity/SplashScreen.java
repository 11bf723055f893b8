/*
 * Opens the app full screen, checks for banned packages and hosts the splash fragment. Over the
 * bus it receives a list of permissions and requests them, first showing an explanation dialog if
 * fine location is missing, and also asks for all-files access on Android 11 and later. The grant
 * results decide between launching the start screen and the Exit screen. It is registered on the
 * bus only between onResume and onPause.
 */
package ru.ixvivex.flugersale.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.activity.splash.SplashScreenFragment;
import ru.ixvivex.flugersale.base.helper.AppHelper;
import ru.ixvivex.flugersale.base.helper.SplashScreenHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Стартовое (заставочное) активити приложения.
 */
public final class SplashScreen extends FragmentActivity {

	/**
	 * Шина данных
	 */
	public static Bus bus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature must be requested before setContentView; the fullscreen flag hides
		// the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_splash);
		bus = EventBus.getBus();
		// When hasNoBannedPackages returns false, Exit is opened with a warning under the
		// "message" key that Exit reads.
		boolean isLock = AppHelper.hasNoBannedPackages();
		if (!isLock) {
			Bundle bundle = new Bundle();
			bundle.putString("message", getString(R.string.coordinate_change_warning));
			ActivityHelper.startActivity(this, Exit.class, bundle, true);
		}
		FragmentManager fm = getSupportFragmentManager();
		// A fragment already found under the tag "splash" is reused; otherwise a new one is
		// created.
		SplashScreenFragment fragment = (SplashScreenFragment) fm.findFragmentByTag("splash");
		if (fragment == null) {
			fragment = new SplashScreenFragment();
		}
		// отмечаем в настройках, что ярлык приложения добавлен
		if (!PreferenceManager.getDefaultSharedPreferences(App.instance).getBoolean("is_shortcut_added", false)) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.instance).edit();
			editor.putBoolean("is_shortcut_added", true);
			editor.apply();
		}
		final FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.container, fragment, null);
		ft.commit();
	}

	@Override
	public void onPause() {
		super.onPause();
		bus.unregister(this);
	}

	@Subscribe
	public void onPermissionsRequested(final ArrayList<String> permissions) {
		// Fine location is the only permission checked; when it is missing, the request is made
		// from the approve button of a dialog that cannot be cancelled.
		if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
			final SplashScreen activity = this;
			final AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setMessage(R.string.geolocation_resolution)
					.setCancelable(false)
					.setPositiveButton(R.string.to_approve, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Every request uses code 0, and onRequestPermissionsResult does not
							// look at the code.
							ActivityCompat.requestPermissions(
									activity,
									permissions.toArray(new String[permissions.size()]),
									0);
							activity.requestAllFilesAccess();
						}
					});
			android.app.AlertDialog alert = builder.create();
			alert.setTitle(R.string.attention_upper_case);
			alert.show();
		} else {
			ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 0);
			requestAllFilesAccess();
		}
	}

	private void requestAllFilesAccess() {
		// Runs only on Android 11 (API 30) and later while the app lacks all-files access; any
		// failure to open the system settings page is ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
			try {
				Uri uri = Uri.parse("package:ru.ixvivex.flugersale.playmarket");
				startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri));
			} catch (Exception ignored) {
			}
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
		// Starts true and ANDs in each result, so one denial makes it false: [GRANTED, DENIED]
		// gives false, and an empty array leaves it true.
		boolean permitted = true;
		for (int result : grantResults) {
			permitted &= result != PackageManager.PERMISSION_DENIED;
		}
		// Android 11 и более поздние: нужен также доступ ко всем файлам
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// Read at the moment results arrive, so unless all-files access is already granted by
			// then, the Exit screen is shown.
			permitted = Environment.isExternalStorageManager() && permitted;
		}
		if (permitted) {
			SplashScreenHelper.launchStartScreen(this);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("message", getString(R.string.all_permissions_required));
			ActivityHelper.startActivity(this, Exit.class, bundle, true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		bus.register(this);
	}
}
