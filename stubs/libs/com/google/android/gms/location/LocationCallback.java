// Stand-in for Google Play services' com.google.android.gms.location.LocationCallback (20.0.0), called by the
// FusedLocationProviderClient stand-in beside it (the real client needs the Google Play services app).
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
