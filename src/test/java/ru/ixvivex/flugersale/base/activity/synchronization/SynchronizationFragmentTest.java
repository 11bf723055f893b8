package ru.ixvivex.flugersale.base.activity.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.activity.Synchronization;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.agent.SynchronizationStatisticsAgent;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.framework.helper.DateHelper;
import stubserver.StubServer;

/**
 * The synchronization screen shows the last run and starts one on demand, then returns to the
 * trade points; at the end of work with unsent data it sends them only, then asks to end the work day.
 */
public class SynchronizationFragmentTest extends AppTestBase {

    @Test
    public void launchSynchronizesAndEndOfWorkSendsFirst() throws Exception {
        loginAndSync(TRADER);
        int last = SynchronizationStatisticsAgent.getLastSyncDate();
        int downloads = StubServer.kept("/mobile/export").size();
        Synchronization screen = open(Synchronization.class, null);
        assertEquals(DateHelper.formatDate(DateHelper.fromSeconds(last)),
                fragment(screen).binding.tvLastSynchronizationDate.getText().toString());

        Thread.sleep(1000); // a new run has a later time (seconds)
        fragment(screen).binding.btLaunch.performClick();
        waitFor(() -> hasNext(screen), 60000);
        Activity list = next(screen);
        assertEquals(TradePointList.class, list.getClass());
        assertTrue(SynchronizationStatisticsAgent.getLastSyncDate() > last);
        assertTrue(StubServer.kept("/mobile/export").size() > downloads);

        // five log lines wait to be sent: the drawer's "end of work" offers to send them first
        for (int i = 1; i <= 5; i++) Logger.getInstance().writeLog(new LogItem("info", "строка " + i, true));
        int uploads = StubServer.kept("/mobile/import").size();
        downloads = StubServer.kept("/mobile/export").size();
        clickDrawerItem(list, 102);
        idle(100);
        assertEquals(App.instance.getString(R.string.work_end_error_unsent_data_found), message());
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        Synchronization exitScreen = (Synchronization) next(list);
        idle(200);
        assertNull("nothing asked before the send", shownDialog());
        fragment(exitScreen).binding.btLaunch.performClick();
        waitFor(() -> shownDialog() != null, 60000);
        assertEquals(App.instance.getString(R.string.work_end_confirmation), message());
        JsonArray sent = StubServer.kept("/mobile/import");
        assertEquals(uploads + 1, sent.size());
        assertTrue(sent.get(uploads).toString().contains("строка 5"));
        assertEquals("a send only", downloads, StubServer.kept("/mobile/export").size());
        idle(500);
        assertFalse("the question stays", hasNext(exitScreen));
    }

    private static SynchronizationFragment fragment(Activity screen) {
        return (SynchronizationFragment) ((Synchronization) screen).getSupportFragmentManager().findFragmentByTag("synchronization");
    }

    private static String message() {
        return ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
