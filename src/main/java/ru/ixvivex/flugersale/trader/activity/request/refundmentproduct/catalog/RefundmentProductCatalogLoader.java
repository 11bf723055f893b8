/*
 * Loads the refundment product catalog by passing the inherited params to RefundmentProductAgent
 * and returning its result as the loader's data.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentProductAgent;
import ru.ixvivex.framework.base.BaseListLoader;

public final class RefundmentProductCatalogLoader extends BaseListLoader {

	public RefundmentProductCatalogLoader(Context context) {
		super(context);
	}

	@Override
	public final Object loadInBackground() {
		return RefundmentProductAgent.getInstance().getRefundmentCatalog(params);
	}
}
