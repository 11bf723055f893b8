/*
 * Shows one trade point on the map as a single flag marker and keeps the current-location marker
 * updated from event-bus locations. onCreate loads the point by the id in the arguments and may
 * replace its coordinates with those held in TradePointProfile.tradePoint. onResumeData then
 * builds the marker and moves the map there. The menu uses the same coordinates to decide whether
 * to show its center action and where to move.
 */
package ru.ixvivex.flugersale.trader.activity.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;

import ru.ixvivex.flugersale.base.fragment.BaseMapFragment;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.AddressAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TrackPoint;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.helper.MessageHelper;

public final class TradePointMapViewFragment extends BaseMapFragment {

    public ItemizedIconOverlay tradePointOverlay;
    /**
     * Loaded in onCreate. It is null when there are no arguments or the agent returns nothing, and
     * then onResumeData adds an empty overlay and leaves the map in place.
     */
    public TradePointItem tradePoint;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(getHostActivity(), R.menu.fragment_map, menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_center_and_scale) {
            // These messages only inform the user; the map moves to the trade point in every
            // branch.
            if (!LocationHelper.isLocationAvailable(getContext()))
                MessageHelper.showInfo(getHostActivity(), getString(R.string.no_location_available));
            else if (lastLocation == null)
                MessageHelper.showToast(getHostActivity(), getString(R.string.reverse_geocoding_awaiting_location), Toast.LENGTH_SHORT);
            moveMapTo(tradePoint.getLatitude(), tradePoint.getLongitude());
        }
        return false;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // The center item is shown only when both coordinates are above zero. For example, 55.7,
        // 37.6 shows it, while -33.9, 151.2 hides it.
        menu.findItem(R.id.action_center_and_scale).setVisible(tradePoint.getLatitude() > 0 && tradePoint.getLongitude() > 0);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_delete_search_result).setVisible(false);
        menu.findItem(R.id.action_start_gps).setVisible(false);
    }

    @Subscribe
    public void onBackPressedEvent(ActionEvent event) {
        // Only action value 1 closes the host activity.
        if (event.action == 1)
            getHostActivity().finish();
    }

    @Subscribe
    public void onNewLocation(TrackPoint location) {
        if (location != null) {
            lastLocation = location;
            locationOverlay.setLocation(new GeoPoint(location.getLatitude(), location.getLongitude()));
            locationOverlay.setBearing(location.getBearing());
            locationOverlay.setAccuracy((int) location.getAccuracy());
            locationOverlay.setShowAccuracy(true);
            // Re-adding keeps the location overlay last, above the trade-point flag.
            getMapView().getOverlays().remove(locationOverlay);
            getMapView().getOverlays().add(locationOverlay);
            getMapView().invalidate();
        }
    }

    @Override
    public final void onResumeData() {
        // Holds the trade point's marker, or nothing when tradePoint is null.
        ArrayList<OverlayItem> tpPoint = new ArrayList<>();
        if (tradePoint != null) {
            String title;
            // The contractor name is used as the title when the settings ask for it or when there
            // is no signboard.
            if (AppSettings.isUseContractorAsTradePointTitle() || TextUtils.isEmpty(tradePoint.getSignboard())) {
                // Loads the contractor by the point's contractor id and takes its name.
                title = ContractorAgent.loadContractor(tradePoint.getContractorId()).getName();
            } else {
                title = tradePoint.getSignboard();
            }

            // The snippet is the address looked up by the point's address id.
            String snippet = AddressAgent.getAddress(tradePoint.getAddressId());
            double lat = tradePoint.getLatitude();
            double lon = tradePoint.getLongitude();
            GeoPoint geoPoint = new GeoPoint(lat, lon);
            OverlayItem point = new OverlayItem(title, snippet, geoPoint);
            // The flag is set on the item as well as passed as the overlay's default marker.
            point.setMarker(ResourcesHelper.getDrawableById(R.drawable.ic_map_flag_search_trade_point));
            tpPoint.add(point);
        }

        tradePointOverlay = createOverlay(tpPoint, ResourcesHelper.getDrawableById(R.drawable.ic_map_flag_search_trade_point));
        getMapView().getOverlays().add(tradePointOverlay);

        // The map is moved only when the trade point is known.
        if (tradePoint != null)
            moveMapTo(tradePoint.getLatitude(), tradePoint.getLongitude());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            TradePointAgent agent = TradePointAgent.getInstance();
            // The trade point id comes from the arguments the activity passes on.
            tradePoint = agent.getItem(args.getInt("trade_point_id", 0));

            // подставляем координаты из профиля точки, если они заданы
            if (TradePointProfile.tradePoint != null && tradePoint != null &&
                    TradePointProfile.tradePoint.getLatitude() != -1000.0 &&
                    TradePointProfile.tradePoint.getLongitude() != -1000.0) {
                // The profile's coordinates replace the loaded ones only when both objects exist
                // and neither coordinate equals -1000.0. The change is made on the object the
                // agent returned.
                tradePoint.setLatitude(TradePointProfile.tradePoint.getLatitude());
                tradePoint.setLongitude(TradePointProfile.tradePoint.getLongitude());
            }
        }
    }
}
