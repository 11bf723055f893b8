package ru.ixvivex.flugersale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ru.ixvivex.flugersale.playmarket.R;
import stubserver.StubServer;

/**
 * The start command: mvn -q test -Dtest=StartApp
 * Runs the server stand-in on 127.0.0.1, starts the launcher activity through the real Application,
 * approves the permission request as a user would, logs in with a seed trader's password and walks on
 * as the app leads. Each screen's visible texts and a PNG of its window go to target/start/.
 * Not a *Test class, so plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final File dir = new File("target/start");
    private int screen;

    @Before
    public void startServer() throws Exception {
        StubServer.start(8080);
        // the host's part: the package manager knows which package runs under this uid
        shadowOf(App.instance.getPackageManager()).setPackagesForUid(App.instance.getApplicationInfo().uid,
                App.instance.getPackageName());
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Intent launch = App.instance.getPackageManager().getLaunchIntentForPackage(App.instance.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        write(splash, "splash");
        // the databases are created; then the app asks for its permissions
        waitFor(() -> ShadowDialog.getLatestDialog() != null || shadowOf(splash).getLastRequestedPermission() != null, 30000);
        if (ShadowDialog.getLatestDialog() != null) {
            write(splash, "permissions");
            click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        }
        // the user approves every permission and all-files access
        waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null, 10000);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(App.instance).grantPermissions(asked);
        AppOpsManager appOps = App.instance.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, App.instance.getApplicationInfo().uid,
                App.instance.getPackageName(), AppOpsManager.MODE_ALLOWED);
        int[] granted = new int[asked.length];
        splash.onRequestPermissionsResult(0, asked, granted);

        Activity login = next(splash);
        write(login, "login");
        ((TextView) login.findViewById(R.id.et_password)).setText("1111");
        login.findViewById(R.id.bt_sign_in).performClick();
        // the welcome dialog after the server has answered
        waitFor(() -> hasNext(login) || latestShown() != null, 180000);
        write(login, "login_answer");
        if (latestShown() != null) {
            click(latestShown(), DialogInterface.BUTTON_POSITIVE);
        }
        Activity first = next(login);
        startServices();
        idle(3000);
        write(first, "start");
        if (first.findViewById(R.id.bt_launch) != null) {
            // the synchronization screen: the user starts the first synchronization
            first.findViewById(R.id.bt_launch).performClick();
            TextView status = first.findViewById(R.id.tv_synchronization_status);
            String idleText = status.getText().toString();
            waitFor(() -> !status.getText().toString().equals(idleText), 60000);
            waitFor(() -> status.getText().toString().equals(idleText) || hasNext(first), 300000);
            write(first, "synchronized");
        }
        if (hasNext(first)) write(next(first), "next");
    }

    /** The host's part: the services that the app has started are created and run. */
    private static void startServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(App.instance).getNextStartedService()) != null) {
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
        }
    }

    private static Dialog latestShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static void click(Dialog dialog, int which) {
        if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(which).performClick();
        else ((android.app.AlertDialog) dialog).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Whether the app has started a screen of its own (requests to the system's screens are passed over). */
    private static boolean hasNext(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).peekNextStartedActivity()) != null && intent.getComponent() == null) {
            System.out.println("(not an app screen: " + shadowOf(from).getNextStartedActivity() + ")");
        }
        return intent != null;
    }

    private static Activity next(Activity from) throws Exception {
        hasNext(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no next screen after " + from.getClass().getName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static void idle(long ms) throws InterruptedException {
        waitFor(() -> false, ms);
    }

    private static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
    }

    /** Writes the visible texts of the window (dialogs included) and a PNG of it. */
    private void write(Activity activity, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        String base = String.format("%02d_%s", ++screen, name);
        StringBuilder tree = new StringBuilder("activity " + activity.getClass().getName() + "\n");
        View decor = activity.getWindow().getDecorView();
        dump(decor, 0, tree);
        Dialog dialog = latestShown();
        if (dialog != null) {
            tree.append("dialog\n");
            dump(dialog.getWindow().getDecorView(), 1, tree);
        }
        Files.write(new File(dir, base + ".txt").toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) dialog.getWindow().getDecorView().draw(canvas);
        try (OutputStream out = new FileOutputStream(new File(dir, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.print("== " + base + "\n" + tree);
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(" \"")
                    .append(((TextView) v).getText()).append("\"\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
