package ru.ixvivex.flugersale.trader.helper;

import ru.ixvivex.flugersale.base.pojo.agent.SynchronizationStatisticsAgent;
import ru.ixvivex.framework.helper.DateHelper;

public final class ModuleAccessHelper {
	// the sync time may be at most 600 ahead of the current time
	public static boolean isRecentlySynced() {
		// True unless the stored sync time is more than 600 units ahead of the current time; any
		// past sync time passes.
		return DateHelper.nowSeconds() - SynchronizationStatisticsAgent.getLastSyncDate()
				>= -600;
	}
}
