/*
 * Loads the supervisor's task list in the background, filtered by the status and trader ids in the
 * loader params, and refreshes each task's trader and status before returning it. Returns an empty
 * list when params are null or the task query throws.
 */
package ru.ixvivex.flugersale.supervisor.activity.tasklist;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.trader.orm.OrmHelper;
import ru.ixvivex.flugersale.trader.orm.entity.Task;
import ru.ixvivex.framework.base.BaseListLoader;

public final class SupervisorTaskLoader extends BaseListLoader {
    
    public SupervisorTaskLoader(Context context) {
        super(context);
    }
    
    @Override
    public final Object loadInBackground() {
        List<Task> tasks = new ArrayList<>();
        if (params != null) {
            try {
                // A missing status_id falls back to -1 and a missing trader_id to 0.
                tasks = OrmHelper.getInstance().getTaskDao().getAllTasks(params.getInt("status_id", -1),
                                                                         params.getInt("trader_id", 0));
                for (Task task : tasks) {
                    OrmHelper.getInstance().getTraderDao().refresh(task.getTrader());
                    OrmHelper.getInstance().getTaskStatusDao().refresh(task.getTaskStatus());
                }
            } catch (Exception e) {
                Log.e("Logger", e.getMessage(), e);
            }
        }
        return tasks;
    }
}
