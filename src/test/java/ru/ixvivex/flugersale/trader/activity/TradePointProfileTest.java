package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.RouteSheetFragment;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.RouteSheetFragmentTest;
import ru.ixvivex.flugersale.trader.activity.tradepointprofile.TradePointProfileGroupFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContactPersonItem;

/** A long tap on a client opens its profile: the groups of its data from the stand-in, and the way there. */
public class TradePointProfileTest extends AppTestBase {

    @After
    public void forgetProfile() {
        TradePointProfile.resetStaticState();
        TradePointProfile.clearCache();
    }

    @Test
    public void profileShowsGroups() throws Exception {
        TradePointList list = (TradePointList) loginAndSync(TRADER);
        RouteSheetFragment route = RouteSheetFragmentTest.route(list);
        longPress(route.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        TradePointProfile screen = (TradePointProfile) next(list);
        TradePointProfileGroupFragment groups = groups(screen);
        assertEquals("ООО «Ромашка»", groups.binding.partTradeShortInfo.contractorName.getText().toString());
        assertEquals("Заполненность профиля: 100%", groups.binding.tvProfileFillingProgress.getText().toString());
        Map<String, String> rows = rows(groups.binding.fragmentFamiliarRecyclerView.recyclerView);
        assertEquals(Arrays.asList("Контрагент", "Договор", "Адрес", "Контактные лица", "Атрибуты торговой точки",
                "Дополнительно"), new ArrayList<>(rows.keySet()));
        assertEquals("ООО «Ромашка»", rows.get("Контрагент"));
        assertEquals("Д-101/2024", rows.get("Договор"));
        assertEquals("г. Москва, ул. Дмитровское шоссе, д. 27", rows.get("Адрес"));
        assertEquals("Кравцова Елена Павловна - Директор\n", rows.get("Контактные лица"));
        assertTrue(rows.get("Атрибуты торговой точки").startsWith("Канал сбыта: Розница\nКатегория: A\nТип точки: Магазин\n"));
        assertEquals("Часы работы - 08:00–22:00 Площадь торгового зала, м² - 85 Есть парковка - Да", rows.get("Дополнительно"));

        // the way there in a maps app
        ComponentName maps = new ComponentName("maps.app", "maps.app.Map");
        shadowOf(App.instance.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(App.instance.getPackageManager()).addIntentFilterForActivity(maps, geo);
        shadowOf(screen).clickMenuItem(R.id.ic_map_marker_path);
        assertEquals("geo:55.8731,37.5342?q=55.8731,37.5342", shadowOf(screen).getNextStartedActivity().getDataString());

        // nothing changed: back leads to the route, nothing is left to upload
        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(TradePointList.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("mode", 0));
        assertEquals(0, AppDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM trade_points WHERE is_unsent = 1"));
    }

    /** The short info's debt counts each bill of the contractor once, whatever its contracts; the credit limit's rest is the limit less it. */
    @Test
    public void shortInfoCountsEachBillOnce() throws Exception {
        loginAndSync(TRADER);
        // 102 (limit 50 000, three bills owing 27 000) gets a second contract
        AppDBHelper.getInstance().execSQL("INSERT INTO contracts (id, contractor_id, number, is_deleted) VALUES (607, 102, 'Д-102/2025', 0)");
        ReportParams.loadParams();
        ReportParams.setOwnFilter(false); // the registry's own-only filter off: the contractor's bills
        TradePointShortInfo info = TradePointAgent.getInstance().getShortInfo(202);
        assertEquals(27000, info.getDebt().intValue());
        assertEquals(23000, info.getCreditLimitRest().intValue());
    }

    /** Saving the profile first deletes all its contact persons with their contacts (then saves those still listed). */
    @Test
    public void deleteContactPersonsRemovesEachPersonAndContact() throws Exception {
        startApp();
        AppDBHelper db = AppDBHelper.getInstance();
        for (int id : new int[]{3, 7}) {
            db.execSQL("INSERT INTO contact_persons (id, name, trade_point_id) VALUES (?, 'П', 201)", id);
            db.execSQL("INSERT INTO contact_person_contacts (id, contact_person_id, contact_data) VALUES (?, ?, '+7')", id, id);
            ContactPersonItem person = new ContactPersonItem();
            person.setId(id);
            (TradePointProfile.contactPersons = TradePointProfile.contactPersons == null ? new ArrayList<>() : TradePointProfile.contactPersons).add(person);
        }
        assertTrue(TradePointProfile.deleteContactPersons());
        assertEquals(0, db.queryInt("SELECT COUNT(*) FROM contact_persons WHERE id IN (3, 7)"));
        assertEquals(0, db.queryInt("SELECT COUNT(*) FROM contact_person_contacts WHERE contact_person_id IN (3, 7)"));
    }

    /** The profile's groups once their loader (a background thread) has delivered them and they are laid out. */
    public static TradePointProfileGroupFragment groups(TradePointProfile profile) throws Exception {
        Supplier<TradePointProfileGroupFragment> groups = () -> (TradePointProfileGroupFragment) profile.getSupportFragmentManager()
                .findFragmentByTag("f_groups");
        waitFor(() -> groups.get() != null && groups.get().binding != null
                && groups.get().binding.fragmentFamiliarRecyclerView.recyclerView.findViewHolderForAdapterPosition(0) != null, 10000);
        return groups.get();
    }

    private static Map<String, String> rows(RecyclerView list) throws Exception {
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(50);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            rows.put(((TextView) row.itemView.findViewById(R.id.tv_group_name)).getText().toString(),
                    ((TextView) row.itemView.findViewById(R.id.tv_group_info)).getText().toString());
        }
        return rows;
    }
}
