/*
 * Hosts the sales history screen: it reads the launching intent's extras, chooses the product or
 * equipment history fragment by the "c_type" value, hands that fragment the same extras bundle and
 * sets the action bar title.
 */
package ru.ixvivex.flugersale.trader.activity.saleshistory;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.saleshistory.equipment.EquipmentSalesHistoryFragment;
import ru.ixvivex.flugersale.trader.activity.saleshistory.product.ProductSalesHistoryFragment;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.CatalogItem;

/**
 * Экран истории продаж
 */
final public class SalesHistory extends BaseNoDrawerActivity {
    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getIntent().getExtras();
        // A missing "c_type" reads as 0, and every value other than
        // CatalogItem.CATALOG_TYPE_PRODUCT takes the equipment branch.
        final int cType = args.getInt("c_type", 0);
        final String title = getString(R.string.title_sales_history);
        if (cType == CatalogItem.CATALOG_TYPE_PRODUCT) {
            // Both branches use the tag "sales_history", and the whole extras bundle goes to the
            // fragment unchanged.
            showFragment(ProductSalesHistoryFragment.class, "sales_history", args);
        } else {
            showFragment(EquipmentSalesHistoryFragment.class, "sales_history", args);
        }
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }
}
