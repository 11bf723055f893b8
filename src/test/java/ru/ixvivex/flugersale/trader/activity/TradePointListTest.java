package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.TradePointListFragment;

/**
 * The trader's client list from the stand-in's data, with search, sort and the filter drawer; the clients show
 * their statuses, also with an empty or malformed status colour.
 */
public class TradePointListTest extends AppTestBase {

    @Test
    public void searchSortAndFilter() throws Exception {
        TradePointList screen = (TradePointList) loginAndSync(TRADER);
        AppDBHelper.getInstance().execSQL("UPDATE tradepoint_statuses SET color = '' WHERE id = 1");
        AppDBHelper.getInstance().execSQL("UPDATE tradepoint_statuses SET color = 'F57C00' WHERE id = 2");
        screen.modeSpinner.setSelection(0); // "Клиенты" instead of today's route
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("clients") instanceof TradePointListFragment, 5000);
        TradePointListFragment list = (TradePointListFragment) screen.getSupportFragmentManager().findFragmentByTag("clients");
        assertShows(list, "ИП Гусев Олег Викторович", "ООО «Кофейня на Лесной»", "ООО «Продукты 24»",
                "ООО «Ромашка»", "ООО «Семейный»");
        assertEquals("Клиентов: 5", count(screen));
        List<String> statuses = List.of("Действующий", "Потенциальный", "Действующий"); // the rows on screen
        waitFor(() -> texts(list.getView(), R.id.tv_trade_point_statuses).equals(statuses), 5000);
        assertEquals(statuses, texts(list.getView(), R.id.tv_trade_point_statuses));

        // search by name or address
        list.searchView.setQuery("лесн", true);
        assertShows(list, "ООО «Кофейня на Лесной»");
        assertEquals("Клиентов: 1", count(screen));
        list.searchView.setQuery("", false);
        idle(300);

        // sort Я-А
        ((Spinner) screen.findViewById(R.id.sp_sort)).setSelection(1);
        assertShows(list, "ООО «Семейный»", "ООО «Ромашка»", "ООО «Продукты 24»",
                "ООО «Кофейня на Лесной»", "ИП Гусев Олег Викторович");

        // the filter drawer: clients with overdue debts
        screen.findViewById(R.id.bt_filter).performClick();
        idle(300);
        screen.findViewById(R.id.chk_with_pdz).performClick();
        screen.findViewById(R.id.bt_apply_filter).performClick();
        assertShows(list, "ООО «Ромашка»", "ООО «Продукты 24»");
        assertEquals("Клиентов: 2", count(screen));
    }

    private static String count(TradePointList screen) {
        return ((TextView) screen.findViewById(R.id.tv_trade_point_count)).getText().toString();
    }

    /** The list's loader runs in the background: waits for it (a loaded machine is slow), then compares. */
    private static void assertShows(TradePointListFragment list, String... names) throws Exception {
        waitFor(() -> names(list).equals(Arrays.asList(names)), 10000);
        assertEquals(Arrays.asList(names), names(list));
    }

    private static List<String> names(TradePointListFragment list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.tradePointAdapter.getItemCount(); i++) {
            names.add(list.tradePointAdapter.getItem(i).getContractorName());
        }
        return names;
    }
}
