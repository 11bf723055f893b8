package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.playmarket.R;
import stubserver.StubServer;

/**
 * In the demo build the drawer offers the full version; its form needs every field and a valid
 * phone and e-mail, and sends the request to the sign-up service, which keeps it or answers "has_errors: ..."
 * (shown, the form stays); once accepted, the trade point list opens.
 */
public class LandingPageTest extends AppTestBase {

    @After
    public void fullVersion() {
        App.isDemo = false;
    }

    @Test
    public void signUpForTheFullVersion() throws Exception {
        App.isDemo = true; // the demo build
        Activity sync = login(TRADER);
        // in the demo each synchronization request only opens the trade point list (the service's start and others)
        waitFor(() -> hasNext(sync), 20000);
        Activity home = next(sync);
        idle(1000);
        while (hasNext(home)) shadowOf(home).getNextStartedActivity();
        Activity landing = drawer(home, 300);
        assertEquals(LandingPage.class, landing.getClass());
        idle(300);

        // empty fields: the first one is flagged and nothing is sent
        landing.findViewById(R.id.bt_start_for_free).performClick();
        assertEquals(View.VISIBLE, landing.findViewById(R.id.tv_contact_person_name_required).getVisibility());
        assertEquals(landing.getString(R.string.new_client_request_declined), ShadowToast.getTextOfLatestToast());

        // an e-mail in a wrong format: declined, nothing sent
        type(landing, R.id.et_contact_person_name, "  ");
        type(landing, R.id.et_contact_person_phone, "+7 900 123-45-67");
        type(landing, R.id.et_contact_person_email, "anna@example");
        type(landing, R.id.et_contact_company, "ООО «Ласточка»");
        ShadowToast.reset();
        landing.findViewById(R.id.bt_start_for_free).performClick();
        assertEquals(landing.getString(R.string.new_client_request_declined), ShadowToast.getTextOfLatestToast());
        idle(500);
        assertEquals(0, StubServer.kept("signup").size());

        // the service answers "has_errors: ..." (a blank name): its message is shown, the form stays
        type(landing, R.id.et_contact_person_email, "anna@example.ru");
        landing.findViewById(R.id.bt_start_for_free).performClick();
        waitFor(() -> shownDialog() != null, 20000);
        assertEquals("не заполнено поле name", message(shownDialog()));
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(landing.isFinishing());
        assertEquals(0, StubServer.kept("signup").size());

        type(landing, R.id.et_contact_person_name, "Анна Смирнова");
        landing.findViewById(R.id.bt_start_for_free).performClick();
        waitFor(() -> shownDialog() != null, 20000);
        assertEquals(landing.getString(R.string.new_client_request_accepted), message(shownDialog()));
        JsonArray requests = StubServer.kept("signup");
        assertEquals(1, requests.size());
        JsonObject request = requests.get(0).getAsJsonObject();
        assertEquals("Анна Смирнова", request.get("name").getAsString());
        assertEquals("ООО «Ласточка»", request.get("organization_name").getAsString());
        assertEquals("+7 900 123-45-67", request.get("tel").getAsString());
        assertEquals("anna@example.ru", request.get("email").getAsString());

        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(TradePointList.class, next(landing).getClass());
    }

    private static String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
