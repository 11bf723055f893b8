package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;

/**
 * From the order's promo list, a promo's menu opens its details: the conditions, the bonuses and the
 * territory (the points the app finds for the promo's filters), all from the stand-in's promo.
 */
public class PromoDetailsTest extends RequestTestBase {

    @Test
    public void promoConditionsBonusesAndTerritory() throws Exception {
        Activity visit = visit("ООО «Ромашка»");
        tapText(visit, "Заказ товаров");
        tapText(dialog().getWindow().getDecorView(), "Новая заявка");
        Activity order = next(visit);
        shadowOf(order).clickMenuItem(R.id.action_promo);
        Activity promos = next(order);
        assertEquals(" | Торговый агент | Заказ от 10 000 ₽ — шоколад в подарок | с " + dates(promos, 0)
                        + " | Территория: по фильтру | Действует во всех точках зоны Север-1"
                        + " | Соки: 10 + 1 в подарок | с " + dates(promos, 1)
                        + " | Территория: по фильтру | При заказе 10 коробок сока — коробка нектара бесплатно",
                texts(promos.getWindow().getDecorView()));

        assertEquals(" | Условия акции | Заказ от 10 000 ₽ — шоколад в подарок | Сумма заказа от 10 000 ₽"
                + " | Тип условия: Сумма заказа | Условие: 10,000.00 ₽", details(promos, 0));
        assertEquals(" | Бонусы акции | Заказ от 10 000 ₽ — шоколад в подарок | Блок шоколада молочного"
                + " | Товар: Шоколад молочный 90 г | Количество: 1 блок (6 шт)", details(promos, 1));
        assertEquals(" | Территория действия акции | Заказ от 10 000 ₽ — шоколад в подарок"
                + " | ИП Гусев Олег Викторович | г. Москва, ул. Селигерская, д. 14 | B"
                + " | ООО «Кофейня на Лесной» | г. Москва, ул. Лесная, д. 43 | C"
                + " | ООО «Ромашка» | г. Москва, ул. Дмитровское шоссе, д. 27 | A", details(promos, 2));
    }

    /** The first promo's menu item (0 conditions, 1 bonuses, 2 territories): the texts of the details screen it opens. */
    private String details(Activity promos, int item) throws Exception {
        promos.findViewById(R.id.iv_menu).performClick();
        idle(300);
        ListView menu = (ListView) shadowOf(App.instance).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getChildAt(item), item, item);
        Activity details = next(promos);
        idle(500);
        String shown = texts(details.getWindow().getDecorView());
        details.finish();
        back(details, promos);
        return shown;
    }

    /** The period line of the promo's row ("с dd.MM.yyyy по dd.MM.yyyy": the stand-in's dates follow today). */
    private static String dates(Activity promos, int row) {
        String[] parts = texts(promos.getWindow().getDecorView()).split(" \\| с ");
        return parts[row + 1].substring(0, parts[row + 1].indexOf(" | "));
    }
}
