package ru.ixvivex.flugersale.trader.activity.photoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.PhotoReportGroups;
import ru.ixvivex.flugersale.trader.activity.VisitTestBase;

/** The photo report stage lists the stand-in's photo groups; a photo taken for a group is kept with the visit. */
public class PhotoReportFragmentTest extends VisitTestBase {

    @Test
    public void photoTakenForAGroupIsKeptWithTheVisit() throws Exception {
        Activity visit = openVisit(TRADER, "ООО «Ромашка»");
        int visitId = visit.getIntent().getIntExtra("v_id", 0);
        Activity groups = openStage(visit, "Фотоотчёт");
        assertEquals(PhotoReportGroups.class, groups.getClass());
        withText(groups.getWindow().getDecorView(), "Холодильное оборудование");

        tap(withText(groups.getWindow().getDecorView(), "Полка до мерчендайзинга"));
        Activity report = next(groups);
        assertEquals(PhotoReport.class, report.getClass());
        report.findViewById(R.id.fab_new_photo).performClick();
        File photo = takePhoto(report);

        AppDBHelper db = AppDBHelper.getInstance();
        assertEquals(photo.getAbsolutePath(), db.queryString("SELECT photo_path FROM visit_photos WHERE visit_id = ? AND photo_group_id = 1", visitId));
        idle(300);
        assertEquals(1, ((GridView) report.findViewById(R.id.gv_object)).getCount());

        back(report, groups);
        waitFor(() -> find(groups.getWindow().getDecorView(), "1 / 3") != null, 10000); // the groups reloaded
        View row = (View) withText(groups.getWindow().getDecorView(), "Полка до мерчендайзинга").getParent();
        assertEquals("1 / 3", ((TextView) row.findViewById(R.id.tv_photo_group_stats)).getText().toString());
    }
}
