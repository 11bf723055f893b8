package ru.ixvivex.flugersale.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.activity.Exit;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;

/** The banned-package lock (a check that stays in force) and its rules. */
public class AppHelperTest extends AppTestBase {

    /** A package of the stand-in's list, installed after the sync, locks the app out to Exit at its next start. */
    @Test
    public void bannedPackageFromTheServerListLocksTheAppOut() throws Exception {
        loginAndSync(TRADER);
        assertEquals(3, AppDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM list_banned_packages"));
        install("com.lexa.fakegps");

        Activity splash = launch();
        Activity exit = next(splash);
        assertEquals(Exit.class, exit.getClass());
        assertEquals(App.instance.getString(R.string.coordinate_change_warning),
                ((TextView) exit.findViewById(R.id.tvExitMessage)).getText().toString());
        idle(2000);
        assertFalse("nothing opens behind the lock", hasNext(splash) || hasNext(exit));
        assertFalse(App.getCurrentUser().isLoggedIn());
    }

    /** A missing or empty list passes; only an installed package whose name equals a listed name locks. */
    @Test
    public void onlyAnExactNameOfTheListLocks() {
        AppDBHelper db = AppDBHelper.getInstance();
        install("com.lexa.fakegps");
        assertTrue("empty list", AppHelper.hasNoBannedPackages());
        for (String name : new String[]{"com.lexa", "com.lexa.fakegps.pro", "COM.LEXA.FAKEGPS", " com.lexa.fakegps"}) {
            banned(name);
        }
        assertTrue("names that only resemble an installed one", AppHelper.hasNoBannedPackages());
        banned("com.lexa.fakegps");
        assertFalse(AppHelper.hasNoBannedPackages());
        db.execSQL("DROP TABLE list_banned_packages");
        assertTrue("no list at all", AppHelper.hasNoBannedPackages());
    }

    private static void banned(String name) {
        ContentValues row = new ContentValues();
        row.put("name", name);
        AppDBHelper.getInstance().insertRow("list_banned_packages", row);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(App.instance.getPackageManager()).installPackage(info);
    }
}
