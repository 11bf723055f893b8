/*
 * A list loader whose background work returns the active promos from PromoAgent, passing the
 * argument 0 unchanged.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.promos;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.PromoAgent;
import ru.ixvivex.framework.base.BaseListLoader;

public final class PromosLoader extends BaseListLoader {

    public PromosLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        return PromoAgent.getActivePromos(0);
    }
}
