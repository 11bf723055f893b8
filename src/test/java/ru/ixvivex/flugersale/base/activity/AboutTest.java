package ru.ixvivex.flugersale.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;

/** About shows the version and device, and once signed in the user's account from the server. */
public class AboutTest extends AppTestBase {

    @Test
    public void aboutBeforeAndAfterSignIn() throws Exception {
        // from the login screen's menu: nobody is signed in, so no account block; back closes the screen
        Activity login = startApp();
        shadowOf(login).clickMenuItem(R.id.action_about);
        Activity about = next(login);
        assertEquals(About.class, about.getClass());
        idle(300);
        assertEquals("Версия: 6.1.257pm", text(about, R.id.tv_version));
        assertEquals("IMEI: 000000000000000", text(about, R.id.tv_imei));
        assertFalse(about.findViewById(R.id.rl_account_details).isShown());
        about.onBackPressed();
        assertTrue(about.isFinishing());

        // signed in and synchronized: the account comes from the stand-in's user and settings
        about = drawer(loginAndSync(TRADER), 200);
        idle(300);
        assertTrue(about.findViewById(R.id.rl_account_details).isShown());
        assertEquals("Иванов Иван Иванович", text(about, R.id.tv_user_name));
        assertEquals("Торговый представитель", text(about, R.id.tv_user_position));
        assertEquals("Север-1", text(about, R.id.tv_zone_name));
        assertEquals("ООО «Флюгер»", text(about, R.id.tv_org_name));

        // support links: Telegram opens when the messenger is installed; WhatsApp is not, so nothing opens
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(App.instance.getPackageManager()).installPackage(telegram);
        about.findViewById(R.id.ic_telegram_link).performClick();
        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://telegram.me/@sample_support", opened.getDataString());
        about.findViewById(R.id.ic_whatsapp_link).performClick();
        assertEquals(null, shadowOf(about).getNextStartedActivity());
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());

        // back leads a signed-in user to the trade point list
        about.onBackPressed();
        assertEquals(TradePointList.class, next(about).getClass());
    }

    private static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
