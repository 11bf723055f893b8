package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.RouteListAgent;
import ru.ixvivex.framework.base.BaseListLoader;

/**
 * Загрузчик точек маршрутного листа на день (параметры r_ym, r_d и фильтры списка)
 */
public final class TradePointRouteLoader extends BaseListLoader {

	public TradePointRouteLoader(Context context) {
		super(context);
	}

	/**
	 * Runs off the main thread, so the agent query must not touch any views.
	 */
	@Override
	public Object loadInBackground() {
		return RouteListAgent.getTradePointList(params);
	}
}
