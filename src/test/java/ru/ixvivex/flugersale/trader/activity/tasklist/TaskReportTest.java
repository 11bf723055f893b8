package ru.ixvivex.flugersale.trader.activity.tasklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.AppPathsHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TaskList;
import ru.ixvivex.flugersale.trader.activity.tasklist.report.TaskReport;
import stubserver.StubServer;

/**
 * The trader opens an active task from the list, photographs the work, reports it done;
 * the list shows it done and the next synchronization uploads the report and the photo.
 */
public class TaskReportTest extends AppTestBase {

    @Test
    public void taskReportedDoneWithPhotoIsUploaded() throws Exception {
        Activity tasks = drawer(loginAndSync(TRADER), 5);
        idle(500);
        RecyclerView list = tasks.findViewById(R.id.lv_object);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = row(list, "Обновить ценники на соки");
        assertEquals("Активное", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        tap(row);
        Activity report = next(tasks);
        assertEquals(TaskReport.class, report.getClass());
        idle(500);
        assertEquals("Заменить ценники на полке соков по новому прайсу", text(report, R.id.tv_task_content));
        assertEquals("ООО «Ромашка»", text(report, R.id.tv_contractor_name));

        // done needs a report: without one the app asks for it and the task stays active
        shadowOf(report).clickMenuItem(R.id.action_done);
        idle(300);
        assertNotNull(shownDialog());
        assertEquals(1, AppDBHelper.getInstance().queryInt("SELECT task_status_id FROM tasks WHERE id = 801"));
        click(shownDialog(), android.content.DialogInterface.BUTTON_POSITIVE);

        // a photo from the camera: the camera app writes the picture where the app asked
        report.findViewById(R.id.ib_new_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File picture = new File(AppPathsHelper.getAppStorageDir(".Photoreports"), output.getLastPathSegment());
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle(300);
        assertEquals(1, AppDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM task_photos WHERE task_id = 801 AND photo_path = ?",
                picture.getAbsolutePath()));

        ((TextView) report.findViewById(R.id.et_report)).setText("Ценники заменены ");
        shadowOf(report).clickMenuItem(R.id.action_done);
        Activity done = next(report);
        assertEquals(TaskList.class, done.getClass());
        idle(500);
        assertEquals("Выполнено", ((TextView) row((RecyclerView) done.findViewById(R.id.lv_object), "Обновить ценники на соки")
                .findViewById(R.id.tv_status)).getText().toString());

        synchronize();
        JsonObject task = null;
        for (JsonElement t : StubServer.kept("tasks")) {
            if (t.getAsJsonObject().get("id").getAsInt() == 801) task = t.getAsJsonObject();
        }
        assertEquals(3, task.get("task_status_id").getAsInt());
        assertEquals("Ценники заменены", task.get("report").getAsString());
        boolean photo = false;
        for (JsonElement p : StubServer.kept("task_photos")) {
            JsonObject o = p.getAsJsonObject();
            photo |= o.get("task_id").getAsInt() == 801 && o.get("photo_body").getAsString().length() > 100;
        }
        assertTrue("the photo reached the server", photo);
        assertEquals(0, AppDBHelper.getInstance().queryInt("SELECT is_unsent FROM tasks WHERE id = 801"));
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (((TextView) r.findViewById(R.id.tv_task_name)).getText().toString().equals(name)) return r;
        }
        throw new AssertionError("no task row " + name);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
