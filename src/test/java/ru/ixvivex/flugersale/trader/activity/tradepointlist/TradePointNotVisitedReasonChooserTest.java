package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonArray;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import stubserver.StubServer;

/** A reason why a route point is not visited, chosen from the item's menu, stored and uploaded. */
public class TradePointNotVisitedReasonChooserTest extends AppTestBase {

    @Test
    public void reasonIsStoredAndUploaded() throws Exception {
        TradePointList screen = (TradePointList) loginAndSync(TRADER);
        RouteSheetFragment route = RouteSheetFragmentTest.route(screen);
        View first = route.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView;

        // the item's menu: "reason for not visiting"
        first.findViewById(R.id.iv_menu).performClick();
        idle(100);
        ListView menu = popupList();
        assertEquals(1, menu.getCount());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        idle(100);

        TradePointNotVisitedReasonChooser chooser = (TradePointNotVisitedReasonChooser) screen.getSupportFragmentManager()
                .findFragmentByTag("tnv_reason_set_up_dialog");
        Spinner reasons = chooser.getDialog().findViewById(R.id.sp_not_visited_reason);
        int closed = -1;
        for (int i = 0; i < reasons.getCount(); i++) {
            if ("Закрыто на учёт".equals(((DefaultSpinnerItem) reasons.getItemAtPosition(i)).title)) closed = i;
        }
        reasons.setSelection(closed);
        idle(100);
        chooser.getDialog().findViewById(R.id.bt_save).performClick();
        idle(300);

        AppDBHelper db = AppDBHelper.getInstance();
        assertEquals(1, db.queryInt("SELECT COUNT(*) FROM trade_point_not_visited"));
        assertTrue(db.queryInt("SELECT id FROM trade_point_not_visited") < 0);
        assertEquals(7011, db.queryInt("SELECT route_trade_point_id FROM trade_point_not_visited"));
        assertEquals(201, db.queryInt("SELECT trade_point_id FROM trade_point_not_visited"));
        assertEquals(1, db.queryInt("SELECT reason_id FROM trade_point_not_visited"));
        // the route shows the reason: the point can't be visited now
        assertEquals(1, route.tradePointAdapter.getItem(0).getReasonNoVisitId());

        // the next synchronization uploads it; the stand-in's id comes back in place of the local one
        synchronize();
        JsonArray stored = StubServer.kept("trade_point_not_visited");
        assertEquals(1, stored.size());
        assertEquals(7011, stored.get(0).getAsJsonObject().get("route_trade_point_id").getAsInt());
        assertEquals(1, stored.get(0).getAsJsonObject().get("reason_id").getAsInt());
        assertEquals(11, stored.get(0).getAsJsonObject().get("zone_id").getAsInt());
        assertEquals(stored.get(0).getAsJsonObject().get("id").getAsInt(), db.queryInt("SELECT id FROM trade_point_not_visited"));
        assertEquals(1, db.queryInt("SELECT COUNT(*) FROM trade_point_not_visited"));
    }

    @Test
    public void copyOfAnUploadedReasonIsNotUploadedAgain() throws Exception {
        loginAndSync(TRADER);
        AppDBHelper db = AppDBHelper.getInstance();
        ContentValues reason = new ContentValues();
        reason.put("id", -5);
        reason.put("unique_id", "tpnv-copy");
        reason.put("route_trade_point_id", 7011);
        reason.put("trade_point_id", 201);
        reason.put("zone_id", 11);
        reason.put("date", DateHelper.nowSeconds());
        reason.put("reason_id", 1);
        db.insertRow("trade_point_not_visited", reason);
        synchronize();
        assertTrue(db.queryInt("SELECT id FROM trade_point_not_visited") > 0);

        // a local copy of it (the answer to an earlier upload lost) comes back with the id already
        // here: the copy goes, and nothing stays behind to be uploaded again
        reason.put("id", -6);
        db.insertRow("trade_point_not_visited", reason);
        synchronize();
        assertEquals(1, db.queryInt("SELECT COUNT(*) FROM trade_point_not_visited"));
        assertEquals(0, ExchangeDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM trade_point_not_visited"));
    }

    /** The list of the popup menu now shown (the newest window the app has added). */
    private static ListView popupList() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(global.getMethod("getInstance").invoke(null));
        return find((View) roots.get(roots.size() - 1));
    }

    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
