package ru.ixvivex.flugersale.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Calendar;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.GPSDBHelper;
import stubserver.StubServer;

/**
 * With GPS tracking on, the worker that the login hands to WorkManager records the device's
 * fix every 13 s in the track (stamped with the user's zone) and every sync_time starts a
 * synchronization, which sends the track. The test skips the worker's 13 s pauses (each interrupt
 * ends one pause, as the worker allows) instead of waiting them out.
 */
public class LocationWorkerTest extends AppTestBase {

    @Test
    public void trackIsRecordedAndSent() throws Exception {
        // the company turns tracking on until 23:59 (the test needs a finalize time still to come today:
        // in the day's last minutes it waits for the next day)
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.HOUR_OF_DAY) == 23 && now.get(Calendar.MINUTE) >= 57) {
            Thread.sleep((60 - now.get(Calendar.MINUTE)) * 60000L - now.get(Calendar.SECOND) * 1000L + 1000);
        }
        StubServer.change("settings", "key", json("{key: 'is_gps_track_enabled', value: '1'}"));
        StubServer.change("settings", "key", json("{key: 'finalize_track_at', value: '23:59'}"));
        LocationManager manager = App.instance.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.8731);
        fix.setLongitude(37.5342);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager shadow = shadowOf(manager);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadow.simulateLocation(fix);

        loginAndSync(TRADER);
        long time = fix.getTime() / 1000;
        GPSDBHelper gps = GPSDBHelper.getInstance();
        // the worker may start before the settings are read: it then checks again 10 s later (after 17:00, the
        // finalize time's default), and pauses 13 s before its first fix
        waitFor(() -> gps.queryInt("SELECT COUNT(*) FROM gps_track WHERE time = ?", time) == 1, 40000);
        assertEquals(55.8731, gps.queryDouble("SELECT latitude FROM gps_track WHERE time = ?", time), 1e-6);
        assertEquals(11, gps.queryInt("SELECT zone_id FROM gps_track WHERE time = ?", time));

        // every sync_time (30 minutes: 130 pauses) the worker starts a synchronization
        waitFor(() -> interruptWorkers() == 0 || StubServer.kept("gps_track").toString().contains("55.8731"), 30000);
        String sent = StubServer.kept("gps_track").toString();
        assertTrue(sent, sent.contains("\"latitude\":55.8731") && sent.contains("\"zone_id\":11"));
    }

    @After
    public void endTracking() throws Exception {
        // the work day ends: the worker's loop stops
        if (App.user != null) App.user.setWorkAuthState("logged_out");
        waitFor(() -> interruptWorkers() == 0, 20000);
    }

    /** Ends the current pause of every running LocationWorker; how many there are. */
    private static int interruptWorkers() {
        int count = 0;
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().equals(LocationWorker.class.getName()) && frame.getMethodName().equals("doWork")) {
                    e.getKey().interrupt();
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
