package ru.ixvivex.flugersale.trader.activity.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.activity.VisitTestBase;
import ru.ixvivex.flugersale.trader.pojo.entity.VisitStageItem;

/**
 * The delivery-licence check (it stays in force): the visit's delivery stage is offered only
 * to a courier whose delivery licence (app_user.delivery_license_date from the login) has not expired.
 */
public class VisitStageLoaderTest extends VisitTestBase {

    /** Seed user 3333 is a courier whose licence expired ten days ago: the visit has no delivery stage. */
    @Test
    public void expiredLicenceHidesTheDeliveryStage() throws Exception {
        Activity visit = openVisit("3333", "ООО «Продукты 24»");
        AppDBHelper db = AppDBHelper.getInstance();
        assertEquals(1, db.queryInt("SELECT is_courier FROM users WHERE id = 3"));
        assertTrue(App.getCurrentUser().getDeliveryLicenseDate(), App.getCurrentUser().getDeliveryLicenseDate().contains(day(-10)));
        List<String> keys = keys(stages(visit));
        assertTrue(keys.toString(), keys.contains("order_goods") && keys.contains("photo_report"));
        assertFalse(keys.toString(), keys.contains("delivery"));
    }

    /** The branches: a courier with a valid licence gets the stage; no courier flag, an expired or an undated licence hide it. */
    @Test
    public void deliveryStageNeedsACourierWithAValidLicence() {
        AppDBHelper db = AppDBHelper.getInstance();
        for (String key : new String[]{"order_goods", "delivery"}) {
            ContentValues stage = new ContentValues();
            stage.put("key", key);
            stage.put("priority", key.equals("delivery") ? 7 : 1);
            stage.put("is_visible", 1);
            stage.put("is_show_off_route", 1);
            db.insertRow("visit_stages", stage);
        }
        assertEquals(List.of("order_goods", "delivery"), stagesFor(1, licence(day(30))));
        assertEquals(List.of("order_goods"), stagesFor(0, licence(day(30))));
        assertEquals(List.of("order_goods"), stagesFor(1, licence(day(-1))));
        assertEquals(List.of("order_goods"), stagesFor(1, "{\"number\":\"77-0412\"}"));
    }

    /** The stage keys that the visit's loader gives this user (users.is_courier, app_user.delivery_license_date). */
    private static List<String> stagesFor(int isCourier, String deliveryLicence) {
        AppDBHelper db = AppDBHelper.getInstance();
        ContentValues user = new ContentValues();
        user.put("id", 1);
        user.put("name", "Иванов Иван Иванович");
        user.put("role_id", 1);
        user.put("is_courier", isCourier);
        db.replaceRow("users", user);
        user.remove("is_courier");
        user.put("delivery_license_date", deliveryLicence);
        db.replaceRow("app_user", user);
        App.user = null;
        VisitStageLoader loader = new VisitStageLoader(App.instance);
        loader.visitId = -1;
        loader.tradePointId = 201;
        @SuppressWarnings("unchecked")
        List<VisitStageItem> stages = (List<VisitStageItem>) loader.loadInBackground();
        return keys(stages);
    }

    private static List<String> keys(List<VisitStageItem> stages) {
        List<String> keys = new ArrayList<>();
        for (VisitStageItem stage : stages) keys.add(stage.getKey());
        return keys;
    }

    /** The licence as the login gives it. */
    private static String licence(String date) {
        return "{\"number\":\"77-0412\",\"date\":\"" + date + "\"}";
    }

    private static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }
}
