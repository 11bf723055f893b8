/*
 * Synchronization step that wipes work data before a full sync while keeping the current user. It
 * posts a clearing status, reads the user, clears the work data, saves the user back and forces
 * App to reload it. When the worker is aborted it does nothing and still reports success.
 */
package ru.ixvivex.flugersale.base.synctask;

import com.squareup.otto.Bus;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.SyncStatus;
import ru.ixvivex.flugersale.base.network.WebServiceManager;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppUserAgent;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.InfrastructureHelper;

/**
 * Clearing app storage for full synchroniation
 */
public final class SynchronizationTaskClearStorage extends SynchronizationTaskBase {

	@Override
	public final boolean execute(WebServiceManager webServiceManager, Bus eventBus) {
		if (!SynchronizationWorker.aborted) {
			eventBus.post(new SyncStatus(App.instance.getString(R.string.synchronization_status_clearing_data)));
			try {
				// The user is read before clearing and saved afterwards so the account survives
				// the wipe.
				AppUser user = App.getCurrentUser();
				InfrastructureHelper.clearWorkData();
				AppUserAgent.saveUser(user);
				// Drop the cached user so it is loaded again
				App.user = null;
				App.getCurrentUser();
			} catch (OutOfMemoryError error) {
				// Out of memory during the wipe is logged and reported as failure.
				Logger.getInstance().writeLog(new LogItem(error));
				return false;
			}
		}
		// Also reached when aborted, so an aborted run counts as success.
		return true;
	}

	@Override
	public final void onFinished() { }

	@Override
	public final void onActiveChanged(boolean activate) { }

	@Override
	public final boolean equals(Object o) {
		// Equal only to the same class with the same id.
		return o instanceof SynchronizationTaskClearStorage
				&& (id == ((SynchronizationTaskClearStorage) o).id);
	}

	@Override
	public final boolean canReplace(SynchronizationTaskBase task) {
		// This task may replace any other queued task.
		return true;
	}
}
