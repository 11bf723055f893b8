package ru.ixvivex.flugersale.base.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.mylocation.DirectedLocationOverlay;

import ru.ixvivex.flugersale.databinding.FragmentMapBinding;
import ru.ixvivex.flugersale.trader.pojo.entity.TrackPoint;
import ru.ixvivex.framework.base.BaseFragment;

/**
 * Основа фрагментов с картой OpenStreetMap (osmdroid): карта, маркер местоположения и кнопка
 * центрирования. Наследник заполняет карту в {@link #onResumeData()} при каждом возобновлении и
 * вешает обработчики в {@link #setupListeners()}.
 */
public abstract class BaseMapFragment extends BaseFragment {
    /** Начальный масштаб карты */
    public static final double DEFAULT_ZOOM = 14.0;

    public FragmentMapBinding viewHolder;
    /** Маркер текущего местоположения */
    public DirectedLocationOverlay locationOverlay;
    /** Последнее полученное местоположение */
    public TrackPoint lastLocation;

    /** Заполнение карты данными */
    public abstract void onResumeData();

    /** Привязка обработчиков событий к виджетам */
    public void setupListeners() {
    }

    @Override
    public void loadData() {
        // Each data load fills the map again through onResumeData.
        onResumeData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // osmdroid sends this user agent with tile requests. It is set before the map view is
        // created.
        Configuration.getInstance().setUserAgentValue(requireContext().getPackageName());
        viewHolder = FragmentMapBinding.inflate(inflater, container, false);
        MapView mapView = viewHolder.mapView;
        mapView.setTileSource(TileSourceFactory.MAPNIK);
        mapView.setMultiTouchControls(true);
        // Starts at zoom 14. No center is set here, so subclasses move the map with moveMapTo.
        mapView.getController().setZoom(DEFAULT_ZOOM);
        locationOverlay = new DirectedLocationOverlay(requireContext());
        // Added first, so overlays that subclasses add later draw above the location marker.
        mapView.getOverlays().add(locationOverlay);
        setHasOptionsMenu(true);
        setupListeners();
        return viewHolder.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView follows the fragment's resume and pause, so tile loading stops while the
        // fragment is paused.
        getMapView().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getMapView().onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the map's resources. The view is not used again after this.
        getMapView().onDetach();
    }

    public AppCompatActivity getHostActivity() {
        // Throws IllegalStateException if the fragment is not attached.
        return (AppCompatActivity) requireActivity();
    }

    public MapView getMapView() {
        return viewHolder.mapView;
    }

    /** Центрирует карту на точке */
    public void moveMapTo(double latitude, double longitude) {
        // Only the center changes. The zoom is kept.
        getMapView().getController().setCenter(new GeoPoint(latitude, longitude));
    }

    /** Слой маркеров с общим значком */
    public ItemizedIconOverlay<OverlayItem> createOverlay(List<OverlayItem> items, Drawable marker) {
        return new ItemizedIconOverlay<>(items, marker, new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {
            @Override
            public boolean onItemSingleTapUp(int index, OverlayItem item) {
                // Returning false leaves the gesture unhandled, so it passes on to lower overlays
                // and the map.
                return false;
            }

            @Override
            public boolean onItemLongPress(int index, OverlayItem item) {
                return false;
            }
        }, requireContext());
    }
}
