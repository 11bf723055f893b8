package ru.ixvivex.flugersale.supervisor.activity.tasklist.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.supervisor.activity.tasklist.editor.tradepointselector.TradePointSelector;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import stubserver.StubServer;

/**
 * The supervisor gives a trader a task for two of the trader's trade points: one active task per
 * point, listed at once and uploaded at the next synchronization.
 */
public class TaskEditorTest extends AppTestBase {

    @Test
    public void supervisorCreatesTaskPerTradePoint() throws Exception {
        Activity tasks = drawer(loginAndSync(SUPERVISOR), 5);
        idle(500);
        int before = ((RecyclerView) tasks.findViewById(R.id.lv_object)).getAdapter().getItemCount();
        shadowOf(tasks).clickMenuItem(R.id.action_add);
        Activity editor = next(tasks);
        assertEquals(TaskEditor.class, editor.getClass());
        idle(500);

        // a trader must be chosen first; then the trade point selector lists that trader's points
        shadowOf(editor).clickMenuItem(R.id.action_save);
        idle(300);
        assertNotNull(shownDialog());
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        select(editor.findViewById(R.id.sp_trader), "Иванов Иван Иванович");
        editor.findViewById(R.id.bt_trade_point).performClick();
        Activity selector = next(editor);
        assertEquals(TradePointSelector.class, selector.getClass());
        idle(500);
        RecyclerView points = selector.findViewById(R.id.lv_object);
        assertEquals(5, points.getAdapter().getItemCount());
        check(points, "ООО «Ромашка»");
        check(points, "ООО «Продукты 24»");
        back(selector, editor);
        assertEquals("Выбрано торговых точек: 2", ((TextView) editor.findViewById(R.id.bt_trade_point)).getText().toString());

        ((TextView) editor.findViewById(R.id.et_name)).setText("Выложить новинку");
        ((TextView) editor.findViewById(R.id.et_description)).setText("Поставить новый сок на полку у кассы");
        select(editor.findViewById(R.id.sp_priority), "Высокий");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        assertTrue(editor.isFinishing());
        assertEquals(2, AppDBHelper.getInstance().queryInt(
                "SELECT COUNT(*) FROM tasks WHERE name = 'Выложить новинку' AND task_status_id = 1 AND id < 0 AND is_unsent = 1"));
        assertEquals(List.of(201, 203), tradePoints());
        back(editor, tasks);
        idle(500);
        assertEquals(before + 2, ((RecyclerView) tasks.findViewById(R.id.lv_object)).getAdapter().getItemCount());

        // the stand-in gets both tasks for zone 11 (the trader's), active
        synchronize();
        List<Integer> uploaded = new ArrayList<>();
        for (JsonElement e : StubServer.kept("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("name").getAsString().equals("Выложить новинку")) continue;
            assertEquals(11, t.get("zone3_id").getAsInt());
            assertEquals(1, t.get("task_status_id").getAsInt());
            assertEquals(2, t.get("priority").getAsInt());
            assertEquals("Поставить новый сок на полку у кассы", t.get("description").getAsString());
            uploaded.add(t.get("trade_point_id").getAsInt());
        }
        uploaded.sort(null);
        assertEquals(List.of(201, 203), uploaded);
        assertEquals(0, AppDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM tasks WHERE is_unsent = 1 OR id < 0"));
    }

    /** A draft for one trade point, opened again and saved as active, keeps its trade point. */
    @Test
    public void activatedDraftKeepsItsTradePoint() throws Exception {
        Activity tasks = drawer(loginAndSync(SUPERVISOR), 5);
        shadowOf(tasks).clickMenuItem(R.id.action_add);
        Activity editor = next(tasks);
        Spinner traders = editor.findViewById(R.id.sp_trader);
        waitFor(() -> traders.getCount() > 1, 5000);
        select(traders, "Иванов Иван Иванович");
        editor.findViewById(R.id.bt_trade_point).performClick();
        Activity selector = next(editor);
        RecyclerView points = selector.findViewById(R.id.lv_object);
        waitFor(() -> points.getChildCount() > 0, 5000);
        check(points, "ООО «Ромашка»");
        back(selector, editor);
        ((TextView) editor.findViewById(R.id.et_name)).setText("Проверить ценники");
        ((TextView) editor.findViewById(R.id.et_description)).setText("Ценники на воду у входа");
        select(editor.findViewById(R.id.sp_priority), "Высокий");
        shadowOf(editor).clickMenuItem(R.id.action_save_as_draft);
        assertTrue(editor.isFinishing());
        int draft = AppDBHelper.getInstance().queryInt("SELECT id FROM tasks WHERE name = 'Проверить ценники' AND task_status_id = 2");
        assertEquals(201, AppDBHelper.getInstance().queryInt("SELECT trade_point_id FROM tasks WHERE id = ?", draft));

        Bundle args = new Bundle();
        args.putInt("task_id", draft);
        Activity again = open(TaskEditor.class, args);
        waitFor(() -> ((TextView) again.findViewById(R.id.et_name)).getText().toString().equals("Проверить ценники"), 5000);
        shadowOf(again).clickMenuItem(R.id.action_save);
        assertTrue(again.isFinishing());
        assertEquals(201, AppDBHelper.getInstance().queryInt("SELECT trade_point_id FROM tasks WHERE id = ? AND task_status_id = 1", draft));
    }

    private static List<Integer> tradePoints() {
        List<Integer> ids = new ArrayList<>();
        android.database.Cursor c = AppDBHelper.getInstance().rawQuery(
                "SELECT trade_point_id FROM tasks WHERE name = 'Выложить новинку' ORDER BY 1");
        for (; !c.isAfterLast(); c.moveToNext()) ids.add(c.getInt(0)); // the app's rawQuery stands on the first row
        c.close();
        return ids;
    }

    private static void select(Spinner spinner, String title) throws InterruptedException {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((DefaultSpinnerItem) spinner.getItemAtPosition(i)).title.equals(title)) {
                spinner.setSelection(i);
                idle(200);
                return;
            }
        }
        throw new AssertionError("no " + title + " in the spinner");
    }

    private static void check(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (contains(row, name)) {
                row.findViewById(R.id.chk_value).performClick();
                assertTrue(((CompoundButton) row.findViewById(R.id.chk_value)).isChecked());
                return;
            }
        }
        throw new AssertionError("no trade point " + name);
    }

    private static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
