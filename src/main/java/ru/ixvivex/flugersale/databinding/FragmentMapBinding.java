package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import org.osmdroid.views.MapView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Layout binding of fragment_map: the map, the centring button and the focusable map frame that
 * takes the focus from the search field.
 */
public final class FragmentMapBinding {
    public final FrameLayout searchField;
    public final MapView mapView;
    public final Button searchButton;

    public FragmentMapBinding(FrameLayout searchField, MapView mapView, Button searchButton) {
        this.searchField = searchField;
        this.mapView = mapView;
        this.searchButton = searchButton;
    }

    public FrameLayout getRoot() {
        return searchField;
    }

    public static FragmentMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_map, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        int id = R.id.map_view;
        MapView mapView = ViewBindings.findChildViewById(view, id);
        if (mapView != null) {
            id = R.id.bt_center_and_scale;
            Button searchButton = ViewBindings.findChildViewById(view, id);
            if (searchButton != null) {
                return new FragmentMapBinding((FrameLayout) view, mapView, searchButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
