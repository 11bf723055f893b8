/*
 * Shows TaskEditorFragment under the tag "tasks" with the launching intent's extras as its
 * arguments; discarding goes back and then clears the fragment's static trade point selection so a
 * later editor starts without it.
 */
package ru.ixvivex.flugersale.supervisor.activity.tasklist.editor;

import android.os.Bundle;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;

public final class TaskEditor extends BaseNoDrawerActivity {
    public final void discardAndClose() {
        onBackPressed();
        TaskEditorFragment.mTradePointIds = null;
    }
    
    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(TaskEditorFragment.class, "tasks", getIntent().getExtras());
    }
}
