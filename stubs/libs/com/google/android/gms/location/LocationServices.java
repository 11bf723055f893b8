// Stand-in for Google Play services' com.google.android.gms.location.LocationServices (play-services-location
// 20.0.0): the real client needs the Google Play services app on the device, a host that isn't here. This one works
// from Android's own LocationManager. Only the members that the app calls.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
