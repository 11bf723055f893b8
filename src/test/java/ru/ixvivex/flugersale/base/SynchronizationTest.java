package ru.ixvivex.flugersale.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.activity.TradePointList;

/** The first synchronization downloads the stand-in's data and applies every package. */
public class SynchronizationTest extends AppTestBase {

    @Test
    public void firstSyncDownloadsTheStandInsData() throws Exception {
        Activity home = loginAndSync(TRADER);
        assertEquals(TradePointList.class, home.getClass());
        AppDBHelper db = AppDBHelper.getInstance();
        // the stand-in gives the trader the five trade points of zone 11
        assertEquals(5, db.queryInt("SELECT COUNT(*) FROM trade_points WHERE zone_id = 11"));
        assertEquals(5, db.queryInt("SELECT COUNT(*) FROM trade_points"));
        assertEquals("ООО «Ромашка»", db.queryString("SELECT name FROM contractors WHERE id = 101"));
        assertTrue(db.queryInt("SELECT COUNT(*) FROM products") > 0);
        assertEquals(1, db.queryInt("SELECT value FROM work_data WHERE code = 'work_started'"));
        // every row was applied: no insert failed and the app logged no error
        assertEquals(0, db.queryInt("SELECT COUNT(*) FROM mobile_log WHERE key = 'error'"));
        assertTrue(ShadowLog.getLogsForTag("SQLiteDatabase").isEmpty());
    }
}
