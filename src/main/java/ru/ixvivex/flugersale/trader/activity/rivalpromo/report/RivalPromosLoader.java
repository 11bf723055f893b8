/*
 * Returns a cursor over the rival promos shown in the mobile app: not deleted, not of type '2',
 * sorted by type then name. Each row carries the value already entered for the visit and rival
 * from params, or an empty string, plus both ids as constant columns. The cursor is null when
 * params are absent or the query throws.
 */
package ru.ixvivex.flugersale.trader.activity.rivalpromo.report;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.framework.base.BaseCursorLoader;

public final class RivalPromosLoader extends BaseCursorLoader {

    public RivalPromosLoader(Context context) {
        super(context);
    }

    @Override
    public final Cursor loadInBackground() {
        Cursor cursor = null;
        if (params != null) {
            // Bundle.getInt yields 0 for a missing key, so an absent id queries with 0 instead of
            // failing.
            final int visitId = this.params.getInt("visit_id");
            final int rivalId = this.params.getInt("rival_id");

            try {
                // The two ids appear twice: concatenated as constant result columns, and bound
                // through the two placeholders that limit the LEFT JOIN to this visit and rival.
                final String query =
                        "SELECT " + visitId + " AS visit_id, " +
                                rivalId + " AS rival_id, " +
                                "\trp.id AS _id, " +
                                "\trp.name AS name, " +
                                "\trp.type AS type, " +
                                "\trp.limit_from AS limit_from, " +
                                "\trp.limit_to AS limit_to, " +
                                "\tIFNULL(rpv.value, '') AS rpv_value " +
                                "FROM rival_promos rp " +
                                "LEFT JOIN visit_rival_promo_values rpv ON rpv.visit_id = ? " +
                                "\tAND rpv.rival_id = ? " +
                                "\tAND rpv.rival_promo_id = rp.id " +
                                "WHERE rp.is_deleted = 0 " +
                                "\tAND rp.display_in_mobile = 1 " +
                                "\tAND rp.type != '2'" +
                                "ORDER BY rp.type ASC, rp.name ASC";

                cursor = AppDBHelper.getInstance().rawQuery(query, visitId, rivalId);
            } catch (Exception e) {
                Log.e("Logger", e.getMessage(), e);
            }
        }

        return cursor;
    }
}
