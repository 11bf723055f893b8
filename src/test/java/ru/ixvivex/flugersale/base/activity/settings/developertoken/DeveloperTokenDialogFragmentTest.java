package ru.ixvivex.flugersale.base.activity.settings.developertoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.json.JSONObject;
import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.activity.Settings;
import ru.ixvivex.flugersale.base.activity.settings.GroupFragment;
import ru.ixvivex.flugersale.playmarket.R;
import stubserver.StubServer;

/** The application token typed in Settings goes with the login and every synchronization request. */
public class DeveloperTokenDialogFragmentTest extends AppTestBase {

    @Test
    public void tokenGoesWithEveryRequest() throws Exception {
        Activity login = startApp();
        shadowOf(login).clickMenuItem(R.id.action_settings);
        Settings settings = (Settings) next(login);
        GroupFragment group = (GroupFragment) settings.getSupportFragmentManager().findFragmentByTag("settings");
        group.binding.secondRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        DeveloperTokenDialogFragment dialog =
                (DeveloperTokenDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("d_frag_settings");
        dialog.binding.tokenInput.setText(" dev-7f3a ");
        dialog.binding.secondButton.performClick();
        idle(100);
        assertFalse(dialog.isAdded());
        assertEquals("dev-7f3a", App.getPreferences().getString("application_token", ""));

        loginAndSync(TRADER);
        for (String path : new String[]{"/mobile/auth", "/mobile/import", "/mobile/check_version", "/mobile/export", "/mobile/get_archive"}) {
            JsonArray requests = StubServer.kept(path);
            assertFalse(path, requests.isEmpty());
            for (JsonElement request : requests) {
                assertEquals(path, "dev-7f3a", new JSONObject(request.toString()).optString("application_token"));
            }
        }
    }
}
