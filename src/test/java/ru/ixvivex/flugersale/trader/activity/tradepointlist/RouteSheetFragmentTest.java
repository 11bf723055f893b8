package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.activity.Visit;

/** The trader's route for today, in the order of the route sheet; a tap starts the visit of that point. */
public class RouteSheetFragmentTest extends AppTestBase {

    @Test
    public void todaysRouteInPriorityOrder() throws Exception {
        Activity screen = loginAndSync(TRADER);
        assertEquals(TradePointList.class, screen.getClass());
        RouteSheetFragment route = route((TradePointList) screen);
        // route 701 of today (approved): 201, 202, 203 by priority; tomorrow's 204 and 205 are not shown
        assertEquals(Arrays.asList(201, 202, 203), ids(route));
        assertEquals("Клиентов: 3", route.binding.titleText.getText().toString());

        // strict following of the route: a tap on the second point sends the trader to the first one
        AppSettings.saveSetting("strict_follow_route", "1");
        tap(route.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        AlertDialog warning = (AlertDialog) shownDialog();
        assertTrue(((android.widget.TextView) warning.findViewById(android.R.id.message)).getText().toString()
                .contains("ООО «Ромашка»"));
        assertFalse(hasNext(screen));
        click(warning, AlertDialog.BUTTON_NEGATIVE);

        // free order: the tap starts the visit of that route point
        AppSettings.saveSetting("strict_follow_route", "0");
        tap(route.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        Intent visit = shadowOf(screen).getNextStartedActivity();
        assertEquals(Visit.class.getName(), visit.getComponent().getClassName());
        assertEquals(202, visit.getIntExtra("t_id", 0));
        assertEquals(7012, visit.getIntExtra("r_t_id", 0));
        int visitId = visit.getIntExtra("v_id", 0);
        assertTrue(visitId < 0);
        assertEquals(7012, AppDBHelper.getInstance().queryInt("SELECT route_trade_point_id FROM visits WHERE id = ?", visitId));
    }

    /** The filter drawer's "with delivery" keeps the route's points that have sales (201 and 202 in the stand-in's data). */
    @Test
    public void deliveryFilterKeepsPointsWithSales() throws Exception {
        TradePointList screen = (TradePointList) loginAndSync(TRADER);
        RouteSheetFragment route = route(screen);
        assertEquals(Arrays.asList(201, 202, 203), ids(route));
        screen.findViewById(R.id.bt_filter).performClick();
        waitFor(() -> screen.findViewById(R.id.chk_with_delivery) != null && screen.findViewById(R.id.chk_with_delivery).isShown(), 5000);
        screen.findViewById(R.id.chk_with_delivery).performClick();
        screen.findViewById(R.id.bt_apply_filter).performClick();
        waitFor(() -> ids(route).equals(Arrays.asList(201, 202)), 10000);
        assertEquals(Arrays.asList(201, 202), ids(route));
        assertEquals("Клиентов: 2", route.binding.titleText.getText().toString());
    }

    /** Today's route on the list screen once its loader (a background thread) has delivered the rows and they are laid out. */
    public static RouteSheetFragment route(TradePointList list) throws Exception {
        Supplier<Fragment> clients = () -> list.getSupportFragmentManager().findFragmentByTag("clients");
        waitFor(() -> clients.get() instanceof RouteSheetFragment && ((RouteSheetFragment) clients.get()).binding != null
                && ((RouteSheetFragment) clients.get()).binding.recyclerView.findViewHolderForAdapterPosition(0) != null, 10000);
        return (RouteSheetFragment) clients.get();
    }

    private static List<Integer> ids(BaseTradePointListFragment list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.tradePointAdapter.getItemCount(); i++) ids.add(list.tradePointAdapter.getItem(i).getTradePointId());
        return ids;
    }
}
