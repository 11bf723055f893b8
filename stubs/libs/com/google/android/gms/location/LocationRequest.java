// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest (20.0.0), read by the
// FusedLocationProviderClient stand-in beside it (the real client needs the Google Play services app). Only the
// members that the app calls.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = 102;
    private long interval = 3_600_000L;
    private long fastestInterval = 600_000L;
    private int numUpdates = Integer.MAX_VALUE;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        // No check here, so zero stops after the first fix; the library rejects a count of zero or
        // less.
        this.numUpdates = numUpdates;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getInterval() {
        return interval;
    }

    public int getNumUpdates() {
        return numUpdates;
    }
}
