package ru.ixvivex.flugersale.base.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import stubserver.StubServer;

/**
 * The session renewal and the zone-change rule: a session that the server no longer knows (error 2) is renewed
 * with the stored password and the run goes on; a new zone limits the work until the next
 * synchronization, which sends what is pending, wipes the local data and downloads it all again.
 */
public class SecurityTest extends AppTestBase {

    @Test
    public void expiredSessionIsRenewedAndTheRunGoesOn() throws Exception {
        loginAndSync(TRADER);
        String session = App.getCurrentUser().getSessionId();
        restartServer(); // the server forgets its sessions
        StubServer.change("trade_points", "id", json("{id: 201, signboard: 'Ромашка у метро'}"));

        synchronize();
        AppDBHelper db = AppDBHelper.getInstance();
        assertNotEquals(session, db.queryString("SELECT session_id FROM app_user WHERE id = 1"));
        assertEquals("downloaded after the new login", "Ромашка у метро",
                db.queryString("SELECT signboard FROM trade_points WHERE id = 201"));
        assertEquals(0, WorkDataAgent.getWorkingMode());
        assertFalse(WorkDataAgent.isZoneChanged());
    }

    @Test
    public void zoneChangeLimitsWorkUntilTheNextRunSendsWipesAndDownloads() throws Exception {
        loginAndSync(TRADER);
        restartServer();
        // the company moves the trader from zone 11 to zone 12, with that zone's trade points
        StubServer.change("users", "id", json("{id: 1, zone_id: 12, zone_name: 'Север-2'}"));
        for (int id = 201; id <= 208; id++) {
            StubServer.change("trade_points", "id", json("{id: " + id + ", _user: " + (id <= 205 ? "[2]" : "[1, 2, 3]") + "}"));
        }

        // the next run logs in again and finds the new zone: limited working mode, nothing wiped yet
        Activity screen = synchronize();
        AppDBHelper db = AppDBHelper.getInstance();
        assertEquals(1, WorkDataAgent.getWorkingMode());
        assertTrue(WorkDataAgent.isZoneChanged());
        assertEquals("the old zone until the wipe", 11, App.getCurrentUser().getZoneId());
        assertEquals(5, db.queryInt("SELECT COUNT(*) FROM trade_points WHERE id <= 205"));
        TextView message = screen.findViewById(R.id.tv_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(App.instance.getString(R.string.wm_limited_zone_changed), message.getText().toString());

        // the user synchronizes again: pending data is sent first, then everything is replaced
        Logger.writeLog(new LogItem("warning", "Работа в ограниченном режиме", true));
        screen = synchronize();
        assertTrue("sent before the wipe", StubServer.kept("mobile_log").toString().contains("Работа в ограниченном режиме"));
        assertEquals(0, db.queryInt("SELECT COUNT(*) FROM trade_points WHERE id <= 205"));
        assertEquals(3, db.queryInt("SELECT COUNT(*) FROM trade_points WHERE id IN (206, 207, 208)"));
        assertEquals(12, App.getCurrentUser().getZoneId());
        assertEquals(0, WorkDataAgent.getWorkingMode());
        assertFalse(WorkDataAgent.isZoneChanged());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_message).getVisibility());
    }

    private static void restartServer() throws Exception {
        StubServer.stop();
        StubServer.start(8080);
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
