package ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheetlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheeteditor.RouteSheetEditor;
import ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheeteditor.RouteSheetEditorFragment;
import stubserver.StubServer;

/**
 * The route sheets of the month around today; a draft sheet gets its trade points in the editor, is marked
 * for approval and uploaded; the stand-in answers "pending approval" and its ids replace the local ones.
 */
public class RouteSheetListTest extends AppTestBase {

    @After
    public void forgetSelection() {
        RouteSheetEditorFragment.sharedTradePoints = null;
    }

    @Test
    public void draftSheetIsFilledAndSentForApproval() throws Exception {
        TradePointList list = (TradePointList) loginAndSync(TRADER);
        shadowOf(list).clickMenuItem(R.id.action_route_sheet_list);
        RouteSheetList sheets = (RouteSheetList) next(list);
        idle(300);
        RouteSheetListFragment fragment = (RouteSheetListFragment) sheets.getSupportFragmentManager().findFragmentByTag("route_sheet_list");
        RecyclerView rows = fragment.binding.recyclerView;
        waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null, 10000); // the loader runs in the background
        // the month's sheets: today's and tomorrow's are approved, the one after is a draft to fill
        assertEquals(Arrays.asList("701 утверждён 3", "702 утверждён 2", "704 черновик 0"), sheets(fragment));

        // the draft: two of the zone's five clients chosen, in this order
        tap(rows.findViewHolderForAdapterPosition(2).itemView);
        RouteSheetEditor editor = (RouteSheetEditor) next(sheets);
        idle(300);
        RouteSheetEditorFragment edit = (RouteSheetEditorFragment) editor.getSupportFragmentManager().findFragmentByTag("editor");
        RecyclerView points = edit.mBinding.fragmentFamiliarRecyclerView.recyclerView;
        waitFor(() -> points.findViewHolderForAdapterPosition(0) != null, 10000);
        assertEquals(5, edit.mAdapter.getItemCount());
        for (int i : new int[]{2, 1}) { // ООО «Продукты 24», then ООО «Кофейня на Лесной»
            points.scrollToPosition(i);
            idle(50);
            points.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_main_container).performClick();
        }
        idle(100);
        assertEquals("Выбрано ТТ: 2", edit.mBinding.tvCounter.getText().toString());
        back(editor, sheets);
        idle(200);
        AppDBHelper db = AppDBHelper.getInstance();
        assertEquals("draft", db.queryString("SELECT status FROM route_list WHERE id = 704"));
        assertEquals(1, db.queryInt("SELECT is_modified FROM route_list WHERE id = 704"));
        assertEquals("203:1,205:2", db.queryString("SELECT GROUP_CONCAT(trade_point_id || ':' || priority) FROM "
                + "(SELECT * FROM route_trade_points WHERE route_list_id = 704 AND id < 0 ORDER BY priority)"));

        // marked for approval in the list
        shadowOf(sheets).clickMenuItem(R.id.action_confirm);
        idle(100);
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("pending_approval", db.queryString("SELECT status FROM route_list WHERE id = 704"));
        assertEquals(1, db.queryInt("SELECT is_unsent FROM route_list WHERE id = 704"));

        // uploaded: the stand-in holds the sheet's points under its own ids, the device takes them
        synchronize();
        List<String> stored = new ArrayList<>();
        for (JsonElement e : StubServer.kept("route_trade_points")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("route_list_id").getAsInt() == 704) {
                stored.add(row.get("trade_point_id").getAsInt() + ":" + row.get("priority").getAsInt());
                assertEquals(1, db.queryInt("SELECT COUNT(*) FROM route_trade_points WHERE id = ? AND route_list_id = 704",
                        row.get("id").getAsInt()));
            }
        }
        stored.sort(null);
        assertEquals(Arrays.asList("203:1", "205:2"), stored);
        for (JsonElement e : StubServer.kept("route_list")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("id").getAsInt() == 704) assertEquals("pending_approval", row.get("status").getAsString());
        }
        assertEquals(0, db.queryInt("SELECT COUNT(*) FROM route_trade_points WHERE id < 0"));
        assertEquals(0, db.queryInt("SELECT is_unsent FROM route_list WHERE id = 704"));
        assertEquals("pending_approval", db.queryString("SELECT status FROM route_list WHERE id = 704"));
    }

    private static List<String> sheets(RouteSheetListFragment fragment) {
        List<String> sheets = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            sheets.add(fragment.adapter.getItem(i).getId() + " " + fragment.adapter.getItem(i).getStatusValue() + " "
                    + fragment.adapter.getItem(i).getTradePointCount());
        }
        return sheets;
    }
}
