package ru.ixvivex.flugersale.trader.pojo.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;

/** The route's query: the approved sheet of a day, a sheet by id, search and filters within a route. */
public class RouteListAgentTest extends AppTestBase {

    @Test
    public void routeOfADay() throws Exception {
        loginAndSync(TRADER);
        assertEquals(Arrays.asList(201, 202, 203), ids(day(0)));
        assertEquals(Arrays.asList(204, 205), ids(day(1)));
        // a draft is no route yet, even with points
        ContentValues point = new ContentValues();
        point.put("id", -1);
        point.put("route_list_id", 704);
        point.put("trade_point_id", 201);
        point.put("priority", 1);
        AppDBHelper.getInstance().insertRow("route_trade_points", point);
        assertEquals(Arrays.asList(), ids(day(2)));
        // by the sheet's id (the route sheet editor): any status and day
        Bundle byId = new Bundle();
        byId.putInt("r_id", 704);
        assertEquals(Arrays.asList(201), ids(byId));

        // within the day's route: search, overdue debts, statuses
        Bundle search = day(1);
        search.putString("tp_name_address", "Лесн");
        assertEquals(Arrays.asList(205), ids(search));
        Bundle pdz = day(0);
        pdz.putBoolean("is_filter_with_pdz", true);
        assertEquals(Arrays.asList(201, 203), ids(pdz));
        Bundle status = day(1);
        status.putIntegerArrayList("status_filter_ids", new ArrayList<>(Arrays.asList(3)));
        assertEquals(Arrays.asList(204), ids(status));

        // the route point's reason for not visiting
        TradePointNotVisitedAgent.getInstance().addNotVisited(202, 7012, 11, 2);
        for (Object o : RouteListAgent.getTradePointList(day(0))) {
            TradePointListItem item = (TradePointListItem) o;
            assertEquals(item.getTradePointId() == 202 ? 2 : 0, item.getReasonNoVisitId());
            assertEquals(7010 + item.getTradePointId() - 200, item.getRouteTradePointId());
            // Гусев's contract ends in 7 days, within the setting's 14: flagged; Ромашка's, in 300, not
            assertEquals(item.getTradePointId() == 202, item.isContractEndExpected());
            // Гусев's bills have no overdue date: the route shows his debt as the client list does
            if (item.getTradePointId() == 202) assertTrue(item.isDebtType());
        }
    }

    @Test
    public void withoutGpsFindsRoutePointsWithNoCoordinates() throws Exception {
        loginAndSync(TRADER);
        ContentValues none = new ContentValues();
        none.putNull("latitude");
        none.putNull("longitude");
        AppDBHelper.getInstance().updateRows("trade_points", "id = ?", new String[]{"202"}, none); // never located
        Bundle withoutGps = day(0);
        withoutGps.putBoolean("is_filter_without_gps", true);
        assertEquals(Arrays.asList(202), ids(withoutGps));
    }

    /** The keys RouteSheetFragment passes for a day: year*100+month, day of month. */
    private static Bundle day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        Bundle b = new Bundle();
        b.putInt("r_ym", c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH) + 1);
        b.putInt("r_d", c.get(Calendar.DAY_OF_MONTH));
        return b;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> ids(Bundle params) {
        List<Integer> ids = new ArrayList<>();
        for (TradePointListItem item : (List<TradePointListItem>) RouteListAgent.getTradePointList(params)) {
            ids.add(item.getTradePointId());
        }
        return ids;
    }
}
