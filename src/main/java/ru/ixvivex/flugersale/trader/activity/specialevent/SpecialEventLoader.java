/*
 * Loads in the background the special events that are active today for one visit, as a list sorted
 * by name. Each item has the event's id, name, the visit's comment or an empty string, and a
 * filled flag. It returns null while params are unset; otherwise it returns a list, which is empty
 * when there are no rows and may be partial if reading fails.
 */
package ru.ixvivex.flugersale.trader.activity.specialevent;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.specialevent.SpecialEventItem;
import ru.ixvivex.framework.base.BaseListLoader;
import ru.ixvivex.framework.helper.DateHelper;

public final class SpecialEventLoader extends BaseListLoader {
    public SpecialEventLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        Object result = null;

        if (params != null) {
            int visitId = params.getInt("p_visit_id");
            ArrayList<SpecialEventItem> specialEvents = new ArrayList<>();
            Cursor cursor = null;
            try {
                // The current time is read once so that both date bounds come from the same
                // instant.
                int nowDateTime = DateHelper.nowSeconds();
                // The INNER JOIN on questions keeps only events with at least one visible,
                // non-deleted question, and GROUP BY collapses the rows it multiplies into one per
                // event. is_filled tests only for counts above zero, so that multiplication does
                // not change it. An event is filled if it has any answer, a non-empty comment or a
                // photo for this visit. The five arguments fill the placeholders in order: the
                // photo subquery, the comment join, the answer join, the start bound and the end
                // bound. The date test keeps any event that overlaps today: an event ending at
                // noon is still listed at 18:00, because its end_date is at or after the start of
                // the day.
                cursor = AppDBHelper
                        .getInstance()
                        .rawQuery(
                                "SELECT " +
                                        "\tse.id AS _id, " +
                                        "\tse.name AS name, " +
                                        "\tIFNULL(vse.comment, '') AS comment, " +
                                        "\tCASE " +
                                        "\tWHEN " +
                                        "\t\tCOUNT(vsea.special_event_question_id) > 0 OR LENGTH(IFNULL(vse.comment, '')) > 0 " +
                                        "\t\t\tOR (SELECT COUNT(*) " +
                                        "\t\t\t\t\tFROM special_event_photos sep" +
                                        "\t\t\t\t\tWHERE sep.special_event_id = se.id" +
                                        "\t\t\t\t\tAND sep.visit_id = ?) > 0" +
                                        "\tTHEN 1 " +
                                        "\tELSE 0 " +
                                        "\tEND AS is_filled " +
                                        "FROM special_events se " +
                                        "INNER JOIN special_event_questions seq ON seq.special_event_id = se.id " +
                                        "\tAND seq.is_deleted = 0 " +
                                        "\tAND seq.display_in_mobile = 1 " +
                                        "LEFT JOIN visit_special_events vse ON vse.visit_id = ? " +
                                        "\tAND vse.special_event_id = se.id " +
                                        "LEFT JOIN visit_special_event_answers vsea ON vsea.visit_id = ? " +
                                        "\tAND vsea.special_event_id = se.id " +
                                        "WHERE se.is_deleted = 0 " +
                                        "\tAND se.start_date <= ? " +
                                        "\tAND se.end_date >= ? " +
                                        "GROUP BY se.id " +
                                        "ORDER BY se.name ASC",
                                visitId,
                                visitId,
                                visitId,
                                DateHelper.endOfDay(nowDateTime),
                                DateHelper.startOfDay(nowDateTime)
                        );

                // Each cursor row becomes one SpecialEventItem, built from the aliased columns
                // _id, name, comment and is_filled.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        specialEvents.add(new SpecialEventItem(cursor));

                        cursor.moveToNext();
                    }
                }
            } catch (Exception ex) {
                // Errors are only logged, so the items read before the failure are still returned.
                Log.e("Logger", ex.getMessage(), ex);
            } finally {
                // The cursor is closed on every path, including when the query throws or returns
                // nothing.
                DBHelper.closeCursor(cursor);
            }

            result = specialEvents;
        }

        return result;
    }
}
