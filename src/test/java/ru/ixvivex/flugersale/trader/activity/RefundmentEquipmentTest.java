package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

import ru.ixvivex.flugersale.playmarket.R;

/** The trader takes back a fridge on the basis of its sale to the point; the return is uploaded. */
public class RefundmentEquipmentTest extends RequestTestBase {

    @Test
    public void returnOnSaleBasisIsSavedAndUploaded() throws Exception {
        Activity visit = visit("ООО «Ромашка»");
        tapText(visit, "Возврат оборудования");
        Activity catalog = next(visit);
        tapText(catalog, "Холодильное оборудование");
        tapText(catalog, "Холодильник однодверный 300 л");
        Activity edit = next(catalog);
        edit.findViewById(R.id.rb_without_basis).performClick();
        edit.findViewById(R.id.rb_sale).performClick();
        idle(300);
        assertTrue(texts(edit.findViewById(R.id.sp_basis)), texts(edit.findViewById(R.id.sp_basis)).contains("ОБ-001201"));
        ((EditText) edit.findViewById(R.id.et_refundment)).setText("1");
        edit.findViewById(R.id.btn_repay).performClick();
        backToCatalog(edit, catalog);
        catalog.onBackPressed();
        assertTrue("saved and closed", catalog.isFinishing());
        back(catalog, visit);

        confirmAndSync(visit);
        JsonObject refundment = uploaded("equipment_refundments");
        assertEquals(201, refundment.get("trade_point_id").getAsInt());
        JsonObject line = uploaded("equipment_refundments_equipment");
        assertEquals(refundment.get("id"), line.get("equipment_refundment_id"));
        assertEquals("sale", line.get("base_type").getAsString());
        assertEquals(12011, line.get("equipment_sales_equipment_id").getAsInt());
        assertEquals(3001, line.get("equipment_id").getAsInt());
        assertEquals(1, line.get("request").getAsInt());
    }
}
