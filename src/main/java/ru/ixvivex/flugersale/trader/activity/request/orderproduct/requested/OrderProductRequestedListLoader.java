/*
 * Fetches, in loadInBackground, the order products for entityId from OrderProductAgent; the list
 * fragment sets entityId right after building the loader and before returning it.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.requested;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.framework.base.BaseListLoader;

public final class OrderProductRequestedListLoader extends BaseListLoader
{
    public int entityId;

    @Override
    public final Object loadInBackground()
    {
        return OrderProductAgent.getInstance().loadOrderProducts(entityId);
    }

    public OrderProductRequestedListLoader(Context context)
    {
        super(context);
    }
}
