package ru.ixvivex.flugersale.trader.thread.downloadcatalogphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;

import java.io.File;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.event.DataDownloadedEvent;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.framework.eventbus.EventBus;

/**
 * In the demo build the first start after signing in unpacks the photos that come with the app
 * (products, equipment, planograms) and registers them; later starts don't unpack them again.
 */
public class ExtractPhotosTaskTest extends AppTestBase {

    /** Counts the extraction tasks that have finished (each posts its result on the bus). */
    public static final class Finished {
        int count;

        @Subscribe
        public void onExtracted(DataDownloadedEvent event) {
            count++;
        }
    }

    private final Finished finished = new Finished();

    @After
    public void fullVersion() {
        EventBus.getBus().unregister(finished);
        App.isDemo = false;
    }

    @Test
    public void demoPhotosExtractedOnce() throws Exception {
        App.isDemo = true; // the demo build
        login(TRADER);
        EventBus.getBus().register(finished);
        Activity home = startApp();
        assertEquals(TradePointList.class, home.getClass());
        waitFor(() -> finished.count == 2, 30000); // products and equipment
        assertEquals("true", AppSettings.findSetting("app_param_demo_is_data_extracted").getValue());
        for (int type = 0; type <= 1; type++) {
            String photo = ImageAgent.getInstance().getOriginalPath(1, type);
            assertTrue(photo, photo.startsWith(ImageAgent.getImageDir(type, ".original")));
            assertNotNull(photo, BitmapFactory.decodeFile(photo));
            assertEquals(1, AppDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM image_registry WHERE entity = ? AND entity_id = 1 AND type = '.preview'", ImageAgent.getEntity(type)));
        }
        // a planogram is registered by its preview, as the planogram viewers read it
        File planogram = new File(ImageAgent.getImageDir(2, ".preview"), "1.png");
        assertEquals(planogram.getAbsolutePath(), AppDBHelper.getInstance().queryString(
                "SELECT path FROM image_registry WHERE entity = ? AND entity_id = 1", ImageAgent.getEntity(2)));
        assertNotNull(BitmapFactory.decodeFile(planogram.getPath()));

        // the next start finds the data extracted and leaves the photo folders alone
        File product = new File(ImageAgent.getInstance().getOriginalPath(1, 0));
        assertTrue(product.delete());
        startApp();
        idle(1000);
        assertFalse(product.exists());
    }
}
