package ru.ixvivex.flugersale.trader.activity.rivalpromo.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.RivalPromo;
import ru.ixvivex.flugersale.trader.activity.VisitTestBase;

/** The rival promo stage lists the rivals; a rival's promo values and comment are stored with the visit. */
public class RivalPromoReportFragmentTest extends VisitTestBase {

    @Test
    public void rivalPromoReportIsStoredWithTheVisit() throws Exception {
        Activity visit = openVisit(TRADER, "ООО «Ромашка»");
        int visitId = visit.getIntent().getIntExtra("v_id", 0);
        Activity rivals = openStage(visit, "Активность конкурентов");
        assertEquals(RivalPromo.class, rivals.getClass());
        withText(rivals.getWindow().getDecorView(), "Шоко-Трейд");

        tap(withText(rivals.getWindow().getDecorView(), "ООО «Вкусные напитки»"));
        Activity report = next(rivals);
        assertEquals(RivalPromoReport.class, report.getClass());
        View root = report.getWindow().getDecorView();
        ((EditText) withText(root, "Скидка на полке, %")).setText("15");
        withText(root, "Дегустация").performClick();
        ((EditText) report.findViewById(R.id.et_comment)).setText("Выкладка у кассы");

        back(report, rivals);
        AppDBHelper db = AppDBHelper.getInstance();
        assertEquals("Выкладка у кассы", db.queryString("SELECT comment FROM visit_rival_promos WHERE visit_id = ? AND rival_id = 1", visitId));
        assertEquals(2, db.queryInt("SELECT COUNT(*) FROM visit_rival_promo_values WHERE visit_id = ?", visitId));
        assertEquals(15, db.queryDouble("SELECT value FROM visit_rival_promo_values WHERE visit_id = ? AND rival_id = 1 AND rival_promo_id = 1", visitId), 0.001);
        assertEquals(1, db.queryDouble("SELECT value FROM visit_rival_promo_values WHERE visit_id = ? AND rival_id = 1 AND rival_promo_id = 2", visitId), 0.001);

        tap(withText(rivals.getWindow().getDecorView(), "ООО «Вкусные напитки»"));
        report = next(rivals);
        ((EditText) report.findViewById(R.id.et_comment)).setText("Выкладка у входа");
        back(report, rivals);
        assertEquals("Выкладка у входа", db.queryString("SELECT comment FROM visit_rival_promos WHERE visit_id = ? AND rival_id = 1", visitId));
    }
}
