package ru.ixvivex.flugersale.trader.pojo.agent;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.framework.helper.DateHelper;

/** The client list's query: search, the filters of the filter drawer and the menu, the sort. */
public class TradePointListAgentTest extends AppTestBase {

    @Test
    public void searchFiltersAndSort() throws Exception {
        loginAndSync(TRADER); // the trader's five clients of zone 11
        assertEquals(Arrays.asList(202, 205, 203, 201, 204), ids(new Bundle()));

        Bundle sort = new Bundle();
        sort.putInt("is_filter_sort_trade_points", 1);
        assertEquals(Arrays.asList(204, 201, 203, 205, 202), ids(sort));

        // search: code, address, contractor's name
        assertEquals(Arrays.asList(205), ids(text("0205")));
        assertEquals(Arrays.asList(202), ids(text("Селигерская")));
        assertEquals(Arrays.asList(203), ids(text("продукты 24")));
        assertEquals(Arrays.asList(), ids(text("нет такого")));

        // the drawer's lists: statuses, categories, types, channels; the sales channel
        assertEquals(Arrays.asList(204), ids(list("status_filter_ids", 3)));
        assertEquals(Arrays.asList(202, 205, 203, 201), ids(list("status_filter_ids", 1, 2)));
        assertEquals(Arrays.asList(203, 201), ids(list("categories_filter_ids", 1)));
        assertEquals(Arrays.asList(205), ids(list("types_filter_ids", 3)));
        assertEquals(Arrays.asList(205), ids(list("channels_filter_ids", 2)));
        Bundle channel = new Bundle();
        channel.putInt("is_filter_sales_channel", 1);
        assertEquals(Arrays.asList(202, 203, 201, 204), ids(channel));

        // contract ending within count_days_contract_left (14): 202's ends in 7 days
        assertEquals(Arrays.asList(202), ids(flag("is_contract_ee")));
        // overdue debts by bills, deliveries (sales)
        assertEquals(Arrays.asList(203, 201), ids(flag("is_filter_with_pdz")));
        assertEquals(Arrays.asList(202, 201), ids(flag("is_filter_with_delivery")));
        // the trade zone (sv_trade_zones), in its order
        assertEquals(Arrays.asList(201, 203, 202), ids(flag("is_filter_trade_zone")));

        // a reason for not visiting counts on its day only
        TradePointNotVisitedAgent.getInstance().addNotVisited(204, 0, 11, 1);
        ContentValues yesterday = new ContentValues();
        yesterday.put("id", -100);
        yesterday.put("trade_point_id", 205);
        yesterday.put("route_trade_point_id", 0);
        yesterday.put("reason_id", 2);
        yesterday.put("date", DateHelper.nowSeconds() - 86400);
        AppDBHelper.getInstance().insertRow("trade_point_not_visited", yesterday);
        for (TradePointListItem item : TradePointListAgent.getTradePointList(new Bundle())) {
            assertEquals(item.getTradePointId() == 204 ? 1 : 0, item.getReasonNoVisitId());
        }
    }

    @Test
    public void withoutGpsFindsPointsWithNoCoordinates() throws Exception {
        loginAndSync(TRADER);
        ContentValues none = new ContentValues();
        none.putNull("latitude");
        none.putNull("longitude");
        AppDBHelper.getInstance().updateRows("trade_points", "id = ?", new String[]{"205"}, none); // never located
        assertEquals(Arrays.asList(205), ids(flag("is_filter_without_gps")));
    }

    @Test
    public void overdueDebtsWithoutBills() throws Exception {
        loginAndSync(TRADER);
        AppDBHelper.getInstance().tryDeleteRows("bills", null, null); // the contractors' debts only
        assertEquals(Arrays.asList(203, 201), ids(flag("is_filter_with_pdz")));
    }

    private static List<Integer> ids(Bundle params) {
        List<Integer> ids = new ArrayList<>();
        for (TradePointListItem item : TradePointListAgent.getTradePointList(params)) ids.add(item.getTradePointId());
        return ids;
    }

    private static Bundle text(String query) {
        Bundle b = new Bundle();
        b.putString("tp_name_address", query);
        return b;
    }

    private static Bundle flag(String key) {
        Bundle b = new Bundle();
        b.putBoolean(key, true);
        return b;
    }

    private static Bundle list(String key, Integer... ids) {
        Bundle b = new Bundle();
        b.putIntegerArrayList(key, new ArrayList<>(Arrays.asList(ids)));
        return b;
    }
}
