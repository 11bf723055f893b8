package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.Test;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * Job 37: the trader orders from the catalogue at the stand-in's prices (the trade point's price type, a box of
 * 12), sets a comment in the order's settings and saves the order; the visit's synchronization uploads it and
 * the local order takes the id the stand-in answers.
 */
public class OrderProductTest extends RequestTestBase {

    @Test
    public void orderFromCatalogueIsSavedAndUploaded() throws Exception {
        Activity visit = visit("ООО «Продукты 24»");
        tapText(visit, "Заказ товаров");
        tapText(dialog().getWindow().getDecorView(), "Новая заявка");
        Activity order = next(visit);
        tapText(order, "Напитки");
        tapText(order, "Соки и нектары");
        // the point's price type "Оптовая" and the rest of the main storage
        assertEquals(" | Сок яблочный 1 л | Сады Придонья | Хиты продаж | 83.61 ₽ | 100 шт | Заказать",
                row(order, "Сок яблочный 1 л"));

        // the product has a promo price too: the trader picks the price type, then 6 boxes of 12
        tapText(order, "Сок яблочный 1 л");
        tapText(dialog().getWindow().getDecorView(), "Оптовая (83.61 ₽)");
        Activity edit = next(order);
        ((Spinner) edit.findViewById(R.id.sp_package)).setSelection(1);
        idle(300);
        ((EditText) edit.findViewById(R.id.et_order)).setText("6");
        assertEquals("1,003.32 ₽", ((TextView) edit.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("6,019.92 ₽", ((TextView) edit.findViewById(R.id.tv_cost)).getText().toString());
        edit.findViewById(R.id.btn_take_order).performClick();
        backToCatalog(edit, order);
        assertEquals(" | Сок яблочный 1 л | Сады Придонья | Хиты продаж | 83.61 ₽ | 100 шт | 72.000",
                row(order, "Сок яблочный 1 л"));
        assertEquals("6,019.92 ₽", ((TextView) order.findViewById(R.id.tv_amount)).getText().toString());

        shadowOf(order).clickMenuItem(R.id.action_settings);
        Activity settings = next(order);
        ((EditText) settings.findViewById(R.id.et_comment)).setText("Доставка до 12:00");
        settings.onBackPressed();
        backToCatalog(settings, order);
        order.onBackPressed();
        assertTrue("saved and closed", order.isFinishing());
        back(order, visit);

        confirmAndSync(visit);
        JsonObject sent = uploaded("orders");
        assertEquals(203, sent.get("trade_point_id").getAsInt());
        assertEquals(603, sent.get("contract_id").getAsInt());
        assertEquals("Доставка до 12:00", sent.get("comment").getAsString());
        JsonObject line = uploaded("order_products");
        assertEquals(sent.get("id"), line.get("order_id"));
        assertEquals(2001, line.get("product_id").getAsInt());
        assertEquals(72, line.get("request").getAsInt());
        assertEquals(83.61, line.get("price").getAsDouble(), 0);
        // the stand-in's id replaced the local one
        assertEquals(sent.get("id").getAsInt(), AppDBHelper.getInstance().queryInt(
                "SELECT id FROM orders WHERE unique_id = ?", sent.get("unique_id").getAsString()));
    }

    @Test
    public void lineStepsToNoneInTheCarouselWithItsPackage() throws Exception {
        Activity visit = visit("ООО «Продукты 24»");
        tapText(visit, "Заказ товаров");
        tapText(dialog().getWindow().getDecorView(), "Новая заявка");
        Activity order = next(visit);
        tapText(order, "Напитки");
        tapText(order, "Соки и нектары");
        // a piece of orange juice at 92.91, then, on coming back to it, down to none
        AppDBHelper db = AppDBHelper.getInstance();
        step(order, R.id.bt_request_inc, () -> db.queryInt("SELECT COUNT(*) FROM order_products WHERE order_id < 0") == 1);
        step(order, R.id.bt_request_dec, () -> db.queryInt("SELECT COUNT(*) FROM order_products WHERE order_id < 0") == 0);
        assertEquals(0, db.queryInt("SELECT COUNT(*) FROM order_product_packages"
                + " WHERE order_product_id NOT IN (SELECT id FROM order_products)"));
    }

    /** Long-press on the product opens the carousel; one tap on its step button, which saves the line. */
    private void step(Activity order, int button, BooleanSupplier saved) throws Exception {
        row(order, "Сок апельсиновый 1 л"); // shown
        longPress(find(order.getWindow().getDecorView(), "Сок апельсиновый 1 л"));
        Activity carousel = next(order);
        idle(300);
        carousel.findViewById(button).performClick();
        waitFor(saved, 5000);
        assertTrue("saved", saved.getAsBoolean());
        backToCatalog(carousel, order);
    }
}
