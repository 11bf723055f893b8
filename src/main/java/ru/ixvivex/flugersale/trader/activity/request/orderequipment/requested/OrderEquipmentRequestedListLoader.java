/*
 * Fetches one order's items in the background through the order agent. The caller sets orderId
 * before the load starts.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment.requested;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.framework.base.BaseListLoader;

public final class OrderEquipmentRequestedListLoader extends BaseListLoader {

    /**
     * Set by the fragment from its entity id.
     */
    public int orderId;

    @Override
    public final Object loadInBackground() {
        return OrderEquipmentAgent.getInstance().getOrderItems(orderId);
    }

    @SuppressWarnings("WeakerAccess")
    public OrderEquipmentRequestedListLoader(final Context context) {
        super(context);
    }

}
