package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.activity.TradePointProfileTest;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.RouteSheetFragment;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.RouteSheetFragmentTest;
import ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.contact.ContactPersonEditor;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointListAgent;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import stubserver.StubServer;

/**
 * A new trade point with a new contractor, filled group by group, saved and uploaded; the stand-in's ids
 * come back in place of the local ones and the point stays in the client list. An existing trade point edited goes
 * up under its own id.
 */
public class TradePointProfileEditorTest extends AppTestBase {

    @After
    public void forgetProfile() {
        TradePointProfile.resetStaticState();
        TradePointProfile.clearCache();
    }

    @Test
    public void newTradePointIsUploaded() throws Exception {
        TradePointList list = (TradePointList) loginAndSync(TRADER);
        shadowOf(list).clickMenuItem(R.id.action_add_trade_point);
        TradePointProfile profile = (TradePointProfile) next(list);
        idle(300);
        int tradePointId = profile.tradePointId;
        assertTrue(tradePointId < 0);

        // contractor: a new one
        TradePointProfileEditor editor = openGroup(profile, "Контрагент");
        editor.findViewById(R.id.rb_contractor_editor_mode_new).performClick();
        ((TextView) editor.findViewById(R.id.et_contractor_name)).setText("ООО «Васильки»");
        ((TextView) editor.findViewById(R.id.et_individual_taxpayer_number)).setText("7705556677");
        leave(editor, profile);

        // address
        editor = openGroup(profile, "Адрес");
        ((TextView) editor.findViewById(R.id.et_street)).setText("ул. Полевая");
        ((TextView) editor.findViewById(R.id.et_house)).setText("5");
        leave(editor, profile);

        // a contact person
        editor = openGroup(profile, "Контактные лица");
        editor.findViewById(R.id.fab_new_person).performClick();
        ContactPersonEditor person = (ContactPersonEditor) next(editor);
        ((TextView) person.findViewById(R.id.et_contact_person_name)).setText("Зайцева Ольга");
        ((TextView) person.findViewById(R.id.et_contact_person_position)).setText("Директор");
        back(person, editor);
        assertTrue(person.isFinishing());
        leave(editor, profile);

        // attributes: signboard and sales channel
        editor = openGroup(profile, "Атрибуты торговой точки");
        ((TextView) editor.findViewById(R.id.et_signboard)).setText("Васильки");
        select(editor.findViewById(R.id.sp_sales_channels), "Розница");
        leave(editor, profile);

        // confirm: saved with local (negative) ids, to be sent
        shadowOf(profile).clickMenuItem(R.id.action_confirm);
        idle(100);
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        AppDBHelper db = AppDBHelper.getInstance();
        int contractorId = db.queryInt("SELECT contractor_id FROM trade_points WHERE id = ?", tradePointId);
        int addressId = db.queryInt("SELECT address_id FROM trade_points WHERE id = ?", tradePointId);
        assertTrue(contractorId < 0 && addressId < 0);
        assertEquals("ООО «Васильки»", db.queryString("SELECT name FROM contractors WHERE id = ?", contractorId));
        assertEquals("ул. Полевая, д. 5", db.queryString("SELECT address FROM address WHERE id = ?", addressId));
        assertEquals(1, db.queryInt("SELECT is_unsent FROM trade_points WHERE id = ?", tradePointId));
        TradePointList back = (TradePointList) next(profile);

        // the synchronization uploads them; the stand-in's ids replace the local ones
        synchronize();
        JsonObject contractor = last(StubServer.kept("contractors"));
        JsonObject tradePoint = last(StubServer.kept("trade_points"));
        JsonObject address = last(StubServer.kept("address"));
        JsonObject contact = last(StubServer.kept("contact_persons"));
        assertEquals("ООО «Васильки»", contractor.get("name").getAsString());
        assertEquals("7705556677", contractor.get("inn").getAsString());
        assertEquals("Васильки", tradePoint.get("signboard").getAsString());
        assertEquals(1, tradePoint.get("sales_channel_id").getAsInt());
        assertEquals(contractor.get("id"), tradePoint.get("contractor_id"));
        assertEquals(address.get("id"), tradePoint.get("address_id"));
        assertEquals("ул. Полевая", address.get("street").getAsString());
        assertEquals("Зайцева Ольга", contact.get("name").getAsString());
        assertEquals(tradePoint.get("id"), contact.get("trade_point_id"));
        int serverId = tradePoint.get("id").getAsInt();
        assertEquals(0, db.queryInt("SELECT COUNT(*) FROM trade_points WHERE id < 0"));
        assertEquals(contractor.get("id").getAsInt(), db.queryInt("SELECT contractor_id FROM trade_points WHERE id = ?", serverId));
        assertEquals(address.get("id").getAsInt(), db.queryInt("SELECT address_id FROM trade_points WHERE id = ?", serverId));
        assertEquals(0, db.queryInt("SELECT is_unsent FROM trade_points WHERE id = ?", serverId));
        assertEquals("Зайцева Ольга", db.queryString("SELECT name FROM contact_persons WHERE id = ?", contact.get("id").getAsInt()));
        assertTrue(TradePointListAgent.getTradePointList(new Bundle()).stream().anyMatch(p -> p.getTradePointId() == serverId));

        // an existing trade point edited: 202's signboard, sent under its own id
        RouteSheetFragment route = RouteSheetFragmentTest.route(back);
        longPress(route.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        profile = (TradePointProfile) next(back);
        idle(300);
        editor = openGroup(profile, "Атрибуты торговой точки");
        ((TextView) editor.findViewById(R.id.et_signboard)).setText("Продукты у Олега на Селигерской");
        leave(editor, profile);
        shadowOf(profile).clickMenuItem(R.id.action_confirm);
        idle(100);
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        next(profile);
        synchronize();
        for (JsonElement e : StubServer.kept("trade_points")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("id").getAsInt() == 202) assertEquals("Продукты у Олега на Селигерской", row.get("signboard").getAsString());
        }
        assertEquals(0, db.queryInt("SELECT is_unsent FROM trade_points WHERE id = 202"));
        // the profile's contract row, written on the save, is still 102's
        assertEquals(102, db.queryInt("SELECT contractor_id FROM contracts WHERE id = 602 AND is_unsent = 1"));
    }

    /** An existing trade point's contact person is listed with the contact it has (202: Гусев and his phone). */
    @Test
    public void contactPersonShowsItsContact() throws Exception {
        TradePointList list = (TradePointList) loginAndSync(TRADER);
        RouteSheetFragment route = RouteSheetFragmentTest.route(list);
        longPress(route.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        TradePointProfile profile = (TradePointProfile) next(list);
        View persons = openGroup(profile, "Контактные лица").getWindow().getDecorView();
        waitFor(() -> find(persons, "Гусев Олег Викторович") != null, 10000);
        assertNotNull(texts(persons), find(persons, "+7 903 222-33-44"));
    }

    private static JsonObject last(JsonArray rows) {
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    private TradePointProfileEditor openGroup(TradePointProfile profile, String name) throws Exception {
        RecyclerView groups = TradePointProfileTest.groups(profile).binding.fragmentFamiliarRecyclerView.recyclerView;
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            groups.scrollToPosition(i);
            idle(50);
            RecyclerView.ViewHolder row = groups.findViewHolderForAdapterPosition(i);
            if (name.equals(((TextView) row.itemView.findViewById(R.id.tv_group_name)).getText().toString())) {
                tap(row.itemView);
                TradePointProfileEditor editor = (TradePointProfileEditor) next(profile);
                idle(200);
                return editor;
            }
        }
        throw new AssertionError("no group " + name);
    }

    private void leave(Activity editor, TradePointProfile profile) throws Exception {
        back(editor, profile);
        assertTrue(editor.getClass().getSimpleName() + " stays open", editor.isFinishing());
    }

    private static void select(Spinner spinner, String title) throws Exception {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (title.equals(((DefaultSpinnerItem) spinner.getItemAtPosition(i)).title)) {
                spinner.setSelection(i);
                idle(100);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }
}
