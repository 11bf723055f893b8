/*
 * Activity that hosts TaskReportFragment and passes it the launching intent's extras. Pressing
 * back starts TaskList rather than finishing normally.
 */
package ru.ixvivex.flugersale.trader.activity.tasklist.report;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TaskList;
import ru.ixvivex.framework.helper.ActivityHelper;

public final class TaskReport extends BaseNoDrawerActivity {

    // Override
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are passed unchanged as the fragment's arguments, under the tag "tasks".
        showFragment(TaskReportFragment.class, "tasks", getIntent().getExtras());
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always leads to TaskList; ActivityHelper defines what the
        // true flag does.
        ActivityHelper.startActivity(this, TaskList.class, null, true);
    }
}
