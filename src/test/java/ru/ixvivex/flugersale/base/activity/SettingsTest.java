package ru.ixvivex.flugersale.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.activity.settings.GroupFragment;
import ru.ixvivex.flugersale.base.activity.settings.developertoken.DeveloperTokenDialogFragment;
import ru.ixvivex.flugersale.base.activity.settings.deviceregistration.RegisterDeviceDialogFragment;
import ru.ixvivex.flugersale.base.activity.settings.server.ServerList;
import ru.ixvivex.flugersale.base.activity.settings.ui.UiSettings;
import ru.ixvivex.flugersale.playmarket.R;

/** The Settings hub, opened from the login screen's menu, leads to the four settings. */
public class SettingsTest extends AppTestBase {

    @Test
    public void hubOpensEachSetting() throws Exception {
        Activity login = startApp();
        shadowOf(login).clickMenuItem(R.id.action_settings);
        Settings settings = (Settings) next(login);
        GroupFragment group = (GroupFragment) settings.getSupportFragmentManager().findFragmentByTag("settings");
        assertEquals("Серверы", row(group.binding.firstRecyclerView, 0).getText().toString());
        assertEquals("Отображение", row(group.binding.firstRecyclerView, 1).getText().toString());
        assertEquals("Регистрация устройства", row(group.binding.secondRecyclerView, 0).getText().toString());
        assertEquals("Токен приложения", row(group.binding.secondRecyclerView, 1).getText().toString());

        row(group.binding.secondRecyclerView, 0).performClick();
        idle(100);
        assertTrue(dialog(settings) instanceof RegisterDeviceDialogFragment);
        ((RegisterDeviceDialogFragment) dialog(settings)).dismiss();
        row(group.binding.secondRecyclerView, 1).performClick();
        idle(100);
        assertTrue(dialog(settings) instanceof DeveloperTokenDialogFragment);
        ((DeveloperTokenDialogFragment) dialog(settings)).dismiss();

        row(group.binding.firstRecyclerView, 0).performClick();
        assertEquals(ServerList.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        row(group.binding.firstRecyclerView, 1).performClick();
        assertEquals(UiSettings.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    private static TextView row(RecyclerView list, int position) {
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Fragment dialog(Settings settings) {
        return settings.getSupportFragmentManager().findFragmentByTag("d_frag_settings");
    }
}
