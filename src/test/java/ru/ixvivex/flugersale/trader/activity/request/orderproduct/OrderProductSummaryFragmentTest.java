package ru.ixvivex.flugersale.trader.activity.request.orderproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.RequestTestBase;

/**
 * The sums of an order as the order screen computes them from the stand-in's prices (point 203: price type
 * "Оптовая", contract discount 2 %, minimum order 5000, volume discounts 3/5/10 % from 3000/5000/10000):
 * the amount of the lines, the contract, payment type and volume discounts and the total after them, the
 * hint to the next volume discount and the discount table, the minimum-amount warning, a promo bonus line
 * (free, out of the amount), and the discounts stored with the saved order.
 */
public class OrderProductSummaryFragmentTest extends RequestTestBase {

    /**
     * The order screen; take() and summary() read it, so the test method sets it before either is
     * called.
     */
    private Activity order;

    @Test
    public void amountDiscountsPromoAndTotals() throws Exception {
        Activity visit = visit("ООО «Продукты 24»");
        tapText(visit, "Заказ товаров");
        tapText(dialog().getWindow().getDecorView(), "Новая заявка");
        order = next(visit);
        tapText(order, "Напитки");
        tapText(order, "Соки и нектары");

        // below the first volume threshold: the contract's 2 % only
        take("Сок апельсиновый 1 л", null, "2"); // 2 x 12 x 92.91
        // Opens the discount breakdown once; the later summaries are read without clicking again.
        order.findViewById(R.id.iv_summary_hint).performClick();
        // 2 x 12 x 92.91 = 2229.84; less 2 % gives 2185.24; 3000 - 2229.84 = 770.16 to the 3 %
        // threshold.
        assertEquals(" | Скидка по договору | 2 % | Скидка по типу оплаты | 0 % | Скидка от суммы | 0 %"
                + " | Вес: | 25.2 кг | Сумма: | 2,229.84 ₽ | 2,185.24 ₽ | Скидка 3.00% при заказе ещё на 770.16 ₽"
                + " | Минимальная сумма заказа: | 5,000.00 ₽", summary());
        // under the minimum the warning offers to go on; the order stays open
        order.onBackPressed();
        assertEquals(" | Информация | Сумма заказа меньше минимальной: 5,000.00 ₽ | Завершить | Продолжить",
                texts(dialog().getWindow().getDecorView()));
        // The positive button is the one that keeps the order open, so the activity must not
        // finish.
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(order.isFinishing());

        // between 3000 and 5000: 3 % more, 5 % is next
        take("Сок яблочный 1 л", "Оптовая (83.61 ₽)", "1");
        // 2229.84 + 12 x 83.61 = 3233.16; the contract and volume discounts add up to 5 %, so
        // 3233.16 x 0.95 = 3071.50; 5000 - 3233.16 = 1766.84.
        assertEquals(" | Скидка по договору | 2 % | Скидка по типу оплаты | 0 % | Скидка от суммы | 3 %"
                + " | Вес: | 37.8 кг | Сумма: | 3,233.16 ₽ | 3,071.50 ₽ | Скидка 5.00% при заказе ещё на 1766.84 ₽"
                + " | Минимальная сумма заказа: | 5,000.00 ₽", summary());
        // the table: the threshold reached is active, the next one is within reach, the last one is neither
        order.findViewById(R.id.iv_percent_icon).performClick();
        Dialog table = dialog();
        assertEquals(" | Сумма заказа | ₽ | Скидка, % | 10,000.00 ₽ | 10 | 5,000.00 ₽ | 5 | 3,000.00 ₽ | 3 | Закрыть",
                texts(table.getWindow().getDecorView()));
        // Rows run from the highest threshold down, so row 2 is 3000, row 1 is 5000 and row 0 is
        // 10000.
        ListView rows = table.findViewById(R.id.lv_discounts);
        assertEquals(App.instance.getColor(R.color.discount_is_active), amountColor(rows, 2));
        assertEquals(App.instance.getColor(R.color.discount_is_not_active), amountColor(rows, 1));
        int plain = amountColor(rows, 0);
        assertTrue(plain != App.instance.getColor(R.color.discount_is_active)
                && plain != App.instance.getColor(R.color.discount_is_not_active));
        table.findViewById(R.id.bt_exit).performClick();

        // above the last threshold: 10 %, no further hint; 10 boxes of apple juice bring promo 1's free box of
        // nectar, which adds weight but no money
        take("Сок яблочный 1 л", "Оптовая (83.61 ₽)", "10");
        // The apple juice line is replaced, not added to: 120 x 83.61 + 2229.84 = 12263.04, and 2
        // % + 10 % off gives 10791.48. 144 pieces at 1.05 kg are 151.2 kg; the free box adds the
        // other 2.64 kg.
        assertEquals(" | Скидка по договору | 2 % | Скидка по типу оплаты | 0 % | Скидка от суммы | 10 %"
                + " | Вес: | 153.84 кг | Сумма: | 12,263.04 ₽ | 10,791.48 ₽ | Минимальная сумма заказа: | 5,000.00 ₽",
                summary());
        AppDBHelper db = AppDBHelper.getInstance();
        // Fields are product, pieces, price and promo flag; the free nectar is a separate line
        // with price 0 and the flag set.
        assertEquals("2001:120.0:83.61:0,2002:24.0:92.91:0,2003:12.0:0.0:1", db.queryString("SELECT group_concat(line)"
                + " FROM (SELECT product_id || ':' || request || ':' || price || ':' || is_promo_bonus AS line"
                + " FROM order_products WHERE order_id < 0 ORDER BY product_id)"));
        assertEquals(1, db.queryInt("SELECT promo_condition_group_id FROM promo_realizations WHERE product_order_id < 0"));

        // over the minimum the order saves at once, with the discounts as fractions
        order.onBackPressed();
        assertTrue(order.isFinishing());
        // The sum discount is the 10 % reached last, stored as 0.1 like the contract's 0.02.
        assertEquals("0.02:0.0:0.1", db.queryString("SELECT contract_discount || ':' || payment_type_discount || ':'"
                + " || sum_discount FROM orders WHERE id < 0"));
    }

    /** Puts this many boxes of the product into the order (through the price type chooser if the app asks). */
    private void take(String product, String priceType, String boxes) throws Exception {
        tapText(order, product);
        // Only products that ask for a price type pass one; for the others null skips the chooser.
        if (priceType != null) tapText(dialog().getWindow().getDecorView(), priceType);
        Activity edit = next(order);
        ((Spinner) edit.findViewById(R.id.sp_package)).setSelection(1); // "коробка (12 шт)"
        // Gives the package choice time to settle before the count is typed, so the count is read
        // as boxes.
        idle(300);
        ((EditText) edit.findViewById(R.id.et_order)).setText(boxes);
        edit.findViewById(R.id.btn_take_order).performClick();
        backToCatalog(edit, order);
    }

    private String summary() throws InterruptedException {
        idle(300);
        // Waits so the totals are recomputed after the return to the catalogue.
        return texts(order.findViewById(R.id.summary));
    }

    private static int amountColor(ListView rows, int row) {
        return ((TextView) ((ViewGroup) rows.getChildAt(row)).findViewById(R.id.tv_amount)).getCurrentTextColor();
    }
}
