package ru.ixvivex.flugersale.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.google.gson.JsonObject;

import java.lang.reflect.Method;

import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.junit.Test;
import org.robolectric.Robolectric;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import stubserver.StubServer;

/**
 * A crash report that ACRA collects goes through the app's sender to the server's
 * crash_report.php, which keeps it. An uncaught exception would also end the process, as on a
 * device, so the test hands the exception to ACRA's reporter without that end. ACRA asks the job
 * scheduler to run its sender service; Robolectric's scheduler keeps the job but not its work, so
 * the host hands the service the work that ACRA's starter gives it.
 */
public class CrashReportSenderTest extends AppTestBase {

    @Test
    public void crashReportReachesTheServer() throws Exception {
        startApp();
        ACRA.getErrorReporter().handleException(new IllegalStateException("Сбой при открытии визита"));

        JobInfo job = App.instance.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(SenderService.class.getName(), job.getService().getClassName());
        SenderService service = Robolectric.buildService(SenderService.class).create().get();
        Intent work = new Intent().putExtra(SenderService.EXTRA_ONLY_SEND_SILENT_REPORTS, false)
                .putExtra(SenderService.EXTRA_APPROVE_REPORTS_FIRST, true)
                .putExtra(SenderService.EXTRA_ACRA_CONFIG, ACRA.getConfig());
        Method onHandleWork = SenderService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(service, work);

        assertEquals(1, StubServer.kept("crash_report").size());
        JsonObject report = StubServer.kept("crash_report").get(0).getAsJsonObject();
        assertTrue(report.get("STACK_TRACE").getAsString().contains("IllegalStateException: Сбой при открытии визита"));
        assertEquals("ru.ixvivex.flugersale.playmarket", report.get("PACKAGE_NAME").getAsString());
        assertEquals("6.1.257pm", report.get("APP_VERSION_NAME").getAsString());
    }
}
