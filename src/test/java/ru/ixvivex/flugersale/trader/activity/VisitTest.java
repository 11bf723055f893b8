package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.activity.Synchronization;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.TrackPoint;
import ru.ixvivex.framework.eventbus.EventBus;
import stubserver.StubServer;

/**
 * A visit opened from the trade point list is located by the GPS fix, its stages listed and one
 * filled; confirming asks for the out-of-route reason, and the confirmed visit is uploaded to the stand-in.
 */
public class VisitTest extends VisitTestBase {

    @Test
    public void visitIsLocatedConfirmedAndUploaded() throws Exception {
        Activity visit = openVisit(TRADER, "ООО «Ромашка»");
        int visitId = visit.getIntent().getIntExtra("v_id", 0);
        assertTrue("a new local visit", visitId < 0);
        assertEquals(13, stages(visit).size());

        // the device: GPS on, a fix at the trade point; the locating service the app started runs
        LocationManager locationManager = App.instance.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.8731);
        fix.setLongitude(37.5342);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        startServices();
        // the tracking worker's step (LocationWorker runs every 13 s while the server's tracking setting
        // is on, within working hours): the fused client's last location goes on the app's bus as a point
        LocationServices.getFusedLocationProviderClient(App.instance).getLastLocation()
                .addOnSuccessListener(location -> EventBus.getBus().post(new TrackPoint(location)));
        idle(200);

        // a stage is filled meanwhile
        Activity pos = openStage(visit, "POS-материалы");
        View row = (View) withText(pos.getWindow().getDecorView(), "Воблер").getParent();
        ((EditText) row.findViewById(R.id.et_represented)).setText("3");
        back(pos, visit);

        AppDBHelper db = AppDBHelper.getInstance();
        waitFor(() -> db.queryDouble("SELECT latitude FROM visits WHERE id = ?", visitId) != 0, 20000);
        assertEquals(37.5342, db.queryDouble("SELECT longitude FROM visits WHERE id = ?", visitId), 1e-6);
        idle(300);
        assertEquals("Местоположение: определено", ((Visit) visit).visitBinding.content.locationServiceStatus.getText().toString());

        // confirm: the out-of-route reason is asked (the stand-in's main reason offered), then the confirmation
        clickAction(visit, R.id.action_confirm);
        idle(300);
        Dialog reasons = shownDialog();
        reasons.findViewById(R.id.bt_save).performClick();
        idle(300);
        assertEquals(6, db.queryInt("SELECT reason_unroute_visit_id FROM visits WHERE id = ?", visitId));
        click(shownDialog(), DialogInterface.BUTTON_NEUTRAL);
        Activity sync = next(visit);
        assertEquals(Synchronization.class, sync.getClass());
        waitFor(() -> uploadedVisit() != null && !SynchronizationWorker.getInstance().running, 60000);

        // the stand-in got the confirmed visit with its fix, reason and POS count
        JsonObject uploaded = uploadedVisit();
        assertEquals(visitId, uploaded.get("id").getAsInt());
        assertEquals(55.8731, uploaded.get("latitude").getAsDouble(), 1e-6);
        assertEquals(6, uploaded.get("reason_unroute_visit_id").getAsInt());
        JsonArray visitPos = uploaded.getAsJsonArray("visit_pos");
        assertEquals(1, visitPos.size());
        assertEquals(3, visitPos.get(0).getAsJsonObject().get("count_pos").getAsInt());
        // the visit and its report now have the server's id
        assertEquals(0, db.queryInt("SELECT COUNT(*) FROM visits WHERE id = ?", visitId));
        int serverId = db.queryInt("SELECT id FROM visits WHERE trade_point_id = 201 AND date_start = ?",
                uploaded.get("date_start").getAsInt());
        assertTrue(serverId > 0);
        assertEquals(3, db.queryInt("SELECT count_pos FROM visit_pos WHERE visit_id = ? AND pos_id = 1", serverId));
    }

    /** The visit of the last upload that the stand-in received with one, or null. */
    private static JsonObject uploadedVisit() {
        JsonObject uploaded = null;
        for (JsonElement request : StubServer.kept("/mobile/import")) {
            JsonElement visits = request.getAsJsonObject().getAsJsonObject("body").get("visits");
            if (visits != null && visits.getAsJsonArray().size() > 0) uploaded = visits.getAsJsonArray().get(0).getAsJsonObject();
        }
        return uploaded;
    }
}
