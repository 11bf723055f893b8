/*
 * Holds one special event row read from a database cursor: its id, name, comment and whether it
 * has been filled. The constructor maps the integer is_filled column to a boolean.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.specialevent;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public final class SpecialEventItem {
    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String COMMENT = "comment";
    public static final String IS_FILLED = "is_filled";
    public static final String CONTENT_URI = "special_events";
    private int id;
    private String name;
    private String comment;
    private boolean isFilled;

    public SpecialEventItem(Cursor cursor) {
        id = DBHelper.readInt(ID, cursor);
        name = DBHelper.readString(NAME, cursor);
        comment = DBHelper.readString(COMMENT, cursor);
        // Any positive value counts as filled, so 1 or 2 gives true, while 0 or a negative value
        // gives false.
        isFilled = (DBHelper.readInt(IS_FILLED, cursor) > 0);
    }

    public String getComment() {
        return comment;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFilled() {
        return isFilled;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFilled(boolean filled) {
        isFilled = filled;
    }

    public void setName(String name) {
        this.name = name;
    }

}
