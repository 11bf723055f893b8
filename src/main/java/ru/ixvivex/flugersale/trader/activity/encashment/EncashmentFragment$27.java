/*
 * Completion listener for a location task that feeds coordinates into the owning fragment. When
 * the task's j() value is non-null, its latitude and longitude go to the location label and to the
 * fragment's latitude and longitude strings, then isWithinTradePoint runs and locationReady is
 * set. Otherwise it builds a LocationRequest and an inline LocationCallback that applies each
 * reported location the same way, and registers them through locationClient.g unless both fine and
 * coarse location permission are denied.
 */
package ru.ixvivex.flugersale.trader.activity.encashment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Показывает последние известные координаты; если их нет, запрашивает обновление местоположения.
 */
class EncashmentFragment$27 implements OnCompleteListener<Location>{

    public final EncashmentFragment fragment;
    public EncashmentFragment$27(EncashmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Task<Location> location) {
        // A null value sends control to the request path below, leaving the label, the coordinate
        // strings and locationReady untouched until a callback fires.
        if (location.j() != null) {
            Double lat = location.j().getLatitude();
            Double lon = location.j().getLongitude();
            // Label text is the location_gps string, a space, then latitude and longitude joined
            // by " , "; the callback below builds the same text without the space after the
            // string.
            fragment.binding.tvLocation.setText(fragment.q(R.string.location_gps) + " " + lat + " , " + lon);
            fragment.latitude = lat.toString();
            fragment.longitude = lon.toString();
            // isWithinTradePoint runs before locationReady is set, so any read of that flag inside
            // it still sees the previous value.
            fragment.isWithinTradePoint();
            fragment.locationReady = true;

            // Once a last-known location is in hand, the fragment's stored callback field is
            // passed to locationClient.e.
            fragment.locationClient.e(fragment.locationCallback);
        } else {
            // The request is set up through its fields and methods directly; 5 * 60_000L and
            // 60_000L * 5 both come to 300000 ms.
            LocationRequest mLocationRequest = new LocationRequest();
            mLocationRequest.c = 100;
            mLocationRequest.V(5 * 60_000L); //updates every 5 minutes
            // Called statically on the class, so this call is given no reference to
            // mLocationRequest.
            LocationRequest.j0(60_000L * 5);
            mLocationRequest.h = true;
            mLocationRequest.g = 60_000L * 5;
            mLocationRequest.e0(1);

            // Each LocationResult is handled like the last-known branch: the V() location fills
            // the label and coordinate strings, then isWithinTradePoint runs and locationReady is
            // set.
            LocationCallback callback = new LocationCallback() {
                @Override
                public final void a(LocationResult locationResult) {
                    Location location = locationResult.V();
                    Double lat = location.getLatitude();
                    Double lon = location.getLongitude();
                    TextView lbl_location = fragment.binding.tvLocation;
                    lbl_location.setText(fragment.q(R.string.location_gps) + lat + " , " + lon);
                    fragment.latitude = lat.toString();
                    fragment.longitude = lon.toString();
                    fragment.isWithinTradePoint();
                    fragment.locationReady = true;
                }
            };

            // The new callback goes to locationClient.e before the permission check, so this
            // happens even when the method returns early below.
            fragment.locationClient.e(callback);
            // The method returns only when both fine and coarse permission are denied; either one
            // granted lets the request through.
            if (ContextCompat.a(fragment.k(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.a(fragment.k(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Looper.myLooper() returns the calling thread's looper, or null if that thread has
            // none; the request is passed wrapped by zzba.V.
            fragment.locationClient.g(zzba.V(mLocationRequest), callback, Looper.myLooper(), null, 2436);
        }
    }
}
