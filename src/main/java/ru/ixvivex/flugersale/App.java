package ru.ixvivex.flugersale;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import io.paperdb.Paper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.base.helper.database.GPSDBHelper;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;
import ru.ixvivex.flugersale.base.helper.database.SyncStatDBHelper;
import ru.ixvivex.flugersale.base.network.CrashReportSenderFactory;
import ru.ixvivex.flugersale.base.pojo.agent.AppUserAgent;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.base.pojo.entity.settings.AppSetting;

/**
 * Приложение: общее состояние (контекст, базы данных, пользователь, настройки) и отчёты о сбоях,
 * которые отправляются на сервер приложения (CrashReportSender).
 */
@ReportsCrashes(reportSenderFactoryClasses = CrashReportSenderFactory.class)
public class App extends Application implements Configuration.Provider {

    /**
     * Отладочная сборка: проверка пропуска курьера не выполняется.
     */
    public static final boolean DEBUG = false;

    /**
     * Разрешения, без которых приложение не работает (запрашиваются на заставке).
     */
    public static final String[] permissions = requiredPermissions();

    /**
     * Set in onCreate and null until then, so static callers must run after the application is
     * created.
     */
    public static App instance;
    public static Context context;

    /**
     * Демонстрационный режим: отдельная база данных, без синхронизации и трекинга.
     */
    public static boolean isDemo;

    /**
     * Выставляется после синхронизации, если есть новые оперативные задачи.
     */
    public static boolean initialized;

    /**
     * Текущий пользователь; null - перечитать из базы данных при следующем getCurrentUser().
     */
    public static AppUser user;

    /**
     * Настройки из таблицы settings (AppSettings.reloadSettings).
     */
    public static ConcurrentLinkedQueue<AppSetting> settings;

    public static WorkManager workManager;

    public static AppDBHelper appDb;
    public static GPSDBHelper gpsDb;
    public static MessageDBHelper messageDb;
    public static SyncStatDBHelper syncStatDb;
    public static ExchangeDBHelper exchangeDb;

    /**
     * Built once when the class loads, for the running SDK level. Example: on Android 13 it holds
     * fine and coarse location, camera and POST_NOTIFICATIONS; on Android 9 it holds the first
     * three plus phone state and write and read storage.
     */
    static String[] requiredPermissions() {
        ArrayList<String> list = new ArrayList<>();
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        list.add(Manifest.permission.CAMERA);
        // Below Android 10 the device id comes from the phone state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            list.add(Manifest.permission.READ_PHONE_STATE);
        }
        // From Android 11 on, files are reached through all-files access, which the splash screen
        // asks for separately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            list.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return list.toArray(new String[0]);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Initialized here rather than in onCreate so that crashes during the rest of start-up are
        // reported too.
        ACRA.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // Paper storage must be initialized before anything reads or writes it.
        Paper.init(this);
        workManager = WorkManager.getInstance(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Not named getUser(): Context has an instance getUser(), which a static method cannot hide.
     *
     * @return пользователь, вошедший в приложение, или null
     */
    public static synchronized AppUser getCurrentUser() {
        // A null result is not cached, so the database is asked again on every call until it
        // returns a user. The method is synchronized so that concurrent first calls load the user
        // only once.
        if (user == null) {
            user = AppUserAgent.getCurrentUser();
        }
        return user;
    }

    public static SharedPreferences getPreferences() {
        // Needs context, which is only set in onCreate.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default WorkManager configuration, supplied through this provider.
        return new Configuration.Builder().build();
    }
}
