package ru.ixvivex.flugersale.base.pojo.agent;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import stubserver.StubServer;

/**
 * The login writes "app_on" to the local log for the server; the next synchronization
 * uploads it and then drops the lines it sent from the local log.
 */
public class LoggerTest extends AppTestBase {

    @Test
    public void loginIsLoggedAndUploaded() throws Exception {
        loginAndSync(TRADER);
        JsonObject sent = null;
        for (JsonElement e : StubServer.kept("mobile_log")) {
            if (e.getAsJsonObject().get("key").getAsString().equals("app_on")) sent = e.getAsJsonObject();
        }
        assertEquals(App.instance.getString(R.string.log_app_on), sent.get("message").getAsString());
        assertEquals(1, sent.get("user_id").getAsInt());
        assertEquals(0, AppDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM mobile_log WHERE key = 'app_on'"));
    }
}
