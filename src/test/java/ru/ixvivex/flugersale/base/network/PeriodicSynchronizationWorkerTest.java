package ru.ixvivex.flugersale.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;

import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import stubserver.StubServer;

/**
 * With GPS tracking off, the app's start schedules the periodic synchronization with
 * WorkManager, whose worker runs a synchronization: what is pending goes up, what changed comes down.
 */
public class PeriodicSynchronizationWorkerTest extends AppTestBase {

    @Test
    public void periodicWorkUploadsAndDownloads() throws Exception {
        loginAndSync(TRADER); // the stand-in's settings turn tracking off
        Logger.writeLog(new LogItem("warning", "Заказ отложен", true));
        StubServer.change("trade_points", "id", JsonParser.parseString("{id: 202, signboard: 'Продукты у Олега и Ко'}").getAsJsonObject());

        startApp(); // the next start of the app schedules the work; WorkManager runs it at once
        waitFor(() -> !SynchronizationWorker.getInstance().running
                && AppDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM mobile_log WHERE message = 'Заказ отложен'") == 0, 60000);

        assertEquals(WorkInfo.State.ENQUEUED, workState()); // periodic: waits for its next period
        assertTrue(StubServer.kept("mobile_log").toString().contains("Заказ отложен"));
        assertEquals("Продукты у Олега и Ко", AppDBHelper.getInstance().queryString("SELECT signboard FROM trade_points WHERE id = 202"));
    }

    private static WorkInfo.State workState() {
        try {
            List<WorkInfo> infos = App.workManager.getWorkInfosForUniqueWork("PeriodicSynchronizationWorker").get();
            return infos.isEmpty() ? null : infos.get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
