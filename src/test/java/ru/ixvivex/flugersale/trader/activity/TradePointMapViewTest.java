package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.OverlayItem;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.trader.activity.map.MapBottomSheetFragment;
import ru.ixvivex.flugersale.trader.activity.map.TradePointMapViewFragment;

/** One trade point on the map (the visit's location button), its marker from the stand-in's data. */
public class TradePointMapViewTest extends AppTestBase {

    @Test
    public void tradePointMarkerAndCentre() throws Exception {
        loginAndSync(TRADER);
        TradePointProfile.resetStaticState(); // no profile is being edited
        // the extras Visit.onLocationClick passes
        Bundle args = new Bundle();
        args.putInt("trade_point_id", 203);
        args.putDouble("ext_latitude", 55.8803);
        args.putDouble("ext_longitude", 37.5254);
        TradePointMapView screen = open(TradePointMapView.class, args);
        idle(300);
        TradePointMapViewFragment map = (TradePointMapViewFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("map_trade_point");

        assertEquals(1, map.tradePointOverlay.size());
        OverlayItem marker = map.tradePointOverlay.getItem(0);
        assertEquals("ООО «Продукты 24»", marker.getTitle());
        assertEquals("г. Москва, Бескудниковский бульвар, д. 6", marker.getSnippet());
        assertEquals(new GeoPoint(55.8802, 37.5255), marker.getPoint());
        assertTrue(map.getMapView().getOverlays().contains(map.tradePointOverlay));
        IGeoPoint centre = map.getMapView().getMapCenter();
        assertEquals(55.8802, centre.getLatitude(), 1e-4);
        assertEquals(37.5255, centre.getLongitude(), 1e-4);
    }

    /** The trade point's sheet, open when the device turns, comes back with the same trade point. */
    @Test
    public void tradePointSheetSurvivesRecreation() throws Exception {
        loginAndSync(TRADER);
        TradePointProfile.resetStaticState();
        Bundle args = new Bundle();
        args.putInt("trade_point_id", 203);
        TradePointMapView screen = open(TradePointMapView.class, args);
        new MapBottomSheetFragment(203).show(screen.getSupportFragmentManager(), "sheet");
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("sheet") != null, 5000);

        FragmentActivity turned = (FragmentActivity) recreate(screen);
        waitFor(() -> turned.getSupportFragmentManager().findFragmentByTag("sheet") != null, 5000);
        MapBottomSheetFragment sheet = (MapBottomSheetFragment) turned.getSupportFragmentManager().findFragmentByTag("sheet");
        assertEquals("ООО «Продукты 24»", sheet.binding.contractorName.getText().toString());
    }
}
