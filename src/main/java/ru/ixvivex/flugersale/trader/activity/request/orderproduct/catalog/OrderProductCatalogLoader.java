/*
 * A list loader whose result is whatever OrderProductAgent.loadRequestedItems returns for the
 * loader's params.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.framework.base.BaseListLoader;

public final class OrderProductCatalogLoader extends BaseListLoader {

	public OrderProductCatalogLoader(final Context context) {
		super(context);
	}


	/**
	 * params is the field inherited from BaseListLoader.
	 */
	@Override
	public Object loadInBackground() {
		return OrderProductAgent.getInstance().loadRequestedItems(params);
	}
}
