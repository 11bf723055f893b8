package ru.ixvivex.flugersale.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.activity.Login;
import ru.ixvivex.flugersale.base.activity.Settings;
import ru.ixvivex.flugersale.base.activity.Synchronization;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;

/** Start, databases and permissions, routing, login with a seed password. */
public class StartTest extends AppTestBase {

    /** The five databases come from the asset scripts, Login follows the permissions; the trader signs in. */
    @Test
    public void startCreatesDatabasesAndTraderSignsIn() throws Exception {
        Activity splash = launch();
        approvePermissions(splash);
        for (String db : new String[]{"application_db", "exchange_db", "gps_db", "sync_stat_db", "message_db"}) {
            assertTrue(db, App.instance.getDatabasePath(db).exists());
        }
        assertEquals("servers row from the app's default setting", "http://127.0.0.1:8080",
                AppDBHelper.getInstance().queryString("SELECT url FROM servers WHERE priority = 1"));
        Activity login = next(splash);
        assertEquals(Login.class, login.getClass());

        // before the first synchronization the trader has no display setting: Synchronization opens
        Activity first = signIn(login, TRADER);
        assertEquals(Synchronization.class, first.getClass());
        assertEquals("Иванов Иван Иванович", App.getCurrentUser().getName());
        assertEquals(1, App.getCurrentUser().getRoleId());
    }

    /** A database of an earlier version (the app has no migration script for it) is brought to the app's version at the start. */
    @Test
    public void startUpgradesAnEarlierDatabase() throws Exception {
        startApp();
        SQLiteDatabase db = AppDBHelper.getInstance().getWritableDatabase();
        int version = db.getVersion();
        db.setVersion(version - 1);
        AppDBHelper.getInstance().close();
        App.appDb = null;
        assertEquals(Login.class, startApp().getClass());
        assertEquals(version, AppDBHelper.getInstance().getReadableDatabase().getVersion());
    }

    /**
     * The supervisor's start screen is the trade point list (work started at login); it opens before the
     * first synchronization, so the next start of the app shows the trade points downloaded then.
     */
    @Test
    public void supervisorStartsOnTradePointList() throws Exception {
        assertEquals(TradePointList.class, loginAndSync(SUPERVISOR).getClass());
        Activity home = startApp();
        idle(500);
        assertEquals(TradePointList.class, home.getClass());
        assertEquals(2, App.getCurrentUser().getRoleId());
        assertEquals("Клиентов: 8", ((TextView) home.findViewById(R.id.tv_trade_point_count)).getText().toString());

        // the drawer's service items (its other items: their own tests)
        clickDrawerItem(home, 101);
        assertEquals(Synchronization.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        clickDrawerItem(home, 100);
        assertEquals(Settings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
