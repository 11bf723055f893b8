package ru.ixvivex.flugersale.trader.activity.photoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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

        // in the photo's gallery, its description for a photo renumbered meanwhile (an upload's id mapping):
        // the editor closes, the gallery stays
        GridView grid = report.findViewById(R.id.gv_object);
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        waitFor(() -> shownDialog() != null && shownDialog().findViewById(R.id.ib_description) != null, 5000);
        Dialog gallery = shownDialog();
        db.execSQL("UPDATE visit_photos SET id = 5001 WHERE visit_id = ?", visitId);
        gallery.findViewById(R.id.ib_description).performClick();
        idle(300);
        assertNull(((FragmentActivity) report).getSupportFragmentManager().findFragmentByTag("photo_comment_dialog"));
        assertTrue(gallery.isShowing());
        gallery.findViewById(R.id.ib_back).performClick();
        idle(300);

        back(report, groups);
        waitFor(() -> find(groups.getWindow().getDecorView(), "1 / 3") != null, 10000); // the groups reloaded
        View row = (View) withText(groups.getWindow().getDecorView(), "Полка до мерчендайзинга").getParent();
        assertEquals("1 / 3", ((TextView) row.findViewById(R.id.tv_photo_group_stats)).getText().toString());
    }
}
