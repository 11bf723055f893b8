package ru.ixvivex.flugersale.trader.activity.shelfspace;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.ShelfSpace;
import ru.ixvivex.flugersale.trader.activity.VisitTestBase;
import ru.ixvivex.flugersale.trader.activity.shelfspace.report.ShelfSpaceReport;

/** The shelf space stage lists the trademarks of the trade point's category and keeps a trademark's report. */
public class ProductGroupFragmentTest extends VisitTestBase {

    @Test
    public void trademarkReportIsStoredWithTheVisit() throws Exception {
        Activity visit = openVisit(TRADER, "ООО «Ромашка»");
        int visitId = visit.getIntent().getIntExtra("v_id", 0);
        Activity shelf = openStage(visit, "Доля полки");
        assertEquals(ShelfSpace.class, shelf.getClass());
        View root = shelf.getWindow().getDecorView();
        for (String own : new String[]{"Алёнка", "Сады Придонья", "Россия — щедрая душа"}) withText(root, own);

        tap(withText(root, "Добрый"));
        Activity report = next(shelf);
        assertEquals(ShelfSpaceReport.class, report.getClass());
        ((EditText) report.findViewById(R.id.et_represented)).setText("6");
        ((EditText) report.findViewById(R.id.et_price)).setText("");
        report.onBackPressed();
        idle(300);
        View notFilled = shownDialog().getWindow().getDecorView();
        withText(notFilled, "Отчёт заполнен не полностью");
        assertEquals("not finishing, quantity kept", "false 6", report.isFinishing() + " " + ((EditText) report.findViewById(R.id.et_represented)).getText());
        withText(notFilled, "Заполнить").performClick();
        ((EditText) report.findViewById(R.id.et_price)).setText("54.5");

        back(report, shelf);
        AppDBHelper db = AppDBHelper.getInstance();
        assertEquals(1, db.queryInt("SELECT COUNT(*) FROM visit_rivals WHERE visit_id = ?", visitId));
        assertEquals(6, db.queryInt("SELECT items_present FROM visit_rivals WHERE visit_id = ? AND trademark_id = 1", visitId));
        assertEquals(54.5, db.queryDouble("SELECT amount FROM visit_rivals WHERE visit_id = ? AND trademark_id = 1", visitId), 0.001);
        waitFor(() -> find(root, "6 / 54.50 ₽") != null, 10000); // the list reloaded
        View row = (View) withText(root, "Добрый").getParent();
        assertEquals("6 / 54.50 ₽", ((TextView) row.findViewById(R.id.tv_represented_price)).getText().toString());
    }
}
