package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.Polyline;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.map.TradePointListMapFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointNotVisitedAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;

/**
 * Today's route and the trader's clients on the map, from the stand-in's data, and the rules of its markers. The map's tiles
 * would come from the internet, which the tests don't reach: the markers, the route line and the
 * centre are checked, not the picture.
 */
public class TradePointListMapTest extends AppTestBase {

    @Test
    public void routeAndClientsOnMap() throws Exception {
        TradePointList list = (TradePointList) loginAndSync(TRADER);
        shadowOf(list).clickMenuItem(R.id.action_show_route_list_on_map);
        TradePointListMap screen = (TradePointListMap) next(list);
        idle(300);
        TradePointListMapFragment map = (TradePointListMapFragment) screen.getSupportFragmentManager().findFragmentByTag("map");

        // the route points not yet visited, by priority; all five clients of the zone
        assertEquals(Arrays.asList("ООО «Ромашка» (Приоритет: 1)", "ИП Гусев Олег Викторович (Приоритет: 2)",
                "ООО «Продукты 24» (Приоритет: 3)"), titles(map.routeActivePoints));
        assertEquals(5, map.inZonePoints.size());
        assertEquals(new GeoPoint(55.8731, 37.5342), map.routeActivePoints.get(0).getPoint());
        assertTrue(map.getMapView().getOverlays().contains(map.routeActiveOverlay));
        assertEquals(3, map.routeActiveOverlay.size());
        assertTrue(map.getMapView().getOverlays().contains(map.inZoneOverlay));

        // the route line from the route sheet's geometry passes the three points
        Polyline line = null;
        for (Object o : map.getMapView().getOverlays()) if (o instanceof Polyline) line = (Polyline) o;
        assertEquals(Arrays.asList(new GeoPoint(55.8731, 37.5342), new GeoPoint(55.865, 37.541), new GeoPoint(55.8802, 37.5255)),
                line.getActualPoints());

        // centred on the route's first point
        IGeoPoint centre = map.getMapView().getMapCenter();
        assertEquals(55.8731, centre.getLatitude(), 1e-4);
        assertEquals(37.5342, centre.getLongitude(), 1e-4);

        // the markers follow the day's work: a reason for not visiting 201, a visit of the route's 202
        TradePointNotVisitedAgent.getInstance().addNotVisited(201, 7011, 11, 1);
        VisitAgent.createVisit(7012, 202);
        map.refreshOverlays(true);
        assertEquals(Arrays.asList("ООО «Продукты 24» (Приоритет: 3)"), titles(map.routeActivePoints));
        assertEquals(Arrays.asList("ООО «Ромашка» (Приоритет: 1)"), titles(map.routeUnvisitedPoints));
        assertEquals(Arrays.asList("ИП Гусев Олег Викторович (Приоритет: 2)"), titles(map.routeVisitedPoints));
        // out of the route: 201 has its reason, 202's route visit is no visit out of the route
        assertEquals(Arrays.asList("ООО «Ромашка»"), titles(map.unvisitedWithoutRoutePoints));
        assertEquals(4, map.inZonePoints.size());
        assertEquals(0, map.visitedWithoutRoutePoints.size());
    }

    private static List<String> titles(List<OverlayItem> items) {
        List<String> titles = new ArrayList<>();
        for (OverlayItem item : items) titles.add(item.getTitle());
        return titles;
    }
}
