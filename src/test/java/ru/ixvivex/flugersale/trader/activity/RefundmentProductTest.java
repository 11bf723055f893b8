package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.ProductRefundmentRequestedListItem;

/**
 * The trader returns 3 pieces of a product on the basis of the point's earlier order (its price and
 * quantity from the stand-in); the refundment is uploaded with the order line it rests on.
 */
public class RefundmentProductTest extends RequestTestBase {

    @Test
    public void returnOnOrderBasisIsSavedAndUploaded() throws Exception {
        Activity visit = visit("ООО «Продукты 24»");
        tapText(visit, "Возврат товаров");
        Activity catalog = next(visit);
        tapText(catalog, "Напитки");
        tapText(catalog, "Соки и нектары");
        tapText(catalog, "Сок апельсиновый 1 л");
        Activity edit = next(catalog);
        // the order basis, the only one offered, is checked and its documents are listed as the screen opens
        waitFor(() -> texts(edit.findViewById(R.id.sp_basis)).contains("З-001002"), 5000);
        assertTrue(texts(edit.findViewById(R.id.sp_basis)), texts(edit.findViewById(R.id.sp_basis)).contains("З-001002"));
        edit.findViewById(R.id.rb_order).performClick();
        idle(300);
        String basis = texts(edit.findViewById(R.id.sp_basis));
        assertTrue(basis, basis.startsWith(" | № З-001002 от ") && basis.endsWith(", 92.91 ₽, Оптовая, Основной склад"));
        assertEquals("24 шт", ((TextView) edit.findViewById(R.id.tv_available)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_refundment)).setText("3");
        assertEquals("278.73 ₽", ((TextView) edit.findViewById(R.id.tv_refundment_sum)).getText().toString());
        edit.findViewById(R.id.btn_repay).performClick();
        backToCatalog(edit, catalog);
        assertTrue(texts(catalog.getWindow().getDecorView()).endsWith(" | Итого к возврату: | 278.73 ₽"));
        catalog.onBackPressed();
        assertTrue("saved and closed", catalog.isFinishing());
        back(catalog, visit);

        confirmAndSync(visit);
        JsonObject refundment = uploaded("refundments");
        assertEquals(203, refundment.get("trade_point_id").getAsInt());
        JsonObject line = uploaded("refundment_products");
        assertEquals(refundment.get("id"), line.get("refundment_id"));
        assertEquals("order", line.get("base_type").getAsString());
        assertEquals(10022, line.get("orders_product_id").getAsInt());
        assertEquals(2002, line.get("product_id").getAsInt());
        assertEquals(3, line.get("request").getAsInt());
        assertEquals(92.91, line.get("price").getAsDouble(), 0);
    }

    /** The catalogue's goods carry the product's own alcohol mark, whatever they weigh. */
    @Test
    public void catalogueMarksAlcoholByProduct() throws Exception {
        loginAndSync(TRADER);
        AppDBHelper.getInstance().execSQL("UPDATE products SET is_alcohol = 1 WHERE id = 2003"); // 0.22 kg; the juices weigh 1.05
        Bundle juices = new Bundle();
        juices.putInt("parent_id", 1001);
        List<Integer> alcohol = new ArrayList<>();
        for (ProductRefundmentRequestedListItem item : RefundmentProductAgent.getInstance().getRefundmentCatalog(juices)) {
            if (item.isAlcohol()) alcohol.add(item.getCatalogId());
        }
        assertEquals(Arrays.asList(2003), alcohol);
    }
}
