package ru.ixvivex.flugersale.trader.activity.specialevent.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.SpecialEvent;
import ru.ixvivex.flugersale.trader.activity.VisitTestBase;

/** The polls stage lists the running special events; the answers to a poll are stored with the visit. */
public class SpecialEventReportFragmentTest extends VisitTestBase {

    @Test
    public void pollAnswersAreStoredWithTheVisit() throws Exception {
        Activity visit = openVisit(TRADER, "ООО «Ромашка»");
        int visitId = visit.getIntent().getIntExtra("v_id", 0);
        Activity events = openStage(visit, "Опросы");
        assertEquals(SpecialEvent.class, events.getClass());

        tap(withText(events.getWindow().getDecorView(), "Аудит холодильного оборудования"));
        Activity report = next(events);
        assertEquals(SpecialEventReport.class, report.getClass());
        View root = report.getWindow().getDecorView();
        withText(root, "Холодильник заполнен нашей продукцией?").performClick();
        ((EditText) withText(root, "Доля полки, %")).setText("40");
        View select = (View) withText(root, "Состояние оборудования").getParent();
        ((Spinner) select.findViewById(R.id.sp_value)).setSelection(2);
        idle(100);
        ((EditText) withText(root, "Комментарий")).setText("Чисто");
        ((EditText) report.findViewById(R.id.et_comment)).setText("Проверено");

        back(report, events);
        AppDBHelper db = AppDBHelper.getInstance();
        assertEquals("Проверено", db.queryString("SELECT comment FROM visit_special_events WHERE visit_id = ? AND special_event_id = 1", visitId));
        String answer = "SELECT answer FROM visit_special_event_answers WHERE visit_id = ? AND special_event_id = 1 AND special_event_question_id = ?";
        assertEquals("1", db.queryString(answer, visitId, 1));
        assertEquals("40", db.queryString(answer, visitId, 2));
        assertEquals("Требует ремонта", db.queryString(answer, visitId, 3));
        assertEquals("Чисто", db.queryString(answer, visitId, 4));
    }

    @Test
    public void aClearedTextAnswerIsErased() throws Exception {
        Activity visit = openVisit(TRADER, "ООО «Ромашка»");
        int visitId = visit.getIntent().getIntExtra("v_id", 0);
        Activity events = openStage(visit, "Опросы");
        tap(withText(events.getWindow().getDecorView(), "Аудит холодильного оборудования"));
        Activity report = next(events);
        ((EditText) withText(report.getWindow().getDecorView(), "Комментарий")).setText("Чисто");
        back(report, events);

        tap(withText(events.getWindow().getDecorView(), "Аудит холодильного оборудования"));
        report = next(events);
        ((EditText) withText(report.getWindow().getDecorView(), "Чисто")).setText("");
        back(report, events);
        assertEquals("", AppDBHelper.getInstance().queryString("SELECT answer FROM visit_special_event_answers"
                + " WHERE visit_id = ? AND special_event_id = 1 AND special_event_question_id = 4", visitId));
    }
}
