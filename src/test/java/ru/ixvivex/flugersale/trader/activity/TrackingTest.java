package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.TrackAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TrackPoint;
import ru.ixvivex.framework.helper.DateHelper;

/** The tracking screen lists today's recorded fixes, newest first; the app's start drops older days. */
public class TrackingTest extends AppTestBase {

    @Test
    public void todaysTrackNewestFirst() throws Exception {
        loginAndSync(TRADER);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        long midnight = today.getTimeInMillis();
        record(fix(LocationManager.GPS_PROVIDER, 55.0, 37.0, 5, midnight - 3_600_000L, 0));      // yesterday
        record(fix(LocationManager.NETWORK_PROVIDER, 55.865, 37.541, 40, midnight + 60_000L, 0));
        Location latest = fix(LocationManager.GPS_PROVIDER, 55.8731, 37.5342, 10, midnight + 120_000L, 9);
        record(latest);

        // the next start of the app keeps today's points only
        Activity tracking = drawer(startApp(), 4);
        assertEquals(Tracking.class, tracking.getClass());
        idle(500);
        RecyclerView list = tracking.findViewById(R.id.lv_object);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals(DateHelper.dateTimeSecondsFormat.format(latest.getTime()), text(first, R.id.tv_time));
        assertEquals("55.873100", text(first, R.id.tv_latitude));
        assertEquals("37.534200", text(first, R.id.tv_longitude));
        assertEquals("Точность: 15 м", text(first, R.id.tv_accuracy)); // 10 m reported / 0.68, rounded up
        assertEquals("Источник: GPS", text(first, R.id.tv_provider));
        assertEquals("Спутники: видно 9, используется 7", text(first, R.id.tv_satellites_info));
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Источник: сеть", text(second, R.id.tv_provider));
        assertEquals(View.GONE, second.findViewById(R.id.tv_satellites_info).getVisibility());
    }

    private static Location fix(String provider, double lat, double lon, float accuracy, long time, int satellites) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(accuracy);
        l.setTime(time);
        if (satellites > 0) {
            Bundle extras = new Bundle();
            extras.putInt("satellites", satellites);
            extras.putInt("satellites_used", satellites - 2);
            l.setExtras(extras);
        }
        return l;
    }

    /** What the tracking worker does with a fix the location client gives. */
    private static void record(Location location) {
        TrackAgent.getInstance().saveTrackPoint(new TrackPoint(location));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
