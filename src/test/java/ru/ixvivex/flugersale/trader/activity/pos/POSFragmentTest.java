package ru.ixvivex.flugersale.trader.activity.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.POS;
import ru.ixvivex.flugersale.trader.activity.VisitTestBase;
import ru.ixvivex.flugersale.trader.pojo.entity.VisitStageItem;

/** The visit stage "POS materials" lists the stand-in's materials and stores what the trader counted. */
public class POSFragmentTest extends VisitTestBase {

    @Test
    public void countedMaterialsAreStoredWithTheVisit() throws Exception {
        Activity visit = openVisit(TRADER, "ООО «Ромашка»");
        int visitId = visit.getIntent().getIntExtra("v_id", 0);
        Activity pos = openStage(visit, "POS-материалы");
        assertEquals(POS.class, pos.getClass());
        View root = pos.getWindow().getDecorView();
        withText(root, "Шелфтокер");
        withText(root, "Плакат А2");
        View row = (View) withText(root, "Воблер").getParent();
        ((EditText) row.findViewById(R.id.et_represented)).setText("2");
        ((EditText) row.findViewById(R.id.et_delivered)).setText("1");

        back(pos, visit);
        AppDBHelper db = AppDBHelper.getInstance();
        assertEquals(1, db.queryInt("SELECT COUNT(*) FROM visit_pos WHERE visit_id = ?", visitId));
        assertEquals(2, db.queryInt("SELECT count_pos FROM visit_pos WHERE visit_id = ? AND pos_id = 1", visitId));
        assertEquals(1, db.queryInt("SELECT pos_allocation FROM visit_pos WHERE visit_id = ? AND pos_id = 1", visitId));
        assertEquals(1, db.queryInt("SELECT has_pos FROM visits WHERE id = ?", visitId));
        idle(300);
        for (VisitStageItem stage : stages(visit)) {
            assertEquals(stage.getKey(), stage.getKey().equals("pos"), stage.isFilled());
        }
    }
}
