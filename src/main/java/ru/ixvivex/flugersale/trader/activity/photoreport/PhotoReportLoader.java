/*
 * Background loader that returns a cursor over one visit's photos in one photo group, oldest
 * first. Both ids come from the params bundle that the owner sets before starting it. The id
 * column is aliased to _id because Android cursor adapters require a column of that name. The
 * loader returns null when no params are set, and also after logging when the query throws.
 */
package ru.ixvivex.flugersale.trader.activity.photoreport;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.framework.base.BaseCursorLoader;

public final class PhotoReportLoader extends BaseCursorLoader {
    public PhotoReportLoader(Context context) {
        super(context);
    }

    @Override
    public final Cursor loadInBackground() {
        if (params != null) {
            // Bundle.getInt yields 0 for a missing key, so absent ids query group 0 or visit 0
            // rather than failing.
            final int groupId = params.getInt("photo_group_report_id");
            final int visitId = params.getInt("v_id");
            try {
                // The ids are passed as bound arguments in the same order as the two placeholders,
                // group first and then visit.
                return AppDBHelper.getInstance().rawQuery("SELECT" +
                                "    id AS _id," +
                                "    visit_id AS visit_id," +
                                "    photo_title AS photo_title," +
                                "    photo_group_id AS photo_group_id," +
                                "    photo_date AS photo_date," +
                                "    photo_path AS photo_path" +
                                " FROM visit_photos" +
                                " WHERE" +
                                "    photo_group_id = ?" +
                                "    AND visit_id = ?" +
                                " ORDER BY photo_date ASC",
                        groupId,
                        visitId);
            } catch (Exception e) {
                Log.e("Logger", "Ошибка загрузки фотоотчёта", e);
            }
        }
        return null;
    }
}
