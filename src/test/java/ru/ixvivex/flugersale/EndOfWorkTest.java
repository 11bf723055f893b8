package ru.ixvivex.flugersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;

import ru.ixvivex.flugersale.base.activity.Login;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;

/** The drawer's "end of work" with nothing left to send: confirmed, the user is logged out to Login. */
public class EndOfWorkTest extends AppTestBase {

    @Test
    public void endOfWorkLogsOut() throws Exception {
        Activity home = loginAndSync(TRADER);
        clickDrawerItem(home, 102);
        idle(100);
        assertEquals(App.instance.getString(R.string.work_end_confirmation),
                ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);

        Activity login = next(home);
        assertEquals(Login.class, login.getClass());
        assertTrue(home.isFinishing());
        AppDBHelper db = AppDBHelper.getInstance();
        assertEquals(0, db.queryInt("SELECT value FROM work_data WHERE code = 'work_started'"));
        assertEquals("logged_out", db.queryString("SELECT work_auth_state FROM app_user"));
        assertEquals(Login.class, startApp().getClass());
    }
}
