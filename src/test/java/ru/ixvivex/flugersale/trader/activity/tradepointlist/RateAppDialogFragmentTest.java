package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.willy.ratingbar.BaseRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ru.ixvivex.flugersale.base.activity.About;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;

/** The rate dialog hands the rating to a mail app; "later" and "never" are stored as settings. */
@RunWith(RobolectricTestRunner.class)
public class RateAppDialogFragmentTest {

    @Test
    public void rateLaterAndNever() {
        ContentValues user = new ContentValues();
        user.put("id", 7);
        user.put("name", "Иванов");
        user.put("role_id", 1);
        AppDBHelper.getInstance().insertRow("app_user", user);
        ActivityController<About> controller = Robolectric.buildActivity(About.class).setup();
        FragmentActivity host = controller.get();

        // a rating and a comment go into the mail; once the mail app has been and gone, the prompt is off
        Dialog dialog = show(host);
        ((BaseRatingBar) dialog.findViewById(R.id.rb_rating)).setRating(4);
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("Удобно");
        click(dialog, R.id.bt_rate);
        Intent chooser = shadowOf(host).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Оценка: 4 из 5\nКомментарий: Удобно\n"));
        assertNotEquals("1", AppSettings.findSetting("app_param_rate_app_disabled").getValue());
        controller.pause().stop();
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, null);
        controller.restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("1", AppSettings.findSetting("app_param_rate_app_disabled").getValue());
        assertFalse(dialog.isShowing());

        AppSettings.saveSetting("app_param_rate_app_disabled", "0");
        dialog = show(host);
        click(dialog, R.id.bt_later);
        assertEquals("1", AppSettings.findSetting("app_param_rate_app_postponed").getValue());
        assertEquals("0", AppSettings.findSetting("app_param_rate_app_disabled").getValue());
        assertFalse(dialog.isShowing());

        dialog = show(host);
        click(dialog, R.id.bt_never);
        assertEquals("1", AppSettings.findSetting("app_param_rate_app_disabled").getValue());
        assertFalse(dialog.isShowing());
    }

    private static Dialog show(FragmentActivity host) {
        RateAppDialogFragment fragment = new RateAppDialogFragment();
        fragment.show(host.getSupportFragmentManager(), RateAppDialogFragment.TAG);
        ShadowLooper.idleMainLooper();
        return fragment.getDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
