package ru.ixvivex.flugersale.trader.pojo.entity.promo;

import android.database.Cursor;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.PromoAgent;

/**
 * A condition group of a promo bonus (table promo_condition_groups). The bonus is granted when
 * all conditions of one of its groups are met; the conditions are loaded with the group.
 */
public final class PromoConditionGroupItem {
    private final int id;
    private final int promoId;
    private final String name;
    private final ArrayList<PromoConditionItem> conditions;

    public PromoConditionGroupItem(Cursor cursor) {
        id = DBHelper.readInt("id", cursor);
        name = DBHelper.readString("name", cursor);
        promoId = DBHelper.readInt("promo_id", cursor);
        // Must stay after the reads, since it needs promoId and id. It calls PromoAgent once for
        // every group built from a cursor.
        conditions = PromoAgent.getPromoConditions(promoId, id);
    }

    public int getId() {
        return id;
    }

    public int getPromoId() {
        return promoId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<PromoConditionItem> getConditions() {
        return conditions;
    }
}
