package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for list_item_tracking_item (written by hand like the generated ones).
 */
public final class ListItemTrackingItemBinding {
    /**
     * Private, unlike the view fields; callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvLatitude;
    @NonNull
    public final TextView tvLongitude;
    @NonNull
    public final TextView tvAccuracy;
    @NonNull
    public final TextView tvProvider;
    @NonNull
    public final TextView tvSatellitesInfo;

    private ListItemTrackingItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTime, @NonNull TextView tvLatitude, @NonNull TextView tvLongitude, @NonNull TextView tvAccuracy, @NonNull TextView tvProvider, @NonNull TextView tvSatellitesInfo) {
        this.rootView = rootView;
        this.tvTime = tvTime;
        this.tvLatitude = tvLatitude;
        this.tvLongitude = tvLongitude;
        this.tvAccuracy = tvAccuracy;
        this.tvProvider = tvProvider;
        this.tvSatellitesInfo = tvSatellitesInfo;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_* attributes of the row's root are ignored.
     */
    @NonNull
    public static ListItemTrackingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is only valid with a non-null parent. Passing the parent even when
     * attachToParent is false still turns the root's layout_* attributes into layout params.
     */
    @NonNull
    public static ListItemTrackingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so this returns the row itself, which bind needs as its
        // root. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.list_item_tracking_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException for the first of the six ids, in the order below, that has no
     * view under rootView. rootView must be a LinearLayout, or the cast at the end throws
     * ClassCastException.
     */
    @NonNull
    public static ListItemTrackingItemBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tv_latitude;
            TextView tvLatitude = ViewBindings.findChildViewById(rootView, id);
            if (tvLatitude == null) {
                break missingId;
            }
            id = R.id.tv_longitude;
            TextView tvLongitude = ViewBindings.findChildViewById(rootView, id);
            if (tvLongitude == null) {
                break missingId;
            }
            id = R.id.tv_accuracy;
            TextView tvAccuracy = ViewBindings.findChildViewById(rootView, id);
            if (tvAccuracy == null) {
                break missingId;
            }
            id = R.id.tv_provider;
            TextView tvProvider = ViewBindings.findChildViewById(rootView, id);
            if (tvProvider == null) {
                break missingId;
            }
            id = R.id.tv_satellites_info;
            TextView tvSatellitesInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvSatellitesInfo == null) {
                break missingId;
            }
            // Reached only when all six views were found.
            return new ListItemTrackingItemBinding((LinearLayout) rootView, tvTime, tvLatitude, tvLongitude, tvAccuracy, tvProvider, tvSatellitesInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
