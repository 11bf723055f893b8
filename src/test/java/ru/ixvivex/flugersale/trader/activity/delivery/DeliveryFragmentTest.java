package ru.ixvivex.flugersale.trader.activity.delivery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.Delivery;
import ru.ixvivex.flugersale.trader.activity.VisitTestBase;
import stubserver.StubServer;

/**
 * The courier's delivery stage lists the trade point's sales from the stand-in; a sale whose
 * status was reset is marked "not delivered" with a reason, which is kept on the sale and the visit and
 * uploaded with the visit.
 */
public class DeliveryFragmentTest extends VisitTestBase {

    @Test
    public void saleMarkedNotDeliveredKeepsStatusAndReason() throws Exception {
        Activity visit = openVisit(TRADER, "ООО «Ромашка»");
        int visitId = visit.getIntent().getIntExtra("v_id", 0);
        Activity delivery = openStage(visit, "Доставка");
        assertEquals(Delivery.class, delivery.getClass());
        assertEquals(2, shadowOf(delivery).getOptionsMenu().size()); // "Доставлено" and "Не доставлено", once each
        View row = (View) withText(delivery.getWindow().getDecorView(), "СФ-03001").getParent();
        assertEquals("В пути", ((TextView) row.findViewById(R.id.iv_delivery_status)).getText().toString());

        // the status the sale came with is reset from the row's menu
        row.findViewById(R.id.iv_menu).performClick();
        PopupWindow popup = shadowOf(ru.ixvivex.flugersale.App.instance).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        assertEquals("Сбросить статус", items.getAdapter().getItem(0).toString());
        items.performItemClick(null, 0, 0);
        idle(300);
        AppDBHelper db = AppDBHelper.getInstance();
        assertEquals(0, db.queryInt("SELECT state_id FROM sales WHERE id = 1101"));

        ((View) withText(delivery.getWindow().getDecorView(), "СФ-03001").getParent().getParent()).performLongClick();
        shadowOf(delivery).clickMenuItem(R.id.action_not_delivered);
        idle(300);
        Dialog chooser = shownDialog();
        ((Spinner) chooser.findViewById(R.id.sp_deviation_reasons)).setSelection(0);
        chooser.findViewById(R.id.bt_save).performClick();
        idle(300);

        assertEquals(4, db.queryInt("SELECT state_id FROM sales WHERE id = 1101"));
        assertEquals(visitId, db.queryInt("SELECT visit_id FROM sales WHERE id = 1101"));
        assertEquals(9, db.queryInt("SELECT deviation_reason_id FROM visit_deviations WHERE visit_id = ? AND deviation_reason_type_id = 7", visitId));
        waitFor(() -> find(delivery.getWindow().getDecorView(), "Не доставлено") != null, 10000); // the sales reloaded
        row = (View) withText(delivery.getWindow().getDecorView(), "СФ-03001").getParent();
        assertEquals("Не доставлено", ((TextView) row.findViewById(R.id.iv_delivery_status)).getText().toString());

        // the visit confirmed (the out-of-route reason, then "Синхронизация"): the sale goes to the stand-in
        back(delivery, visit);
        clickAction(visit, R.id.action_confirm);
        waitFor(() -> shownDialog() != null, 5000);
        shownDialog().findViewById(R.id.bt_save).performClick();
        waitFor(() -> shownDialog() != null && shownDialog().findViewById(R.id.bt_save) == null, 5000);
        click(shownDialog(), DialogInterface.BUTTON_NEUTRAL);
        next(visit);
        waitFor(() -> StubServer.kept("sales").toString().contains("\"_from\"") && !SynchronizationWorker.getInstance().running, 60000);
        assertEquals(1001, uploaded("sales").get("order_id").getAsInt());
    }

    /** A sale opened from the delivery stage lists its lines, also after the visit's registry made its client the reports' filter. */
    @Test
    public void saleOpenedAfterTheVisitsRegistryListsItsLines() throws Exception {
        Activity visit = openVisit(TRADER, "ООО «Ромашка»");
        clickAction(visit, R.id.action_registry);
        back(next(visit), visit);
        Activity delivery = openStage(visit, "Доставка");
        View row = (View) withText(delivery.getWindow().getDecorView(), "СФ-03001").getParent();
        row.findViewById(R.id.iv_menu).performClick();
        ListView items = (ListView) shadowOf(ru.ixvivex.flugersale.App.instance).getLatestPopupWindow().getContentView();
        items.performItemClick(null, 0, 0); // "Сбросить статус": the sale can be edited again
        idle(300);
        ((View) withText(delivery.getWindow().getDecorView(), "СФ-03001").getParent().getParent()).performClick();
        Activity edit = next(delivery);
        assertEquals(DeliveryEdit.class, edit.getClass());
        withText(edit.getWindow().getDecorView(), "Сок яблочный 1 л");
        withText(edit.getWindow().getDecorView(), "Шоколад молочный 90 г");
    }
}
