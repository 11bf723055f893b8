/*
 * Loads the current user's zone tasks off the main thread, filtered by status and trade point
 * taken from params. It then refreshes each task's trader and status objects so their fields are
 * filled before the list is returned.
 */
package ru.ixvivex.flugersale.trader.activity.tasklist;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.trader.orm.OrmHelper;
import ru.ixvivex.flugersale.trader.orm.entity.Task;
import ru.ixvivex.framework.base.BaseListLoader;

public final class TaskLoader extends BaseListLoader {

	// Base
	// ///////////////////////////////////////////////////////////////////////

	public TaskLoader(Context context) {
		super(context);
	}

	@Override
	public List<Task> loadInBackground() {
		List<Task> result = new ArrayList<>();

		// Without params no query runs and an empty list is returned.
		if (params != null) {
			try {
				// A missing status_id falls back to -1 and a missing trade_point_id to 0;
				// getTraderTasks decides what those values select.
				result = OrmHelper.getInstance().getTaskDao()
						.getTraderTasks(App.getCurrentUser().getZoneId(),
								params.getInt("status_id", -1),
								params.getInt("trade_point_id", 0));
				for (Task task : result) {
					OrmHelper.getInstance().getTraderDao().refresh(task.getTrader());
					OrmHelper.getInstance().getTaskStatusDao().refresh(task.getTaskStatus());
				}

			} catch (Exception e) {
				// Any failure is only logged: a failed query leaves the empty list, while a failed
				// refresh returns the queried list as it stands.
				Log.e("Logger", e.getMessage(), e);
			}

		}

		return result;
	}

}
