/*
 * Background loader that asks ServerAgent for a Cursor over the stored servers; ServerListFragment
 * starts it through initLoader and reruns it with forceLoad.
 */
package ru.ixvivex.flugersale.base.activity.settings.server;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import ru.ixvivex.flugersale.base.pojo.agent.ServerAgent;

/**
 * Загрузчик данных
 *
 */
public final class ServerListLoader extends AsyncTaskLoader {
	// ===========================================================
	// Constructor
	// ===========================================================

	public ServerListLoader(Context context) {
		super(context);
	}

	@Override
	public Object loadInBackground() {
		return ServerAgent.getInstance().getServersCursor();
	}
}
