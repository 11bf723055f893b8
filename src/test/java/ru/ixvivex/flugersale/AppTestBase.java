package ru.ixvivex.flugersale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.paperdb.Paper;
import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.base.activity.SplashScreen;
import ru.ixvivex.flugersale.base.activity.Synchronization;
import ru.ixvivex.flugersale.base.activity.splash.SplashScreenFragment;
import ru.ixvivex.flugersale.base.network.service.SynchronizationService;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.ServerAgent;
import ru.ixvivex.flugersale.base.pojo.agent.SynchronizationStatisticsAgent;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.gps.TrackingService;
import ru.ixvivex.flugersale.trader.orm.OrmHelper;
import ru.ixvivex.framework.base.navdrawer.NavigationDrawerFragment;
import ru.ixvivex.framework.helper.NotificationHelper;
import stubserver.StubServer;

/**
 * Base of the app's tests and the start runner (not a *Test: surefire runs only its subclasses).
 * Does the host's part (the server stand-in on 127.0.0.1:8080, the package manager's uid, mounted
 * external storage, the system's activity and service lifecycle) and reaches the state a test
 * starts from through the app's own flow: start, permissions approved, login, first synchronization.
 * All subclasses keep this one configuration, so that they share one Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    /** Seed passwords of the stand-in: trader (role 1) and supervisor (role 2). */
    public static final String TRADER = "1111", SUPERVISOR = "2222";

    private final Map<Activity, ActivityController<? extends Activity>> activities = new LinkedHashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<SplashScreenFragment> splashes = new ArrayList<>();

    @Before
    public void setUpHost() throws Exception {
        // the sandbox is shared: the app's static caches still hold the previous test's databases
        App.user = null;
        App.appDb = null;
        App.gpsDb = null;
        App.messageDb = null;
        App.syncStatDb = null;
        App.exchangeDb = null;
        App.settings = null;
        App.initialized = false;
        ServerAgent.activeServer = null;
        ReportParams.params = null; // a confirmed visit leaves its trade point as the lists' filter
        SynchronizationWorker.instance = null;
        SynchronizationWorker.aborted = false;
        TrackingService.gpsTrackEnabled = true; // the previous test's downloaded setting
        TrackingService.isTracking = false;
        SynchronizationService.currentStatus = 0; // a destroyed service leaves 300, which the next Synchronization screen replays
        SynchronizationService.taskStatus = 0;
        setStatic(OrmHelper.class, "instance", null);
        setStatic(NotificationHelper.class, "instance", null);
        ((Map<?, ?>) getStatic(Paper.class, "mBookMap")).clear();
        ((Map<?, ?>) getStatic(FileProvider.class, "sCache")).clear(); // roots in the previous test's folders
        // so do the libraries' singletons: ACRA and WorkManager get this test's App, as in a new process
        setStatic(ACRA.class, "mApplication", null);
        ACRA.init(App.instance);
        if (((WorkManagerImpl) App.workManager).getApplicationContext() != App.instance) {
            WorkManagerImpl.setDelegate(null);
            setStatic(WorkManagerImpl.class, "sDefaultInstance", null);
            App.workManager = WorkManager.getInstance(App.instance);
        }

        StubServer.start(8080);
        shadowOf(App.instance.getPackageManager()).setPackagesForUid(App.instance.getApplicationInfo().uid,
                App.instance.getPackageName());
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a device's zygote has the graphics loaded before the app runs; loaded here on the main thread, because
        // Robolectric loading them from two of the app's threads at once aborts the JVM (JniConstants)
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        // the system creates the manifest's content providers at the app's start (Picasso takes its context there)
        for (ProviderInfo p : App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
    }

    @After
    public void tearDownHost() throws Exception {
        waitFor(() -> SynchronizationWorker.instance == null || !SynchronizationWorker.instance.running, 60000);
        // a splash screen's database steps run on after it (SplashScreenFragment.executor): they end in this test, not the next
        waitFor(() -> splashes.stream().allMatch(f -> f.migrationTask == null
                || f.migrationTask.isFinalStep && f.migrationTask.getStatus() == AsyncTask.Status.FINISHED), 30000);
        for (ActivityController<? extends Activity> c : activities.values()) c.close();
        for (ServiceController<? extends Service> c : services.values()) c.destroy();
        App.workManager.cancelAllWork();
        ShadowLooper.idleMainLooper();
        StubServer.stop();
    }

    /** Starts the launcher activity (SplashScreen) through the real App, as the home screen does. */
    protected Activity launch() throws Exception {
        Intent intent = App.instance.getPackageManager().getLaunchIntentForPackage(App.instance.getPackageName());
        return build(intent);
    }

    /** The user approves the app's permission request, if it asks (explanation dialog, permissions, all-files access). */
    protected void approvePermissions(Activity splash) throws Exception {
        waitFor(() -> shownDialog() != null || shadowOf(splash).getLastRequestedPermission() != null || hasNext(splash), 30000);
        if (shownDialog() != null) click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        if (shadowOf(splash).getLastRequestedPermission() == null) return; // granted before: nothing asked
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(App.instance).grantPermissions(asked);
        shadowOf(App.instance.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                App.instance.getApplicationInfo().uid, App.instance.getPackageName(), AppOpsManager.MODE_ALLOWED);
        splash.onRequestPermissionsResult(0, asked, new int[asked.length]);
    }

    /** Launch, permissions approved: the screen the app opens (Login when nobody is logged in). */
    protected Activity startApp() throws Exception {
        Activity splash = launch();
        approvePermissions(splash);
        return next(splash);
    }

    /** On the Login screen: types the password, signs in, accepts the welcome; the screen the app opens then. */
    protected Activity signIn(Activity login, String password) throws Exception {
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_sign_in).performClick();
        waitFor(() -> hasNext(login) || shownDialog() != null, 60000);
        if (!hasNext(login)) click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        Activity first = next(login);
        startServices();
        return first;
    }

    /** From the start: logged in with the password; the first screen after the welcome, services running. */
    protected Activity login(String password) throws Exception {
        return signIn(startApp(), password);
    }

    /** Waits for the first synchronization (run by the service the app started), following the screens the app opens. */
    protected Activity awaitFirstSync(Activity screen) throws Exception {
        Activity[] shown = {screen};
        waitFor(() -> {
            shown[0] = follow(shown[0]);
            return SynchronizationStatisticsAgent.getLastSyncDate() > 0 && !SynchronizationWorker.getInstance().running;
        }, 120000);
        idle(500);
        return follow(shown[0]);
    }

    /** The screens the app has started from this one, in turn; a start of the screen on top (singleTop) reaches it as a new intent. */
    private Activity follow(Activity shown) {
        while (hasNext(shown)) {
            if (shown.getClass().getName().equals(shadowOf(shown).peekNextStartedActivity().getComponent().getClassName())) {
                activities.get(shown).newIntent(shadowOf(shown).getNextStartedActivity());
            } else {
                shown = next(shown);
            }
        }
        return shown;
    }

    /** Logged in and synchronized once: the start screen of the user's role, with the stand-in's data. */
    protected Activity loginAndSync(String password) throws Exception {
        return awaitFirstSync(login(password));
    }

    /** The user starts a synchronization on its screen (drawer item Synchronization); returns that screen when the run has ended. */
    protected Activity synchronize() throws Exception {
        Activity screen = open(Synchronization.class, null);
        screen.findViewById(R.id.bt_launch).performClick();
        waitFor(() -> SynchronizationWorker.getInstance().running, 10000);
        waitFor(() -> !SynchronizationWorker.getInstance().running, 120000);
        idle(300);
        return screen;
    }

    /** Opens a screen the way the app does (ActivityHelper.startActivity: an Intent with the args as extras). */
    protected <T extends Activity> T open(Class<T> screen, Bundle args) throws Exception {
        Intent intent = new Intent(App.instance, screen);
        if (args != null) intent.putExtras(args);
        return screen.cast(build(intent));
    }

    /** Whether the app has started a screen of its own from this one (the system's screens are passed over). */
    protected static boolean hasNext(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).peekNextStartedActivity()) != null && intent.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
        }
        return intent != null;
    }

    /** The screen the app has started from this one; the system pauses and stops (or destroys) the old one. */
    protected Activity next(Activity from) {
        if (!hasNext(from)) throw new AssertionError("no next screen after " + from.getClass().getName());
        ActivityController<? extends Activity> old = activities.get(from);
        boolean shown = !from.isDestroyed(); // one that finished in onCreate was never shown
        if (shown) old.pause();
        Activity next = build(shadowOf(from).getNextStartedActivity());
        if (shown) old.stop();
        if (from.isFinishing()) {
            if (shown) old.destroy();
            activities.remove(from);
        }
        return next;
    }

    /** The user goes back from this screen (Back), unless it has closed itself: the screen under it shows again. */
    protected void back(Activity from, Activity under) {
        if (!from.isFinishing()) from.onBackPressed();
        ActivityController<? extends Activity> c = activities.remove(from);
        c.pause().stop().destroy();
        activities.get(under).restart().resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A screen of another app (camera, mail ...) that this screen started for a result answers: the
     * system stops this screen while the other one runs, then restarts it, delivers the result and resumes it.
     */
    protected void answer(Activity screen, Intent request, int resultCode, Intent data) {
        ActivityController<? extends Activity> c = activities.get(screen);
        c.pause().stop().restart();
        shadowOf(screen).receiveResult(request, resultCode, data);
        c.resume();
        ShadowLooper.idleMainLooper();
    }

    /** The device turns: the system recreates this screen from its saved state; the new screen. */
    protected Activity recreate(Activity screen) {
        ActivityController<? extends Activity> c = activities.remove(screen).recreate();
        activities.put(c.get(), c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** The host's part: the services that the app has started are created (once) and get their start commands. */
    protected void startServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(App.instance).getNextStartedService()) != null) {
            ServiceController<? extends Service> c = services.get(intent.getComponent().getClassName());
            if (c == null) {
                c = Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Service.class), intent).create();
                services.put(intent.getComponent().getClassName(), c);
            }
            c.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Taps the navigation drawer's item with this menu id (NavigationDrawerHelper's ids: 100 Settings, 102 end of work ...). */
    protected static void clickDrawerItem(Activity screen, int menuId) {
        ListView menu = ((BaseDrawerActivity) screen).drawerHost.binding.menuList;
        for (int i = 0; i < menu.getCount(); i++) {
            Object item = menu.getItemAtPosition(i);
            if (item instanceof NavigationDrawerFragment.DrawerItem && !((NavigationDrawerFragment.DrawerItem) item).section
                    && ((NavigationDrawerFragment.DrawerItem) item).menuId == menuId) {
                menu.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no drawer item " + menuId + " on " + screen.getClass().getName());
    }

    /** Opens the navigation drawer's item with this menu id; the screen it starts. */
    protected Activity drawer(Activity from, int menuId) throws Exception {
        clickDrawerItem(from, menuId);
        return next(from);
    }

    /** The service of that class that the host has created for the app (startServices), or null. */
    protected <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> c = services.get(type.getName());
        return c == null ? null : type.cast(c.get());
    }

    /** A finger's tap on the middle of the view's shown part (lists whose clicks come from touch, not performClick). */
    protected static void tap(View view) {
        touch(view, 50);
    }

    /** A finger held on the middle of the view's shown part past the long-press timeout. */
    protected static void longPress(View view) {
        touch(view, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(View view, long holdMs) {
        android.graphics.Rect shown = new android.graphics.Rect();
        if (!view.getGlobalVisibleRect(shown)) throw new AssertionError("not shown: " + view);
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        long t = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_UP, x, y, 0));
        // the finger rests: the next touch is no double tap
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 100, TimeUnit.MILLISECONDS);
    }

    /** Taps the toolbar's action once the screen shows it (a screen rebuilds its menu when its data has loaded). */
    protected static void clickAction(Activity screen, int id) throws InterruptedException {
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        waitFor(() -> menu.findItem(id) != null && menu.findItem(id).isVisible(), 10000);
        if (menu.findItem(id) == null || !menu.findItem(id).isVisible()) throw new AssertionError("action not shown: " + id);
        shadowOf(screen).clickMenuItem(id);
    }

    protected static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    protected static void click(Dialog dialog, int which) {
        if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(which).performClick();
        else ((android.app.AlertDialog) dialog).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The shown view whose text (or an empty field's hint) is this one, under v; or null. */
    protected static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && (text.contentEquals(((TextView) v).getText())
                || ((TextView) v).length() == 0 && text.equals(String.valueOf(((TextView) v).getHint())))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown texts under the view, " | " before each. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" | ").append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The texts of the shown text views with this id (0: all) under v, in layout order. */
    protected static List<String> texts(View v, int id) {
        List<String> texts = new ArrayList<>();
        texts(v, id, texts);
        return texts;
    }

    private static void texts(View v, int id, List<String> into) {
        if (v instanceof TextView && (id == 0 || v.getId() == id) && v.isShown()) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), id, into);
        }
    }

    /** The last row of the table that the app uploaded (the stand-in keeps the seed rows too). */
    protected static JsonObject uploaded(String table) {
        JsonObject last = null;
        for (JsonElement row : StubServer.kept(table)) {
            if (row.getAsJsonObject().has("_from")) last = row.getAsJsonObject();
        }
        if (last == null) throw new AssertionError("nothing uploaded to " + table);
        return last;
    }

    /** Runs the main looper for about ms milliseconds (background threads keep running meanwhile). */
    protected static void idle(long ms) throws InterruptedException {
        waitFor(() -> false, ms);
    }

    /** Runs the main looper until done holds or ms have passed. */
    protected static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
    }

    private Activity build(Intent intent) {
        ActivityController<? extends Activity> c;
        try {
            c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).create();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // as the system does: a screen that finishes in onCreate is destroyed without being started or resumed
        if (c.get().isFinishing()) c.destroy();
        else c.start().postCreate(null).resume().visible().topActivityResumed(true);
        if (c.get() instanceof SplashScreen && !c.get().isDestroyed()) {
            splashes.add((SplashScreenFragment) ((SplashScreen) c.get()).getSupportFragmentManager().findFragmentById(R.id.container));
        }
        activities.put(c.get(), c);
        return c.get();
    }

    private static Object getStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
