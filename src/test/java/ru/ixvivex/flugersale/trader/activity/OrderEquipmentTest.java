package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

import ru.ixvivex.flugersale.playmarket.R;

/** The trader orders two fridges (3 + 2 pieces) from the equipment catalogue (the stand-in's rests); it is uploaded. */
public class OrderEquipmentTest extends RequestTestBase {

    @Test
    public void equipmentOrderIsSavedAndUploaded() throws Exception {
        Activity visit = visit("ООО «Продукты 24»");
        tapText(visit, "Заказ оборудования");
        Activity catalog = next(visit);
        assertEquals(" | Холодильник однодверный 300 л | ОБ-3001 | Остаток | 7 шт", row(catalog, "Холодильник однодверный 300 л"));
        tapText(catalog, "Холодильник витринный 500 л");
        Activity edit = next(catalog);
        ((EditText) edit.findViewById(R.id.et_order)).setText("3");
        edit.findViewById(R.id.btn_take_order).performClick();
        backToCatalog(edit, catalog);
        tapText(catalog, "Холодильник однодверный 300 л");
        edit = next(catalog);
        ((EditText) edit.findViewById(R.id.et_order)).setText("2");
        edit.findViewById(R.id.btn_take_order).performClick();
        backToCatalog(edit, catalog);
        assertTrue(row(catalog, "Холодильник однодверный 300 л").endsWith(" | 2 шт"));
        View footer = catalog.findViewById(R.id.summary);
        waitFor(() -> find(footer, "5") != null, 5000);
        assertEquals("footer", " | Заказано: | 5", texts(footer));
        catalog.onBackPressed();
        assertTrue("saved and closed", catalog.isFinishing());
        back(catalog, visit);

        confirmAndSync(visit);
        JsonObject order = uploaded("equipment_orders");
        assertEquals(203, order.get("trade_point_id").getAsInt());
        JsonObject line = uploaded("equipment_orders_equipment");
        assertEquals(order.get("id"), line.get("equipment_order_id"));
        assertEquals(3001, line.get("equipment_id").getAsInt());
        assertEquals(2, line.get("request").getAsInt());
        assertEquals(1, line.get("storage_id").getAsInt());
    }

    /** A lone decimal separator in the quantity is no number: the screen stays, and the amount typed then is taken. */
    @Test
    public void loneSeparatorInTheQuantityIsNoAmount() throws Exception {
        Activity visit = visit("ООО «Продукты 24»");
        tapText(visit, "Заказ оборудования");
        Activity catalog = next(visit);
        tapText(catalog, "Холодильник витринный 500 л");
        Activity edit = next(catalog);
        EditText quantity = edit.findViewById(R.id.et_order);
        quantity.setText(".");
        quantity.setText("2");
        edit.findViewById(R.id.btn_take_order).performClick();
        backToCatalog(edit, catalog);
        assertTrue(row(catalog, "Холодильник витринный 500 л").endsWith(" | 2 шт"));
    }
}
