// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient (20.0.0): the
// real one needs the Google Play services app on the device, a host that isn't here. This one asks Android's own
// LocationManager (every enabled provider but the passive one) and answers with real Tasks from play-services-tasks.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private static final Map<LocationCallback, LocationListener> listeners = new HashMap<>();
    private final LocationManager manager;

    public FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest fix that any enabled provider knows, or null. */
    public Task<Location> getLastLocation() {
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
            return Tasks.forResult(best);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        final int[] left = {request.getNumUpdates()};
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                if (--left[0] <= 0) removeLocationUpdates(callback);
            }
        };
        try {
            for (String provider : manager.getProviders(true)) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider) || LocationManager.GPS_PROVIDER.equals(provider)
                        && request.getPriority() != LocationRequest.PRIORITY_HIGH_ACCURACY) continue;
                // The fastest interval is ignored here, unlike the fused client, which honours it;
                // fixes from every provider count toward the update limit.
                manager.requestLocationUpdates(provider, request.getInterval(), 0, listener,
                        looper != null ? looper : Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            manager.removeUpdates(listener);
            return Tasks.forException(e);
        }
        synchronized (listeners) {
            listeners.put(callback, listener);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) manager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
