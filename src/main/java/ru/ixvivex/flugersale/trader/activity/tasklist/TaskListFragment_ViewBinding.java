/*
 * Binds the task list fragment's recycler view and its empty-state label, and nulls both on
 * unbind. unbind throws if it is called a second time.
 */
package ru.ixvivex.flugersale.trader.activity.tasklist;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public final class TaskListFragment_ViewBinding implements Unbinder {
    private TaskListFragment target;

    public TaskListFragment_ViewBinding(TaskListFragment target, View source) {
        this.target = target;
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
        // Both lookups are required, so a layout lacking either lv_object or tv_empty throws here
        // instead of leaving a null field.
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmpty'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        TaskListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mList = null;
        target.mEmpty = null;
    }
}
