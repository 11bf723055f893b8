/*
 * Shows the task list inside a drawer activity and changes Back: while a visit with date_end 0 is
 * stored, Back opens that visit's screen instead of leaving.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.database.Cursor;
import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.tasklist.TaskListFragment;
import ru.ixvivex.framework.helper.ActivityHelper;

public final class TaskList extends BaseDrawerActivity {

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onBackPressed() {
        // Columns 0, 1 and 2 are read below by index, so the select order must stay as written.
        Cursor cursor = AppDBHelper.getInstance().rawQuery("SELECT id, trade_point_id, route_trade_point_id FROM visits WHERE date_end = 0");
        if (cursor.getCount() > 0) {
            // If several visits match, only the first row is used; its three ids go to Visit under
            // the keys v_id, t_id and r_t_id.
            cursor.moveToFirst();
            Bundle bundle = new Bundle();
            bundle.putInt("v_id", cursor.getInt(0));
            bundle.putInt("t_id", cursor.getInt(1));
            bundle.putInt("r_t_id", cursor.getInt(2));
            ActivityHelper.startActivity(this, Visit.class, bundle, true);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(TaskListFragment.class, "tasks", getIntent().getExtras());
    }
}
