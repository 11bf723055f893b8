package ru.ixvivex.flugersale.trader.activity.saleshistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * The sales history of a product at a point (what the order catalogue's last-order link opens: its
 * orders with what was shipped on them and the sums), and of a piece of equipment (c_type 1), from the stand-in.
 */
public class SalesHistoryTest extends AppTestBase {

    @Test
    public void productAndEquipmentHistory() throws Exception {
        loginAndSync(TRADER);
        Bundle args = new Bundle();
        args.putInt("order_id", 1001);
        args.putInt("c_id", 2001);
        args.putInt("t_id", 201);
        String shown = texts(open(SalesHistory.class, args));
        // order 1001: 24 pieces at 89.90, all shipped on sale 1101
        assertTrue(shown, shown.startsWith(" | История продаж | Сок яблочный 1 л | с "));
        assertTrue(shown, shown.contains(" | Заказано | 24 шт | "));
        assertTrue(shown, shown.contains(" | Отгружено | 24 шт | "));
        assertTrue(shown, shown.contains(" | Сумма заказа | 2,157.60 | Сумма, ₽ | Сумма отгрузки | 2,157.60 | Сумма, ₽ | "));
        assertTrue(shown, shown.endsWith(" | 2,157.60 ₽ | 2,157.60 ₽"));

        args = new Bundle();
        args.putInt("c_type", 1);
        args.putInt("c_id", 3001);
        args.putInt("t_id", 201);
        shown = texts(open(SalesHistory.class, args));
        // the equipment's orders of the last 14 days (the app asks for no point): order 1301, not shipped yet
        assertEquals(" | История продаж | Холодильник однодверный 300 л | 14 дн. | Отгружено | Заказано | Дата | 0 | 1 | "
                + DateHelper.formatDate(DateHelper.fromSeconds((int) (System.currentTimeMillis() / 1000) - 86400))
                + " | Итого | 0 | 1", shown);
    }

    private String texts(Activity screen) throws InterruptedException {
        idle(800);
        return texts(screen.getWindow().getDecorView());
    }
}
