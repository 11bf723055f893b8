/*
 * Background loader that builds the rival list for one visit from the local database. It reads
 * visit_id from the params set by RivalFragment.loadData and runs a single SQL query. Each cursor
 * row is wrapped in a RivalPromoItem. It returns null when params are unset, and an empty list
 * when no rows come back.
 */
package ru.ixvivex.flugersale.trader.activity.rivalpromo;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.rivalpromo.RivalPromoItem;
import ru.ixvivex.framework.base.BaseListLoader;

public final class RivalLoader extends BaseListLoader {

    public RivalLoader(Context context) {
        super(context);
    }

    @Override
    @Nullable
    public List<RivalPromoItem> loadInBackground() {
        List<RivalPromoItem> list = null;
        // Without params no query runs and null is returned. RivalFragment passes that null
        // straight to its adapter.
        if (params != null) {
            int visitId = params.getInt("visit_id");
            list = new ArrayList<>();
            Cursor cursor = null;
            try {
                // GROUP BY r.id gives each non-deleted rival one row, sorted by name, with a null
                // comment turned into ''. is_filled is 1 when the visit has any of three things
                // for that rival: a value linked to a non-deleted, mobile-visible promo; a
                // non-empty comment; or a photo. For example, no values, comment '' and two photos
                // gives 1. The three placeholders all take visitId.
                cursor = AppDBHelper.getInstance().rawQuery("SELECT \t" +
                                "r.id AS _id, \t" +
                                "r.name AS name, \t" +
                                "IFNULL(vrp.comment, '') AS comment, \t" +
                                "CASE \t WHEN COUNT(rp.id) > 0 \t\t" +
                                "OR LENGTH(IFNULL(vrp.comment, '')) > 0  \t\t" +
                                "OR  (SELECT COUNT(*) \t\t\t\t" +
                                "FROM rival_promo_photos rpp \t\t\t\t" +
                                "WHERE \t\t\t\t\t" +
                                "rpp.rival_id = r.id \t\t\t\t\t" +
                                "AND rpp.visit_id = ?) > 0 \t THEN 1 ELSE 0 END AS is_filled " +
                                "FROM rivals r " +
                                "LEFT JOIN visit_rival_promos vrp ON vrp.visit_id = ? \tAND vrp.rival_id = r.id " +
                                "LEFT JOIN visit_rival_promo_values vrpv ON vrpv.visit_id = ? \tAND vrpv.rival_id = r.id " +
                                "LEFT JOIN rival_promos rp ON rp.id = vrpv.rival_promo_id \tAND rp.is_deleted = 0 \tAND rp.display_in_mobile = 1 " +
                                "WHERE r.is_deleted = 0 " +
                                "GROUP BY r.id " +
                                "ORDER BY r.name ASC",
                        visitId, visitId, visitId);
                // A null or empty cursor leaves the list empty rather than null.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        RivalPromoItem item = new RivalPromoItem(cursor);
                        list.add(item);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                // A failure is logged, and the list keeps any rows read before it.
                Log.e("Logger", e.getMessage(), e);
            } finally {
                // Runs on success and failure alike. If rawQuery threw, the cursor passed here is
                // still null.
                DBHelper.closeCursor(cursor);
            }
        }
        return list;
    }
}
