/*
 * Background loader for a promotion's bonus list: loadInBackground fetches
 * PromoAgent.getPromoBonuses for the id stored under p_promo_id in params, and returns null when
 * no params were set.
 */
package ru.ixvivex.flugersale.trader.activity.promodetails.bonus;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.PromoAgent;
import ru.ixvivex.framework.base.BaseListLoader;

public final class BonusesLoader extends BaseListLoader {

    //<editor-fold desc="Constructors">

    public BonusesLoader(Context context) {
        super(context);
    }

    //</editor-fold>

    @Override
    public Object loadInBackground() {
        if (params != null) {
            int promoId = params.getInt("p_promo_id");
            return PromoAgent.getPromoBonuses(promoId);
        } else {
            return null;
        }
    }
}
