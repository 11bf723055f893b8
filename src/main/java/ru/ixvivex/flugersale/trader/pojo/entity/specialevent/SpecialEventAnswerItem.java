/*
 * Holds one question of a special event within a visit, together with its answer. The cursor
 * constructor reads the question's type, numeric limits, text and current answer. The
 * four-argument constructor builds an answer-only item and leaves type, limits and question null.
 * extractContentValues packs the ids and answer for writing, under column names that differ from
 * the ones used for reading. equals compares only the question id.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.specialevent;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public final class SpecialEventAnswerItem {
    public static final String SE_CONTENT_URI = "visit_special_events";
    public static final String SEA_CONTENT_URI = "visit_special_event_answers";
    public static final String TYPE = "type";
    public static final String VISIT_ID = "visit_id";
    public static final String SPECIAL_EVENT_ID = "special_event_id";
    /**
     * On read, the question id comes from the _id column, but extractContentValues writes it under
     * special_event_question_id.
     */
    public static final String SPECIAL_EVENT_QUESTION_ID = "_id";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_NUMBER = "number";
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_CHECK_BOX = "checkbox";
    public static final String TYPE_SPINNER = "select";
    public static final String LIMIT_FROM = "limit_from";
    public static final String LIMIT_TO = "limit_to";
    public static final String QUESTION = "question";
    public static final String SE_VALUE = "se_value";
    private int visitId;
    private int specialEventId;
    private int specialEventQuestionId;
    private String type;
    private BigDecimal limitFrom;
    private BigDecimal limitTo;
    private String question;
    private String value;

    /**
     * Sets only the ids and the answer, so getType, getLimitFrom, getLimitTo and getQuestion
     * return null for items built this way.
     */
    public SpecialEventAnswerItem(int visitId, int specialEventId, int specialEventQuestionId, String value) {
        this.visitId = visitId;
        this.specialEventId = specialEventId;
        this.specialEventQuestionId = specialEventQuestionId;
        this.value = value;
    }

    public SpecialEventAnswerItem(Cursor cursor) {
        visitId = DBHelper.readInt(VISIT_ID, cursor);
        specialEventId = DBHelper.readInt(SPECIAL_EVENT_ID, cursor);
        specialEventQuestionId = DBHelper.readInt(SPECIAL_EVENT_QUESTION_ID, cursor);
        type = DBHelper.readString(TYPE, cursor);
        // Both limits are read with scale 3.
        limitFrom = DBHelper.readDecimal(cursor, LIMIT_FROM, 3);
        limitTo = DBHelper.readDecimal(cursor, LIMIT_TO, 3);
        question = DBHelper.readString(QUESTION, cursor);
        // The answer is kept as text whatever the question type, and it is read from se_value
        // while extractContentValues writes it as answer.
        value = DBHelper.readString(SE_VALUE, cursor);
    }

    public BigDecimal getLimitFrom() {
        return limitFrom;
    }

    public BigDecimal getLimitTo() {
        return limitTo;
    }

    public String getQuestion() {
        return question;
    }

    public int getSpecialEventId() {
        return specialEventId;
    }

    public int getSpecialEventQuestionId() {
        return specialEventQuestionId;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public int getVisitId() {
        return visitId;
    }

    public void setLimitFrom(BigDecimal limitFrom) {
        this.limitFrom = limitFrom;
    }

    public void setLimitTo(BigDecimal limitTo) {
        this.limitTo = limitTo;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSpecialEventId(int specialEventId) {
        this.specialEventId = specialEventId;
    }

    public void setSpecialEventQuestionId(int specialEventQuestionId) {
        this.specialEventQuestionId = specialEventQuestionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    /**
     * Two items are equal when their question ids match, even if visit, event or answer differ.
     * List methods such as contains or indexOf therefore find an item by question id alone.
     */
    @Override
    public boolean equals( Object object ) {

        if ( object != null ) {
            if (object instanceof SpecialEventAnswerItem) {
                SpecialEventAnswerItem event = (SpecialEventAnswerItem) object;

                // The cast is safe because of the instanceof check above, which also returns false
                // for null without the outer check.
                return (getSpecialEventQuestionId() == event.getSpecialEventQuestionId());
            }
        }

        return false;
    }

    /**
     * Builds a fresh ContentValues on every call with exactly four entries. Type, limits and
     * question are never written. A null answer is stored as a null value under answer.
     */
    public ContentValues extractContentValues() {
        ContentValues values = new ContentValues();
        values.put(VISIT_ID, visitId);
        values.put(SPECIAL_EVENT_ID, specialEventId);
        values.put("special_event_question_id", specialEventQuestionId);
        values.put("answer", value);

        return values;
    }
}
