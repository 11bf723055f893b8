/*
 * Shows the card of one catalog item, a product or a piece of equipment, chosen from the extras of
 * the launching intent. onCreate reads the id and type and puts the matching fragment in place
 * with the same extras. It then sets the toolbar title and background image and makes the toolbar
 * image open a gallery of the item's images. The extras are kept in intentExtras so that
 * onPrepareOptionsMenu can show the sales history action only when the local database holds recent
 * orders for the item. Choosing that action opens SalesHistory with the launching extras.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;

import ru.ixvivex.flugersale.base.BaseScrollingActivity;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.widget.gallery.GalleryWidget;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.saleshistory.SalesHistory;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.CatalogItem;
import ru.ixvivex.framework.helper.ActivityHelper;

public final class CatalogItemCard extends BaseScrollingActivity {
    public static final int PRODUCT_TYPE = 0;
    /**
     * Extras of the launching intent, or null when it carried none; set in onCreate and read again
     * each time the options menu is prepared.
     */
    public Bundle intentExtras;

    @Override
    public final int getLayoutId() {
        return R.menu.activity_catalog_item_card;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            // Bundle.getInt returns 0 for a missing key, and 0 equals PRODUCT_TYPE, so extras
            // without c_type are handled as a product.
            final int id = intentExtras.getInt("c_id");
            final int type = intentExtras.getInt("c_type");

            Class<? extends Fragment> fragmentClass;
            // Any type other than PRODUCT_TYPE gets the equipment fragment.
            if (type == PRODUCT_TYPE)
                fragmentClass = CatalogItemCardProductFragment.class;
            else
                fragmentClass = CatalogItemCardEquipmentFragment.class;

            // The whole extras bundle goes to the fragment, which reads the item's id and text
            // fields from it.
            showFragment(fragmentClass, "catalog_item_card", intentExtras);

            // Título na toolbar
            String name = intentExtras.getString("d_name");
            intentExtras.putString("d_name", name);

            final ActionBar ab = getSupportActionBar();
            if (ab != null)
                ab.setTitle(name);

            String imagePath;
            // The image path is looked up with PRODUCT_TYPE for products and with
            // CatalogItem.CATALOG_TYPE_EQUIPMENT for every other type, and the toolbar background
            // is set from it in both branches.
            if (intentExtras.getInt("c_type") == PRODUCT_TYPE) {
                imagePath =
                        ImageAgent.getInstance().getOriginalPath(
                                intentExtras.getInt("c_id"),
                                PRODUCT_TYPE);
                AppMenuHelper.setToolbarBackground(this, imagePath, appBar, collapsingToolbar);
            } else {
                imagePath =
                        ImageAgent.getInstance().getOriginalPath(
                                intentExtras.getInt("c_id"), CatalogItem.CATALOG_TYPE_EQUIPMENT);
                AppMenuHelper.setToolbarBackground(this, imagePath, appBar, collapsingToolbar);
            }

            // A click handler is attached only when an image path exists; without one, tapping the
            // toolbar image does nothing.
            if (!TextUtils.isEmpty(imagePath)) {
                ImageView ivToolbarBackground = findViewById(R.id.iv_toolbar_background);
                if (ivToolbarBackground != null)
                    ivToolbarBackground.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Images are loaded on each click rather than in onCreate; a type that
                            // is neither PRODUCT_TYPE nor CATALOG_TYPE_EQUIPMENT leaves the list
                            // empty.
                            ArrayList images = new ArrayList<>();
                            if (type == PRODUCT_TYPE)
                                images = CatalogProductAgent.loadProductImages(id);
                            else if (type == CatalogItem.CATALOG_TYPE_EQUIPMENT)
                                images = CatalogEquipmentAgent.loadEquipmentImages(id);

                            final GalleryWidget.Builder galleryWidget = GalleryWidget.createBuilder();
                            galleryWidget.setImages(images);
                            // The gallery is opened for viewing only, with deleting and
                            // descriptions turned off.
                            galleryWidget.setAllowDeleting(false);
                            galleryWidget.setAllowDescription(false);
                            galleryWidget.show(CatalogItemCard.this);
                        }
                    });
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sales_history) {
            // SalesHistory receives the launching intent's extras, and the event is still passed
            // on to the superclass afterwards.
            ActivityHelper.startActivity(this, SalesHistory.class, getIntent().getExtras(), false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Without extras the sales history item keeps the visibility given by the menu resource.
        if (intentExtras != null) {
            MenuItem item = menu.findItem(R.id.action_sales_history);
            if (item != null) {
                // the history is offered only for items ordered within the stored documents period
                if (intentExtras.getInt("c_type") == PRODUCT_TYPE) {
                    int productId = intentExtras.getInt("c_id");
                    Calendar periodStart = Calendar.getInstance();
                    // The period start is the current moment moved back by the configured number
                    // of days, so a period of 30 days gives the same time of day 30 days earlier.
                    periodStart.add(Calendar.DATE, -AppSettings.getDocRegistryStorePeriod());
                    // Milliseconds are divided by 1000 so the value is compared with o.date in
                    // seconds, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
                    int periodStartDate = (int) (periodStart.getTimeInMillis() / 1000L);
                    // The item is visible only when at least one order line for this product is
                    // dated at or after the period start and belongs to an order with a positive
                    // id; the sales tables are LEFT JOINed, so they never remove matching order
                    // lines from the count.
                    item.setVisible(AppDBHelper.getInstance()
                            .queryInt("   SELECT COUNT(*)    FROM orders o    INNER JOIN order_products op ON op.order_id = o.id    LEFT JOIN sales s ON s.order_id = o.id    LEFT JOIN sale_products sp ON sp.sale_id = s.id        AND sp.product_id = op.product_id    WHERE op.product_id = ?       AND o.date >= ?        AND o.id > 0",
                                    productId, periodStartDate) > 0);
                } else {
                    int equipmentId = intentExtras.getInt("c_id");
                    Calendar periodStart = Calendar.getInstance();
                    periodStart.add(Calendar.DATE, -AppSettings.getDocRegistryStorePeriod());
                    int periodStartDate = (int) (periodStart.getTimeInMillis() / 1000L);
                    // The same check for equipment, run over the equipment order tables.
                    item.setVisible(AppDBHelper.getInstance()
                            .queryInt("   SELECT COUNT(*)    FROM equipment_orders eo    INNER JOIN equipment_orders_equipment eoe ON eoe.equipment_order_id = eo.id     LEFT JOIN equipment_sales es ON es.order_id = eo.id    LEFT JOIN equipment_sales_equipment ese ON ese.equipment_sale_id = es.id        AND ese.equipment_id = eoe.equipment_id    WHERE eoe.equipment_id = ?        AND eo.date >= ?        AND eo.id > 0 ",
                                    equipmentId, periodStartDate) > 0);
                }
            }
        }
        // Returning true lets the menu be displayed.
        return true;
    }
}
