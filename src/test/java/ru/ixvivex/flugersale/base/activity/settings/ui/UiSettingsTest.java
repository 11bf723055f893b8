package ru.ixvivex.flugersale.base.activity.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;

/** The photo quality chosen on the UI settings screen is stored and shown when the screen opens again. */
public class UiSettingsTest extends AppTestBase {

    @Test
    public void chosenPhotoQualityIsStored() throws Exception {
        startApp();
        UiSettings screen = open(UiSettings.class, null);
        UiSettingsFragment fragment = fragment(screen);
        assertTrue("50 when nothing is set", fragment.binding.thirdRadio.isChecked());
        assertEquals(screen.getString(R.string.image_compression_medium_description), fragment.binding.titleText.getText().toString());

        fragment.binding.secondRadio.performClick();
        assertEquals("30", AppDBHelper.getInstance().queryString(
                "SELECT value FROM settings WHERE key = 'app_param_preferred_image_quality'"));
        assertEquals(30, AppSettings.getPreferredImageQuality());
        assertEquals(screen.getString(R.string.image_compression_low_description), fragment.binding.titleText.getText().toString());

        screen.onBackPressed();
        fragment = fragment(open(UiSettings.class, null));
        assertTrue(fragment.binding.secondRadio.isChecked());
    }

    private static UiSettingsFragment fragment(UiSettings screen) {
        return (UiSettingsFragment) screen.getSupportFragmentManager().findFragmentByTag(UiSettingsFragment.TAG);
    }
}
