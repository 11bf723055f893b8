package ru.ixvivex.flugersale.base.activity.settings.deviceregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings.Secure;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.activity.Settings;
import ru.ixvivex.flugersale.base.activity.settings.GroupFragment;
import ru.ixvivex.flugersale.playmarket.R;
import stubserver.StubServer;

/**
 * The device registration check: a device unknown to the server sends its registration request from Settings; the
 * server keeps it, and the device stays refused at login until the server's data allows it.
 */
public class RegisterDeviceDialogFragmentTest extends AppTestBase {

    private static final String DEVICE = "5a6b7c8d9e0f1a2b";

    @After
    public void forgetDeviceId() {
        Secure.putString(App.instance.getContentResolver(), Secure.ANDROID_ID, null);
    }

    @Test
    public void requestIsStoredAndTheDeviceStaysRefused() throws Exception {
        Secure.putString(App.instance.getContentResolver(), Secure.ANDROID_ID, DEVICE);
        Activity login = startApp();
        shadowOf(login).clickMenuItem(R.id.action_settings);
        Settings settings = (Settings) next(login);
        GroupFragment group = (GroupFragment) settings.getSupportFragmentManager().findFragmentByTag("settings");
        group.binding.secondRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        RegisterDeviceDialogFragment dialog =
                (RegisterDeviceDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("d_frag_settings");
        dialog.binding.etRegistrationMessage.setText("Планшет Иванова");
        dialog.binding.btRegister.performClick();
        waitFor(() -> !dialog.isAdded(), 10000);
        assertFalse(dialog.isAdded());
        assertEquals(App.instance.getString(R.string.device_register_query_saved), ShadowToast.getTextOfLatestToast());

        JsonArray received = StubServer.kept("/mobile/register");
        assertEquals(1, received.size());
        JSONObject request = new JSONObject(received.get(0).toString());
        assertEquals(DEVICE, request.getString("device_id"));
        assertEquals("Планшет Иванова", request.getString("message"));
        assertEquals(Build.MANUFACTURER, request.getString("device_vendor"));

        Activity again = startApp();
        ((TextView) again.findViewById(R.id.et_password)).setText(TRADER);
        again.findViewById(R.id.bt_sign_in).performClick();
        waitFor(() -> shownDialog() != null, 30000);
        assertNotNull(shownDialog());
        assertEquals(App.instance.getString(R.string.unauthorized_access),
                ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(hasNext(again));
        assertEquals(null, App.getCurrentUser());
    }
}
