package ru.ixvivex.flugersale.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.EncashmentAgent;
import stubserver.StubServer;

/**
 * In the visit the trader takes a payment of the client's bill, partly in the client's UDS bonuses
 * (the stand-in answers for UDS), which withdraws the bill's and the client's debts; the registry's payment list
 * reverts the UDS purchase and the payment.
 */
public class EncashmentTest extends RequestTestBase {

    /** The bill's debt less the bonuses UDS allows, the purchase at UDS, the debts withdrawn, the upload. */
    @Test
    public void billIsPaidWithBonusesAndTheDebtWithdrawn() throws Exception {
        Activity visit = visit("ООО «Продукты 24»");
        Activity encashment = payment(visit);
        assertTrue(texts(encashment.getWindow().getDecorView()).contains("| Кэшбэк (макс. сумма оплаты: 30 %) | Накоплений: 250"));
        // the bill's 40 000 debt and 40 000 overdue; UDS's 30 % would be 24 000, the client has 250
        assertEquals("79750.00", amount(encashment).getText().toString());
        assertEquals("250", bonuses(encashment).getText().toString());
        encashment.findViewById(R.id.btn_save_encashment).performClick();
        waitFor(encashment::isFinishing, 10000);

        JsonObject purchase = last(StubServer.kept("operations"));
        assertEquals("К-0103", purchase.get("code").getAsString());
        assertEquals(250, purchase.get("scores").getAsInt());
        assertEquals(80000, purchase.get("total").getAsInt());
        assertEquals("СФ-03003", purchase.get("invoiceNumber").getAsString());
        assertEquals(0, StubServer.kept("customers").get(0).getAsJsonObject().get("scores").getAsInt());
        // the overdue debt is paid first, the rest goes to the debt
        assertEquals("250.0 0.0", debts("SELECT debt, overdue_debt FROM bills WHERE number = 'СФ-03003'"));
        assertEquals("250.0 0.0", debts("SELECT sum_debt, sum_overdue_debt FROM contractor_debts WHERE contractor_id = 103"));

        back(encashment, visit);
        confirmAndSync(visit);
        JsonObject row = uploaded("encashments");
        assertEquals("bill", row.get("mode").getAsString());
        assertEquals("СФ-03003", row.get("bill_number").getAsString());
        assertEquals(79750, row.get("amount").getAsInt());
        assertEquals(uploaded("visits").get("id"), row.get("visit_id"));
        assertEquals("39750.0 40000.0", debts("SELECT withdraw_debt, withdraw_overdue_debt FROM encashment_withdraw WHERE encashment_id = "
                + row.get("id").getAsInt()));
    }

    /** The payment's menu in the registry's payment list deletes it: UDS reverts the purchase, the debts come back. */
    @Test
    public void paymentListRevertsTheUdsPurchase() throws Exception {
        Activity visit = visit("ООО «Продукты 24»");
        Activity encashment = payment(visit);
        encashment.findViewById(R.id.btn_save_encashment).performClick();
        waitFor(encashment::isFinishing, 10000);
        back(encashment, visit);

        Activity registry = open(RegistryNoDrawer.class, null); // as the visit's "go to the registry"
        RecyclerView kinds = registry.findViewById(R.id.lv_object);
        for (int i = 0; i < kinds.getAdapter().getItemCount() && !texts(kinds).contains("| Оплаты"); i++) {
            kinds.scrollToPosition(i);
            idle(50);
        }
        tapText(registry, "Оплаты");
        Activity payments = next(registry);
        idle(500);
        assertTrue(texts(payments.getWindow().getDecorView()).endsWith("| 30,000.00 ₽ | Итого: | 109,750.00 ₽"));
        payments.findViewById(R.id.iv_menu).performClick(); // the first row: today's payment
        idle(200);
        ListView menu = (ListView) shadowOf(App.instance).getLatestPopupWindow().getContentView();
        assertEquals(" | Изменить | Удалить", texts(menu));
        menu.performItemClick(null, 1, 1);
        assertEquals(" | Внимание | Отменить эту оплату? | Отмена | Удалить", texts(dialog().getWindow().getDecorView()));
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> texts(payments.getWindow().getDecorView()).endsWith("| 30,000.00 ₽ | Итого: | 30,000.00 ₽"), 10000);
        assertFalse(texts(payments.getWindow().getDecorView()).contains("Продукты 24"));

        assertTrue(StubServer.kept("operations").get(0).getAsJsonObject().get("reverted").getAsBoolean());
        assertEquals(250, StubServer.kept("customers").get(0).getAsJsonObject().get("scores").getAsInt());
        assertEquals(0, AppDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM encashments WHERE id < 0"));
        assertEquals(0, AppDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM encashment_withdraw WHERE encashment_id < 0"));
        assertEquals("40000.0 40000.0", debts("SELECT debt, overdue_debt FROM bills WHERE number = 'СФ-03003'"));
        assertEquals("40000.0 40000.0", debts("SELECT sum_debt, sum_overdue_debt FROM contractor_debts WHERE contractor_id = 103"));
    }

    /**
     * The rules of a bill's payment: bonuses above UDS's share of the debt are refused as typed, above the client's
     * balance at saving (nothing goes to UDS); a payment in money only pays the overdue debt first.
     */
    @Test
    public void bonusesAndDebtWithdrawalRules() throws Exception {
        Activity encashment = payment(visit("ООО «Продукты 24»"));
        bonuses(encashment).setText("24001");
        assertEquals("Бонусами нельзя оплатить более 30 %", bonuses(encashment).getError().toString());
        assertEquals("80000.00", amount(encashment).getText().toString());
        bonuses(encashment).setText("251");
        assertEquals("79749.00", amount(encashment).getText().toString());
        encashment.findViewById(R.id.btn_save_encashment).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("| Введено неверное количество бонусов."));
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, StubServer.kept("operations").size());

        bonuses(encashment).setText("0");
        amount(encashment).setText("30000");
        encashment.findViewById(R.id.btn_save_encashment).performClick();
        waitFor(encashment::isFinishing, 10000);
        assertEquals(0, StubServer.kept("operations").size());
        assertEquals("40000.0 10000.0", debts("SELECT debt, overdue_debt FROM bills WHERE number = 'СФ-03003'"));
        assertEquals("0.0 30000.0", debts("SELECT withdraw_debt, withdraw_overdue_debt FROM encashment_withdraw WHERE encashment_id < 0"));
        // completed again (as when the payment is edited and saved), it is still withdrawn once
        EncashmentAgent.complete(AppDBHelper.getInstance().queryInt("SELECT id FROM encashments WHERE id < 0"));
        assertEquals("40000.0 10000.0", debts("SELECT debt, overdue_debt FROM bills WHERE number = 'СФ-03003'"));
    }

    /** One payment spread over the point's two bills and its contractor's bill (trade point 0), as picked. */
    @Test
    public void paymentIsSpreadOverSeveralBills() throws Exception {
        Activity visit = visit("ИП Гусев Олег Викторович");
        tapText(visit, "Инкассация");
        Activity encashment = next(visit);
        waitFor(() -> texts(encashment.getWindow().getDecorView()).contains("Долг по счетам | 27,000.00 ₽"), 10000);
        encashment.findViewById(R.id.rb_bill).performClick();
        encashment.findViewById(R.id.bt_select_bill).performClick();
        ViewGroup bills = dialog().findViewById(R.id.lv_object); // СФ-03002, СФ-03006, then the contractor's СФ-03007
        for (int i = 0; i < bills.getChildCount(); i++) bills.getChildAt(i).findViewById(R.id.cb_select).performClick();
        dialog().findViewById(R.id.bt_close).performClick();
        assertEquals("27000.00", amount(encashment).getText().toString());
        amount(encashment).setText("25000");
        encashment.findViewById(R.id.btn_save_encashment).performClick();
        waitFor(encashment::isFinishing, 10000);
        assertEquals("СФ-03002 15300.0, СФ-03006 7200.0, СФ-03007 2500.0", AppDBHelper.getInstance().queryString("SELECT group_concat(w, ', ')"
                + " FROM (SELECT bill_number || ' ' || withdraw_debt AS w FROM encashment_withdraw WHERE encashment_id < 0 ORDER BY bill_number)"));
        assertEquals("0.0 0.0 2000.0", AppDBHelper.getInstance().queryString("SELECT group_concat(debt, ' ') FROM (SELECT debt FROM bills WHERE contractor_id = 102 ORDER BY number)"));
        assertEquals("2000.0 0.0", debts("SELECT sum_debt, sum_overdue_debt FROM contractor_debts WHERE contractor_id = 102"));

        back(encashment, visit);
        confirmAndSync(visit);
        StringBuilder upload = new StringBuilder();
        for (JsonElement e : StubServer.kept("encashments")) {
            if (e.getAsJsonObject().has("_from")) upload.append(e.getAsJsonObject().get("bill_number").getAsString()).append(' ').append(e.getAsJsonObject().get("amount")).append(';');
        }
        assertEquals("СФ-03007 2500;СФ-03006 7200;СФ-03002 15300;", upload.toString());
    }

    /** With the location check on, a payment saved before any location fix has come stays: the trader is asked to complete it. */
    @Test
    public void paymentSavedBeforeALocationFixIsKept() throws Exception {
        Activity visit = visit("ООО «Продукты 24»");
        AppDBHelper.getInstance().getWritableDatabase().execSQL("UPDATE settings SET value = '1' WHERE key = 'encashment.is_location_required'");
        AppSettings.reloadSettings();
        Activity encashment = payment(visit);
        bonuses(encashment).setText("0");
        encashment.findViewById(R.id.btn_save_encashment).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(encashment.getString(R.string.encashment_cancel_confirmation_small)));
        assertFalse(encashment.isFinishing());
    }

    /** The visit's payment screen by the client's only bill, with the client's UDS data loaded. */
    private Activity payment(Activity visit) throws Exception {
        tapText(visit, "Инкассация");
        Activity encashment = next(visit);
        waitFor(() -> texts(encashment.getWindow().getDecorView()).contains("Накоплений"), 10000);
        encashment.findViewById(R.id.rb_bill).performClick();
        encashment.findViewById(R.id.bt_select_bill).performClick();
        tapText(dialog().getWindow().getDecorView(), "№ СФ-03003 от " + billDate());
        idle(300);
        return encashment;
    }

    private static String billDate() {
        return AppDBHelper.getInstance().queryString("SELECT strftime('%d.%m.%Y', date, 'unixepoch', 'localtime') FROM bills WHERE number = 'СФ-03003'");
    }

    private static EditText amount(Activity encashment) {
        return encashment.findViewById(R.id.et_amount);
    }

    private static EditText bonuses(Activity encashment) {
        return encashment.findViewById(R.id.et_bonuses);
    }

    private static String debts(String sql) {
        android.database.Cursor c = AppDBHelper.getInstance().getReadableDatabase().rawQuery(sql, null);
        try {
            c.moveToFirst();
            return c.getDouble(0) + " " + c.getDouble(1);
        } finally {
            c.close();
        }
    }

    private static JsonObject last(JsonArray rows) {
        return rows.get(rows.size() - 1).getAsJsonObject();
    }
}
