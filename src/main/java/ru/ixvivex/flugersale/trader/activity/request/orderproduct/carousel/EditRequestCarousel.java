package ru.ixvivex.flugersale.trader.activity.request.orderproduct.carousel;

import android.os.Bundle;

import java.util.List;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;

/**
 * Карусель товаров каталога заказа: один товар на экране, жесты листают к следующему или
 * предыдущему товару из списка каталога (OrderProduct.sCatalogItems), папки пропускаются.
 */
public final class EditRequestCarousel extends BaseNoDrawerActivity {
    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(EditRequestCarouselFragment.class, "edit_request_carousel", getIntent().getExtras());
    }

    public final void showNextProduct() {
        showProduct(1);
    }

    public final void showPreviousProduct() {
        showProduct(-1);
    }

    /** Shows the nearest product of the catalog list in the given direction; at either end nothing changes. */
    private void showProduct(int step) {
        List<ProductOrderRequestedListItem> items = OrderProduct.sCatalogItems;
        Bundle args = getIntent().getExtras();
        if (items == null || args == null) {
            return;
        }
        // The current product is looked up by "product_id" among non-folder items. If it is not
        // found, current stays -1 and the loop below never runs.
        int current = -1;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isDir() && items.get(i).getCatalogId() == args.getInt("product_id")) {
                current = i;
                break;
            }
        }
        // This walks in the step direction and skips folders. For example, at index 3 with a
        // folder at 4, step 1 shows index 5.
        for (int i = current + step; current >= 0 && i >= 0 && i < items.size(); i += step) {
            ProductOrderRequestedListItem item = items.get(i);
            if (!item.isDir()) {
                args.putInt("product_id", item.getCatalogId());
                // The new id is written back to the intent so the next step starts from the
                // product now shown.
                getIntent().putExtras(args);
                EditRequestCarouselFragment fragment = new EditRequestCarouselFragment();
                fragment.setArguments(args);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment, "edit_request_carousel").commit();
                currentFragment = fragment;
                return;
            }
        }
    }
}
