/*
 * Loads in the background the cursor of questions for one special event, driven by "visit_id" and
 * "special_event_id" in the loader params, each row joined with this visit's stored answer if
 * there is one. SpecialEventQuestionsAdapter reads its rows.
 */
package ru.ixvivex.flugersale.trader.activity.specialevent.report;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.framework.base.BaseCursorLoader;

public final class SpecialEventQuestionsLoader extends BaseCursorLoader {

    public SpecialEventQuestionsLoader(Context context) {
        super(context);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = null;

        // Without params no query runs and the loader delivers a null cursor.
        if (params != null) {
            int visitId = params.getInt("visit_id");
            int specialEventId = params.getInt("special_event_id");

            try {
                // The two ids are inlined as constant columns so every row carries them for
                // SpecialEventAnswerItem. The question id is aliased _id, the column CursorAdapter
                // requires. The LEFT JOIN keeps questions without an answer, and IFNULL turns the
                // missing answer into ''. Deleted, hidden, 'photo' and empty-type questions are
                // excluded, and rows are sorted by type, then question text. The three bound
                // values fill the placeholders in order: visit, event in the join, event in the
                // filter.
                cursor = AppDBHelper.getInstance().rawQuery("SELECT " +
                                visitId + " AS visit_id, " +
                                specialEventId + " AS special_event_id, " +
                                "\tseq.id AS _id, " +
                                "\tseq.question AS question, " +
                                "\tseq.type AS type, " +
                                "\tseq.limit_from AS limit_from, " +
                                "\tseq.limit_to AS limit_to, " +
                                "\tIFNULL(vsea.answer, '') AS se_value " +
                                "FROM special_event_questions seq " +
                                "LEFT JOIN visit_special_event_answers vsea ON vsea.visit_id = ? " +
                                "\tAND vsea.special_event_id = ? " +
                                "\tAND vsea.special_event_question_id = seq.id " +
                                "WHERE seq.is_deleted = 0 " +
                                "\tAND seq.display_in_mobile = 1  AND seq.type != 'photo' " +
                                "\tAND seq.special_event_id = ?    AND seq.type != '' " +
                                "ORDER BY seq.type ASC, " +
                                "seq.question ASC",
                        visitId,
                        specialEventId,
                        specialEventId);
            } catch (Exception e) {
                // A failed query is only logged, and the loader then delivers a null cursor.
                Log.e("Logger", e.getMessage(), e);
            }
        }
        return cursor;
    }
}
