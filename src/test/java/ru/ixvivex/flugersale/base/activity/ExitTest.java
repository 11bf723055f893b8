package ru.ixvivex.flugersale.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.WorkInfo;

import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;

/** The Exit screen shows the reason and shuts the work down: the next start asks for a login. */
public class ExitTest extends AppTestBase {

    @Test
    public void exitStopsTheWorkAndLogsOut() throws Exception {
        loginAndSync(TRADER);
        AppDBHelper db = AppDBHelper.getInstance();
        assertEquals(1, db.queryInt("SELECT value FROM work_data WHERE code = 'work_started'"));

        Bundle args = new Bundle();
        args.putString("message", App.instance.getString(R.string.coordinate_change_warning));
        Exit exit = open(Exit.class, args);
        assertEquals(App.instance.getString(R.string.coordinate_change_warning), exit.messageView.getText().toString());
        assertEquals(0, db.queryInt("SELECT value FROM work_data WHERE code = 'work_started'"));
        assertEquals("logged_out", db.queryString("SELECT work_auth_state FROM app_user"));
        for (WorkInfo work : App.workManager.getWorkInfosForUniqueWork("PeriodicSynchronizationWorker").get()) {
            assertEquals(WorkInfo.State.CANCELLED, work.getState());
        }
        boolean trackingStopped = false;
        Intent service;
        while ((service = shadowOf(App.instance).getNextStartedService()) != null) {
            trackingStopped |= "tracking_service_stop_action".equals(service.getAction());
        }
        assertTrue(trackingStopped);

        exit.messageButton.performClick();
        assertTrue(exit.isFinishing());
        Activity next = startApp();
        assertEquals(Login.class, next.getClass());
    }
}
