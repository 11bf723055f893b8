package ru.ixvivex.flugersale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The start command: mvn -q test -Dtest=StartApp
 * Runs the server stand-in on 127.0.0.1, starts the launcher activity through the real Application,
 * approves the permission request as a user would, logs in with the seed trader's password and walks on
 * as the app leads: the first synchronization runs, then the app opens the trader's start screen.
 * Each screen's visible texts and a PNG of its window go to target/start/.
 * Not a *Test class, so plain `mvn test` skips it.
 */
public class StartApp extends AppTestBase {
    /**
     * Relative to the working directory, which under mvn is the module's folder.
     */
    private final File dir = new File("target/start");
    /**
     * Numbers the files in capture order.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        // Prints the app's log while the start runs.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        dir.mkdirs();
        Activity splash = launch();
        write(splash, "splash");
        // the databases are created; then the app asks for its permissions
        waitFor(() -> shownDialog() != null || shadowOf(splash).getLastRequestedPermission() != null, 30000);
        write(splash, "permissions");
        approvePermissions(splash);

        Activity login = next(splash);
        write(login, "login");
        ((TextView) login.findViewById(ru.ixvivex.flugersale.playmarket.R.id.et_password)).setText(TRADER);
        write(login, "login_password");
        Activity first = signIn(login, TRADER);
        idle(500);
        write(first, "first_screen");
        Activity home = awaitFirstSync(first);
        idle(1000);
        write(home, "start_screen");
    }

    /** Writes the visible texts of the window (dialogs included) and a PNG of it. */
    private void write(Activity activity, String name) throws Exception {
        idle(100);
        // For example, the third capture named "login" gives "03_login".
        String base = String.format("%02d_%s", ++screen, name);
        StringBuilder tree = new StringBuilder("activity " + activity.getClass().getName() + "\n");
        View decor = activity.getWindow().getDecorView();
        dump(decor, 0, tree);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            tree.append("dialog\n");
            dump(dialog.getWindow().getDecorView(), 1, tree);
        }
        Files.write(new File(dir, base + ".txt").toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
        // The size is at least 1 pixel, because createBitmap rejects a zero width or height before
        // the window is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // The dialog is drawn at the canvas origin over the screen, not where the system would
        // place it.
        if (dialog != null) dialog.getWindow().getDecorView().draw(canvas);
        try (OutputStream out = new FileOutputStream(new File(dir, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.print("== " + base + "\n" + tree);
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        // Hidden views are skipped together with everything under them.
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
