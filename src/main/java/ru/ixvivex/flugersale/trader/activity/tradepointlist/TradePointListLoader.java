/*
 * Loads the trade point list in the background for the inherited params that the list fragment
 * sets through setParams before forceLoad, and returns it to onLoadFinished.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.TradePointListAgent;
import ru.ixvivex.framework.base.BaseListLoader;

/**
 * Загрузчик данных журнала торговых точек
 */
public final class TradePointListLoader extends BaseListLoader {

	public TradePointListLoader(Context context) {
		super(context);
	}

	@Override
	public Object loadInBackground() {
		return TradePointListAgent.getTradePointList(params);
	}
}
