package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.function.BooleanSupplier;

import org.junit.Test;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import stubserver.StubServer;

/**
 * The trader orders from the catalogue at the stand-in's prices (the trade point's price type, a box of
 * 12), sets a comment in the order's settings and saves the order; the visit's synchronization uploads it and
 * the local order takes the id the stand-in answers.
 */
public class OrderProductTest extends RequestTestBase {

    @Test
    public void orderFromCatalogueIsSavedAndUploaded() throws Exception {
        Activity visit = visit("ООО «Продукты 24»");
        Activity order = juices(visit);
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
        Activity order = juices(visit("ООО «Продукты 24»"));
        // a piece of orange juice at 92.91, then, on coming back to it, down to none
        AppDBHelper db = AppDBHelper.getInstance();
        step(order, R.id.bt_request_inc, () -> db.queryInt("SELECT COUNT(*) FROM order_products WHERE order_id < 0") == 1);
        step(order, R.id.bt_request_dec, () -> db.queryInt("SELECT COUNT(*) FROM order_products WHERE order_id < 0") == 0);
        assertEquals(0, db.queryInt("SELECT COUNT(*) FROM order_product_packages"
                + " WHERE order_product_id NOT IN (SELECT id FROM order_products)"));
    }

    /** A new order's catalogue, open at the juices. */
    private Activity juices(Activity visit) throws Exception {
        tapText(visit, "Заказ товаров");
        tapText(dialog().getWindow().getDecorView(), "Новая заявка");
        Activity order = next(visit);
        tapText(order, "Напитки");
        tapText(order, "Соки и нектары");
        return order;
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

    /**
     * The catalogue as a tree, with multiplicity on and the juice in boxes of 12: once the directory is reloaded,
     * plus and minus on the juice already in the order step from the order's quantity.
     */
    @Test
    public void treeStepsFromTheQuantityInTheOrder() throws Exception {
        StubServer.change("settings", "key", JsonParser.parseString("{key: 'show_goods_and_equipment_as', value: '2'}").getAsJsonObject());
        StubServer.change("settings", "key", JsonParser.parseString("{key: 'consider_units_multiplicity', value: '1'}").getAsJsonObject());
        StubServer.change("products", "id", JsonParser.parseString("{id: 2001, transport_unit_id: 2}").getAsJsonObject());
        Activity order = juices(visit("ООО «Продукты 24»"));
        treeRow(order, "Сок яблочный 1 л").findViewById(R.id.bt_make_request).performClick();
        treeRow(order, "Сок яблочный 1 л").findViewById(R.id.bt_add).performClick();
        assertEquals("24", count(order));

        reload(order, "Соки и нектары");
        treeRow(order, "Сок яблочный 1 л").findViewById(R.id.bt_add).performClick();
        assertEquals("36", count(order));
        reload(order, "Соки и нектары");
        treeRow(order, "Сок яблочный 1 л").findViewById(R.id.bt_remove).performClick();
        assertEquals("24", count(order));
        reload(order, "Соки и нектары");
        assertEquals("24.000", count(order));
    }

    /** The tree's row (the node's view) that shows this text. */
    private static View treeRow(Activity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        waitFor(() -> find(root, text) != null, 5000);
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text);
        while (v.findViewById(R.id.bt_add) == null) v = (View) v.getParent();
        return v;
    }

    private static String count(Activity order) throws InterruptedException {
        return ((TextView) treeRow(order, "Сок яблочный 1 л").findViewById(R.id.tv_count)).getText().toString();
    }

    /** A long press on the directory loads its products again. */
    private static void reload(Activity order, String directory) throws InterruptedException {
        longPress(find(order.getWindow().getDecorView(), directory));
        waitFor(() -> !((org.buraktamturk.loadingview.LoadingView) order.findViewById(R.id.pb_preloader)).getLoading(), 10000);
        idle(300);
    }
}
