/*
 * Background loader that returns null until the fragment sets params, then fetches the promo's
 * trade points from PromoAgent using the p_promo_id value.
 */
package ru.ixvivex.flugersale.trader.activity.promodetails.territory;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.PromoAgent;
import ru.ixvivex.framework.base.BaseListLoader;

public final class TerritoryLoader extends BaseListLoader {

    public TerritoryLoader(Context context) {
        super(context);
    }

    @Override
    public final Object loadInBackground() {
        if (this.params == null) return null;
        return PromoAgent.getTradePointsForPromo(this.params.getInt("p_promo_id"), true);
    }
}
