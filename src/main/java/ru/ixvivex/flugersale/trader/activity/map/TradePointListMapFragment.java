/*
 * Shows trade points on an osmdroid map as layered marker overlays grouped by visit state and by
 * route membership, together with the decoded route line, the current-location marker and
 * search-result flags. refreshOverlays rebuilds these layers, optionally reloading the marker
 * lists from TradePointAgent, and ends by centering the map. It also reruns the search whenever
 * the shared query in TradePointListMap.searchQuery is non-empty. The search view, menu and search
 * button feed that query through onQueryTextSubmit, clearSearch and fillSearchResults, which share
 * the result lists and the flags hasSearchResults, hasUnlocatedResults and searchRequested.
 * Location updates from the event bus move the location marker and keep it above the trade-point
 * markers.
 */
package ru.ixvivex.flugersale.trader.activity.map;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.Polyline;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.fragment.BaseMapFragment;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointListMap;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointListAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.OverlayType;
import ru.ixvivex.flugersale.trader.pojo.entity.TrackPoint;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.eventbus.event.FragmentArgsEvent;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.helper.MessageHelper;

/**
 * Фрагмент карты со списком торговых точек
 */
public final class TradePointListMapFragment extends BaseMapFragment implements SearchView.OnQueryTextListener {
    /**
     * Located search matches, shown as flags. The list object is kept and is cleared and refilled
     * on every search run.
     */
    public final ArrayList<OverlayItem> searchResultItems = new ArrayList<>();
    /**
     * Matches whose coordinates fail LocationHelper.isValidCoordinates. They never get a marker;
     * they only set hasUnlocatedResults and decide which toast appears.
     */
    public final ArrayList<OverlayItem> unlocatedSearchItems = new ArrayList<>();
    /**
     * Marker lists per category, filled from TradePointAgent only when refreshOverlays runs with
     * reload true. Otherwise the previous lists are reused to rebuild the overlays.
     */
    public ArrayList<OverlayItem> routeActivePoints;
    public ArrayList<OverlayItem> routeUnvisitedPoints;
    public ArrayList<OverlayItem> routeVisitedPoints;
    public ArrayList<OverlayItem> routeOrderPoints;
    public ArrayList<OverlayItem> inZonePoints;
    public ArrayList<OverlayItem> unvisitedWithoutRoutePoints;
    public ArrayList<OverlayItem> visitedWithoutRoutePoints;
    public ArrayList<OverlayItem> withoutRouteOrderPoints;
    /**
     * Overlays built from the lists above, kept so refreshOverlays can remove the old instance
     * from the map before adding a new one.
     */
    public ItemizedIconOverlay routeActiveOverlay;
    public ItemizedIconOverlay routeUnvisitedOverlay;
    public ItemizedIconOverlay routeVisitedOverlay;
    public ItemizedIconOverlay routeOrderOverlay;
    public ItemizedIconOverlay inZoneOverlay;
    public ItemizedIconOverlay unvisitedWithoutRouteOverlay;
    public ItemizedIconOverlay visitedWithoutRouteOverlay;
    public ItemizedIconOverlay withoutRouteOrderOverlay;
    public ItemizedIconOverlay searchResultOverlay;
    /**
     * Kept so the next refresh can remove the previous route line.
     */
    private Polyline routeLine;

    /**
     * Set from the "is_route" argument. When true, centerOnFirstPoint prefers the first active
     * route point.
     */
    public boolean isRoute;
    /**
     * Set true by refreshOverlays just before it reruns the search, so fillSearchResults skips the
     * coordinates-not-found toast for that run. fillSearchResults resets it to false at its end.
     */
    public boolean searchRequested;
    /**
     * Set by fillSearchResults when a match has a title but no valid coordinates, and reset only
     * in refreshOverlays before a rerun. onQueryTextSubmit reads it to skip the nothing-found
     * toast.
     */
    public boolean hasUnlocatedResults;
    /**
     * Chooses between zooming to the first search result and centering on the first trade point.
     */
    public boolean hasSearchResults;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(getHostActivity(), R.menu.fragment_map, menu);
        // The search view starts with the stored query and reports typing and submits back to this
        // fragment.
        AppMenuHelper.setupSearchView(getHostActivity(), menu, TradePointListMap.searchQuery, this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_center_and_scale:
                // In demo mode the action stops here with a toast and the map does not move.
                if (App.isDemo) {
                    Toast.makeText(getContext(), getString(R.string.not_available_in_demo), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // These messages only inform the user. In every branch the code below still moves
                // the map.
                if (!LocationHelper.isLocationAvailable(getContext()))
                    MessageHelper.showInfo(getHostActivity(), getString(R.string.no_location_available));
                else if (lastLocation == null)
                    MessageHelper.showToast(getHostActivity(), getString(R.string.reverse_geocoding_awaiting_location), Toast.LENGTH_SHORT);

                if (hasSearchResults)
                    zoomToSearchResult();
                else
                    centerOnFirstPoint();
                break;
            case R.id.action_delete_search_result:
                // Clearing the shared query also hides this item on the next onPrepareOptionsMenu,
                // which clearSearch triggers through invalidateOptionsMenu.
                hasSearchResults = false;
                TradePointListMap.searchQuery = "";
                // сбрасываем результат поиска
                clearSearch();
                break;
        }
        return false;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Re-evaluated after each invalidateOptionsMenu call, so the delete item tracks whether a
        // query is stored.
        menu.findItem(R.id.action_delete_search_result).setVisible(!TextUtils.isEmpty(TradePointListMap.searchQuery));
        menu.findItem(R.id.action_start_gps).setVisible(false);
        menu.findItem(R.id.action_center_and_scale).setVisible(false);
    }

    /**
     * Привязка обработчиков событий к виджетам
     */
    @Override
    public final void setupListeners() {
        // Same steps as the center-and-scale menu action. Demo mode stops with a toast, and the
        // location messages are informational. The map then goes to the first search result or to
        // the first trade point.
        viewHolder.searchButton.setOnClickListener(v -> {
            if (App.isDemo) {
                Toast.makeText(getContext(), getString(R.string.not_available_in_demo), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!LocationHelper.isLocationAvailable(getContext()))
                MessageHelper.showInfo(getHostActivity(), getString(R.string.no_location_available));
            else if (lastLocation == null)
                MessageHelper.showToast(getHostActivity(), getString(R.string.reverse_geocoding_awaiting_location), Toast.LENGTH_SHORT);

            if (hasSearchResults)
                zoomToSearchResult();
            else
                centerOnFirstPoint();
        });
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the arguments or the key are missing, isRoute stays false.
            isRoute = getArguments().getBoolean("is_route", false);
        }
    }

    /**
     * Если поле поиска очищено, сбрасываем результат и перезагружаем список.
     */
    @Override
    public final boolean onQueryTextChange(String newText) {
        // Acts only on the change from a stored non-empty query to an empty field; other typing
        // waits for submit. clearSearch rebuilds the overlays from the cached lists, and
        // refreshOverlays(true) then reloads them from the agent. With the query now empty, no
        // search is rerun.
        if (!TextUtils.isEmpty(TradePointListMap.searchQuery)
                && TextUtils.isEmpty(newText)) {
            TradePointListMap.searchQuery = "";
            clearSearch();
            refreshOverlays(true);
        }
        return false;
    }

    /**
     * При клике на кнопку поиска с клавиатуры фильтруем список и центруем карту на первой точке.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        // The query is stored even when it is empty, but an empty submit changes nothing else.
        TradePointListMap.searchQuery = query;
        if (!TextUtils.isEmpty(query)) {
            // clearSearch redraws the markers and refills the results for the new query, and
            // fillSearchResults then replaces them with a fresh set.
            clearSearch();
            fillSearchResults();
            // Trace: when every match lacks coordinates, searchResultItems stays empty and
            // hasUnlocatedResults is true. The second fillSearchResults run, with searchRequested
            // false, has already shown the coordinates-not-found toast, so nothing-found is
            // skipped. With no matches at all, both stay false and nothing-found is shown.
            if (searchResultItems.size() > 0) {
                zoomToSearchResult();
                hasSearchResults = true;
                getHostActivity().invalidateOptionsMenu();
                viewHolder.searchField.requestFocus();
            } else if (!hasUnlocatedResults) {
                MessageHelper.showToast(getHostActivity(), getString(R.string.nothing_found), Toast.LENGTH_LONG);
            }
        }
        return false;
    }

    @Subscribe
    public void onBackPressedEvent(ActionEvent event) {
        // Only action value 1 closes the host activity; other actions are ignored.
        if (event.action == 1)
            getHostActivity().finish();
    }

    @Override
    public final void onResumeData() {
        // Refreshes the menu and reloads every marker list from the agent each time data is
        // resumed.
        getHostActivity().invalidateOptionsMenu();
        refreshOverlays(true);
    }

    @Subscribe
    public void onNewLocation(TrackPoint location) {
        if (location != null) {
            // The menu action and the search button check lastLocation before showing the
            // awaiting-location toast.
            lastLocation = location;
            locationOverlay.setLocation(new GeoPoint(location.getLatitude(), location.getLongitude()));
            locationOverlay.setBearing(location.getBearing());
            // The accuracy is truncated to whole units, so 12.7 becomes 12.
            locationOverlay.setAccuracy((int) location.getAccuracy());
            locationOverlay.setShowAccuracy(true);

            // Removing and re-adding moves the location overlay to the end of the list, so it is
            // drawn above the trade-point markers.
            getMapView().getOverlays().remove(locationOverlay);
            getMapView().getOverlays().add(locationOverlay);
            getMapView().invalidate();
        }
    }

    @Subscribe
    public void showTradePoint(FragmentArgsEvent args) {
    }

    /*
     * Обновляет маркеры на карте
     * @param reload полная замена списка с перезагрузкой из базы
     */
    public final void refreshOverlays(boolean reload) {
        // Layers are rebuilt in a fixed order: the four non-route groups, the route line, the four
        // route groups, the location marker and the search flags. osmdroid draws later overlays on
        // top of earlier ones.
        TradePointAgent agent = TradePointAgent.getInstance();

        // стираем предыдущие маркеры
        if (inZoneOverlay != null)
            getMapView().getOverlays().remove(inZoneOverlay);

        if (unvisitedWithoutRouteOverlay != null)
            getMapView().getOverlays().remove(unvisitedWithoutRouteOverlay);

        if (visitedWithoutRouteOverlay != null)
            getMapView().getOverlays().remove(visitedWithoutRouteOverlay);

        if (withoutRouteOrderOverlay != null)
            getMapView().getOverlays().remove(withoutRouteOrderOverlay);

        // With reload false, the lists from the previous load are reused and only the overlay
        // objects are recreated. clearSearch relies on this to redraw without querying the agent.
        if (reload)
            inZonePoints = agent.getOverlayItems(OverlayType.OVERLAY_TYPE_TRADE_POINT_LIST_NOT_VISITED);
        inZoneOverlay = createOverlay(inZonePoints,
                ResourcesHelper.getDrawableById(R.drawable.ic_marker_trade_point_in_zone));

        if (reload)
            unvisitedWithoutRoutePoints = agent.getOverlayItems(OverlayType.OVERLAY_TYPE_TRADE_POINT_LIST_NOT_VISITED_WITH_REASON);
        unvisitedWithoutRouteOverlay = createOverlay(unvisitedWithoutRoutePoints,
                ResourcesHelper.getDrawableById(R.drawable.ic_marker_unvisited_without_route_with_reason));

        if (reload)
            visitedWithoutRoutePoints = agent.getOverlayItems(OverlayType.OVERLAY_TYPE_TRADE_POINT_LIST_VISITED);
        visitedWithoutRouteOverlay = createOverlay(visitedWithoutRoutePoints,
                ResourcesHelper.getDrawableById(R.drawable.ic_marker_trade_point_visited_without_route));

        if (reload)
            withoutRouteOrderPoints = agent.getOverlayItems(OverlayType.OVERLAY_TYPE_TRADE_POINT_LIST_VISITED_AND_ORDER_TAKEN);
        withoutRouteOrderOverlay = createOverlay(withoutRouteOrderPoints,
                ResourcesHelper.getDrawableById(R.drawable.ic_marker_visit_coordinates_without_route_with_order));

        // добавляем все обратно
        getMapView().getOverlays().add(inZoneOverlay);
        getMapView().getOverlays().add(unvisitedWithoutRouteOverlay);
        getMapView().getOverlays().add(visitedWithoutRouteOverlay);
        getMapView().getOverlays().add(withoutRouteOrderOverlay);

        agent = TradePointAgent.getInstance();
        if (routeActiveOverlay != null) getMapView().getOverlays().remove(routeActiveOverlay);
        if (routeUnvisitedOverlay != null) getMapView().getOverlays().remove(routeUnvisitedOverlay);
        if (routeVisitedOverlay != null) getMapView().getOverlays().remove(routeVisitedOverlay);
        if (routeOrderOverlay != null) getMapView().getOverlays().remove(routeOrderOverlay);

        if (reload) {
            routeActivePoints = agent.getOverlayItems(OverlayType.OVERLAY_TYPE_ROUTE_LIST_NOT_VISITED);
        }
        routeActiveOverlay = createOverlay(routeActivePoints,
                ResourcesHelper.getDrawableById(R.drawable.marker_route_active_def_red));

        if (reload) {
            routeUnvisitedPoints = agent.getOverlayItems(OverlayType.OVERLAY_TYPE_ROUTE_LIST_NOT_VISITED_WITH_REASON);
        }
        routeUnvisitedOverlay = createOverlay(routeUnvisitedPoints,
                ResourcesHelper.getDrawableById(R.drawable.ic_marker_unvisited_in_route_with_reason));

        if (reload) {
            routeVisitedPoints = agent.getOverlayItems(OverlayType.OVERLAY_TYPE_ROUTE_LIST_VISITED);
        }
        routeVisitedOverlay = createOverlay(routeVisitedPoints,
                ResourcesHelper.getDrawableById(R.drawable.ic_marker_trade_point_in_route_visited));

        if (reload) {
            routeOrderPoints = agent.getOverlayItems(OverlayType.OVERLAY_TYPE_ROUTE_LIST_VISITED_AND_ORDER_TAKEN);
        }
        routeOrderOverlay = createOverlay(routeOrderPoints,
                ResourcesHelper.getDrawableById(R.drawable.ic_marker_visit_coordinates_in_route_with_order));


        // The old line is removed first. If decoding fails below, the map has no route line, while
        // routeLine still refers to the removed one.
        if (routeLine != null)
            getMapView().getOverlays().remove(routeLine);
        try {
            // A null geometry, or a string cut off in the middle of a value, throws inside the
            // try. The exception is caught below, and only the line is lost.
            String geometry = agent.getRouteGeometry();

            List<Point> pointList = new ArrayList<>();

            // Decodes the encoded polyline format. Each coordinate is a delta from the previous
            // point, stored as 5-bit chunks with every char offset by 63, and bit 0x20 means
            // another chunk follows. shift and result are reset for every point.
            for (int i = 0, b, shift = 0, result = 0, lat = 0, lng = 0; i < geometry.length(); shift = 0, result = 0) {

                do {
                    // Example: char '_' is 95, giving b = 32, so bit 0x20 is set and the loop
                    // continues. Char '?' is 63, giving b = 0, a final chunk of value 0.
                    b = geometry.charAt(i++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit carries the sign. Result 4 gives +2, and result 3 gives ~1, which
                // is -2. lat keeps the running sum of these deltas.
                lat += ((result & 1) != 0
                        ? ~(result >> 1)
                        : (result >> 1));

                shift = 0;
                result = 0;

                do {
                    b = geometry.charAt(i++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                lng += ((result & 1) != 0
                        ? ~(result >> 1)
                        : (result >> 1));

                // Values are scaled by 1E5, so an accumulated lat of 5575000 becomes 55.75
                // degrees.
                pointList.add(new Point(lat / 1E5, lng / 1E5));
            }

            ArrayList<GeoPoint> points = new ArrayList<>();

            for (int i = 0; i < pointList.size(); i++) {
                points.add(new GeoPoint(pointList.get(i).getLat(), pointList.get(i).getLng()));
            }

            Polyline line = new Polyline();
            // The sublist covers every decoded point.
            line.setPoints(points.subList(0, pointList.size()));
            line.getOutlinePaint().setColor(Color.RED);
            getMapView().getOverlays().add(line);
            routeLine = line;
        } catch (Exception ignore) {
            // ошибка чтения маршрута, карта остается без линии
        }

        // Route markers are added after the line so they are drawn over it.
        getMapView().getOverlays().add(routeActiveOverlay);
        getMapView().getOverlays().add(routeUnvisitedOverlay);
        getMapView().getOverlays().add(routeVisitedOverlay);
        getMapView().getOverlays().add(routeOrderOverlay);


        // поверх всех ставим маркер местоположения
        getMapView().getOverlays().remove(locationOverlay);
        getMapView().getOverlays().add(locationOverlay);

        // добавляем найденное из строки поиска
        if (!TextUtils.isEmpty(TradePointListMap.searchQuery)) {
            // Marks this rerun as automatic so fillSearchResults shows no toast.
            // hasUnlocatedResults is cleared so the rerun sets it afresh.
            searchRequested = true;
            hasUnlocatedResults = false;
            fillSearchResults();
        }

        // The map is redrawn once after all layers change and is then centered on the first point.
        // Every refresh moves the view, including the one made by clearSearch.
        getMapView().invalidate();

        // Продвигаем карту к первой точке на карте
        centerOnFirstPoint();
    }

    /**
     * Заполняет списки поиска
     */
    public final void fillSearchResults() {
        // Search results are reloaded from the agent using the stored query. The previous results
        // and their overlay are dropped first, so repeated calls do not duplicate markers.
        getMapView().getOverlays().remove(searchResultOverlay);
        searchResultItems.clear();
        // The query goes to TradePointListAgent as the "tp_name_address" parameter, and mParams is
        // replaced on each run.
        mParams = new Bundle();
        mParams.putString("tp_name_address", TradePointListMap.searchQuery);
        unlocatedSearchItems.clear();

        for (TradePointListItem item : TradePointListAgent.getTradePointList(mParams)) {
            double lat = item.getLatitude().doubleValue();
            double lon = item.getLongitude().doubleValue();
            // The contractor name is the title when the setting asks for it or when the signboard
            // is empty; otherwise the signboard is used.
            String title = (AppSettings.isUseContractorAsTradePointTitle() || TextUtils.isEmpty(item.getSignboard()))
                    ? item.getContractorName()
                    : item.getSignboard();
            GeoPoint geoPoint = new GeoPoint(lat, lon);
            if (LocationHelper.isValidCoordinates(lat, lon)) {
                String snippet = item.getTradePointAddress();
                OverlayItem searchPoint = new OverlayItem(title, snippet, geoPoint);
                searchResultItems.add(searchPoint);
            } else if (!TextUtils.isEmpty(title)) {
                String snippet = item.getTradePointAddress();
                final OverlayItem unlocatedSearchPoint = new OverlayItem(title, snippet, geoPoint);
                unlocatedSearchItems.add(unlocatedSearchPoint);
                hasUnlocatedResults = true;
            }

        }

        // This toast appears only when every match lacks valid coordinates and the call did not
        // come from refreshOverlays.
        if (unlocatedSearchItems.size() > 0 && searchResultItems.size() == 0 && !searchRequested) {
            MessageHelper.showToast(getHostActivity(), getString(R.string.coordinates_not_found), Toast.LENGTH_LONG);
        }

        // The flag overlay is added last, above the location marker. With no located matches, no
        // overlay is added and hasSearchResults keeps its old value.
        if (searchResultItems.size() > 0) {
            searchResultOverlay = createOverlay(searchResultItems, ResourcesHelper.getDrawableById(R.drawable.ic_map_flag_search_trade_point));
            getMapView().getOverlays().add(searchResultOverlay);
            hasSearchResults = true;
            viewHolder.searchField.requestFocus();
        }
        searchRequested = false;
    }

    /**
     * Очищает все маркеры результата поиска и вновь заполняет список
     */
    public final void clearSearch() {
        // Clears both result lists and the flag overlay, then refreshOverlays(false) rebuilds the
        // markers from the cached lists. If the shared query is still non-empty, that call reruns
        // fillSearchResults and re-adds the flags, so callers clear the query first when the flags
        // must go.
        getMapView().getOverlays().remove(searchResultOverlay);
        searchResultItems.clear();
        unlocatedSearchItems.clear();
        refreshOverlays(false);
        getHostActivity().invalidateOptionsMenu();
    }

    /**
     * Центрирует карту на первой точке маршрута или на первой точке в зоне
     */
    public final void centerOnFirstPoint() {
        OverlayItem center;
        // In route mode with an empty route list, this falls back to the first in-zone point. With
        // neither available, the map stays where it is.
        if (isRoute && routeActivePoints != null && routeActivePoints.size() > 0)
            center = routeActivePoints.get(0);
        else if (inZonePoints != null && inZonePoints.size() > 0)
            center = inZonePoints.get(0);
        else
            center = null;
        if (center != null) {
            IGeoPoint point = center.getPoint();
            moveMapTo(point.getLatitude(), point.getLongitude());
        }
    }

    /**
     * Центрирует карту на первом удачно найденном результате поиска
     */
    public final void zoomToSearchResult() {
        // Sets zoom level 16 and centers on the first located match. With no matches it falls back
        // to centerOnFirstPoint and leaves the zoom unchanged.
        OverlayItem center = searchResultItems.isEmpty() ? null : searchResultItems.get(0);
        if (center != null) {
            ((MapController) getMapView().getController()).setZoom(16);
            ((MapController) getMapView().getController()).setCenter(center.getPoint());
        } else {
            centerOnFirstPoint();
        }
    }

    /**
     * Holds one decoded route vertex in degrees. It is a non-static inner class, so each instance
     * is tied to a fragment instance.
     */
    public class Point implements Serializable {
        private final double lat;
        private final double lng;

        public Point(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
