/*
 * Loads, off the main thread, the delivered products for the params the fragment sets before
 * forcing a load.
 */
package ru.ixvivex.flugersale.trader.activity.delivery;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.SaleProductAgent;
import ru.ixvivex.framework.base.BaseListLoader;

public final class DeliveryEditListLoader extends BaseListLoader {

	public DeliveryEditListLoader(Context context) {
		super(context);
	}

	@Override
	public Object loadInBackground() {
		return SaleProductAgent.getInstance().getDeliveredProducts(params);
	}
}
