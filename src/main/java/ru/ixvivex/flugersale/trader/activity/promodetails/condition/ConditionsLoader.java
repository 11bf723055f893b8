/*
 * Background loader for promo conditions: loadInBackground reads the promo id and condition group
 * id from params under the p_ keys that ConditionDetailsFragment.loadData writes. It passes both
 * to PromoAgent.getPromoConditions and returns null when params were never set.
 */
package ru.ixvivex.flugersale.trader.activity.promodetails.condition;

import android.content.Context;

import ru.ixvivex.flugersale.trader.pojo.agent.PromoAgent;
import ru.ixvivex.framework.base.BaseListLoader;

public final class ConditionsLoader extends BaseListLoader {

    //<editor-fold desc="Constructors">

    public ConditionsLoader(Context context) {
        super(context);
    }

    //</editor-fold>

    @Override
    public Object loadInBackground() {
        if (params != null) {
            int promoId = params.getInt("p_promo_id");
            int conditionGroupId = params.getInt("p_promo_condition_group_id");
            return PromoAgent.getPromoConditions(promoId, conditionGroupId);
        } else {
            return null;
        }
    }
}
