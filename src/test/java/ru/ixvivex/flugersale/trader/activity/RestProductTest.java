package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import ru.ixvivex.flugersale.playmarket.R;

/** The trader counts a product's rest on the shelf and in the store's room; the count is uploaded. */
public class RestProductTest extends RequestTestBase {

    @Test
    public void restCountIsSavedAndUploaded() throws Exception {
        Activity visit = visit("ООО «Продукты 24»");
        tapText(visit, "Остатки товаров");
        Activity catalog = next(visit);
        tapText(catalog, "Вода питьевая 0,5 л");
        Activity edit = next(catalog);
        ((EditText) edit.findViewById(R.id.et_shelf_rest)).setText("12");
        ((EditText) edit.findViewById(R.id.et_storage_rest)).setText("24");
        edit.findViewById(R.id.btn_save).performClick();
        backToCatalog(edit, catalog);
        // the product's title opens its card, with the product's weights
        RecyclerView products = catalog.findViewById(R.id.lv_object);
        products.scrollToPosition(products.getAdapter().getItemCount() - 1);
        tapText(catalog, "Шоколад молочный 90 г");
        Activity chocolate = next(catalog);
        tapText(chocolate.findViewById(R.id.tv_title), "Шоколад молочный 90 г");
        Activity card = next(chocolate);
        waitFor(() -> !texts(card.getWindow().getDecorView(), R.id.tv_gross_weight).isEmpty(), 5000);
        assertEquals(" | Вес: 0.09 | Вес брутто: 0.095", texts(card.findViewById(R.id.ll_weight_container))
                + texts(card.findViewById(R.id.ll_gross_weight_container)));
        back(card, chocolate);
        backToCatalog(chocolate, catalog);
        catalog.onBackPressed();
        assertEquals(" | Остатки сохранены | Закрыть", texts(dialog().getWindow().getDecorView()));
        assertTrue("closed", catalog.isFinishing());
        back(catalog, visit);

        confirmAndSync(visit);
        JsonObject rest = uploaded("trade_point_rests");
        assertEquals(2004, rest.get("product_id").getAsInt());
        assertEquals(12, rest.get("shelf_rest").getAsInt());
        assertEquals(24, rest.get("storage_rest").getAsInt());
        assertEquals(uploaded("visits").get("id"), rest.get("visit_id"));
    }
}
