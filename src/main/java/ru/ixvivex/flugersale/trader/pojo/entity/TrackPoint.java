package ru.ixvivex.flugersale.trader.pojo.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * One point of the GPS track (table gps_track of gps_db). The time is in seconds.
 */
public final class TrackPoint {
    private double latitude;
    private double longitude;
    private float accuracy;
    private float bearing;
    private long time;
    private String provider;
    private int zoneId;
    private int satellitesOverall;
    private int satellitesActive;

    /**
     * Rebuilds a point from a track row. The provider comes from the caller, not from the row, and
     * bearing is never read, so it stays 0.
     */
    public TrackPoint(String provider, Cursor cursor) {
        this.provider = provider;
        this.latitude = DBHelper.readDouble("latitude", cursor);
        this.longitude = DBHelper.readDouble("longitude", cursor);
        this.accuracy = DBHelper.readDouble("accuracy", cursor).floatValue();
        // The stored time is already in seconds, so it is taken as is.
        this.time = DBHelper.readInt("time", cursor);
        this.zoneId = DBHelper.readInt("zone_id", cursor);
        this.satellitesOverall = DBHelper.readInt("satellites_cnt_overall", cursor);
        this.satellitesActive = DBHelper.readInt("satellites_cnt_active", cursor);
    }

    public TrackPoint(Location location) {
        this.provider = location.getProvider();
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.accuracy = location.getAccuracy();
        this.bearing = location.getBearing();
        // Location time is in milliseconds and the track keeps seconds, e.g. 1700000000750 becomes
        // 1700000000.
        this.time = location.getTime() / 1000;
        Bundle extras = location.getExtras();
        // Without extras both satellite counts stay 0. The zone id stays 0 here until setZoneId is
        // called.
        if (extras != null) {
            this.satellitesOverall = extras.getInt("satellites", 0);
            // When satellites_used is absent, the active count falls back to the overall count.
            this.satellitesActive = extras.getInt("satellites_used", this.satellitesOverall);
        }
    }

    /**
     * Row for the track table. Bearing is not written, and every new row is marked unsent with
     * is_unsent = 1.
     */
    public ContentValues extractContentValues() {
        ContentValues values = new ContentValues();
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("accuracy", accuracy);
        values.put("time", time);
        values.put("provider", provider);
        values.put("zone_id", zoneId);
        values.put("satellites_cnt_overall", satellitesOverall);
        values.put("satellites_cnt_active", satellitesActive);
        values.put("is_unsent", 1);
        return values;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    /**
     * Direction of travel in degrees; 0 for points read from the track table.
     */
    public float getBearing() {
        return bearing;
    }

    public long getTime() {
        return time;
    }

    public String getProvider() {
        return provider;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public int getSatellitesOverall() {
        return satellitesOverall;
    }

    public int getSatellitesActive() {
        return satellitesActive;
    }
}
