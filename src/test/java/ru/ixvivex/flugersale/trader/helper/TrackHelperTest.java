package ru.ixvivex.flugersale.trader.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.trader.gps.TrackingService;

/**
 * The welcome after the login starts the tracking session (TrackingService) and sets the
 * alarm that ends it at the track's finalize time (17:00 while no setting has been downloaded).
 */
public class TrackHelperTest extends AppTestBase {

    @Test
    public void trackingRunsUntilTheStopAlarm() throws Exception {
        login(TRADER);
        TrackingService service = service(TrackingService.class);
        assertTrue(TrackingService.isTracking);

        ShadowAlarmManager alarms = shadowOf(App.instance.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals("17:00", String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));

        // the alarm goes off: the stop receiver ends the session
        assertFalse(shadowOf(service).isStoppedBySelf());
        alarms.fireAlarm(alarm);
        idle(200);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
