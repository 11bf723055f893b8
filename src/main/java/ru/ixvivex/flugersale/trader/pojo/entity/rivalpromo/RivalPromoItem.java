/*
 * Holds one competitor row read from the rivals table: id, name, comment and a filled flag. Values
 * are taken once from the cursor's current row. Setters change only the in-memory fields, and
 * nothing here writes them back.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.rivalpromo;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public final class RivalPromoItem {
    public static final String CONTENT_URI = "rivals";
    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String COMMENT = "comment";
    public static final String IS_FILLED = "is_filled";
    private int rivalId;
	private String name;
	private String comment;
    private boolean isFilled;

    public RivalPromoItem(Cursor cursor) {
        rivalId = DBHelper.readInt(ID, cursor);
        name = DBHelper.readString(NAME, cursor);
        comment = DBHelper.readString(COMMENT, cursor);
        // Any positive integer counts as filled; 0 or a negative value counts as not filled.
        isFilled = DBHelper.readInt(IS_FILLED, cursor) > 0;
    }

    public int getRivalId() {
        return rivalId;
    }

    public void setRivalId(int id) {
        this.rivalId = id;
    }

    public String getName() {
        return name;
    }

    public void setRivalName(String name) {
        this.name = name;
    }

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

    public boolean isFilled() {
        return isFilled;
    }

    public void setFilled(boolean hasValue) {
        this.isFilled = hasValue;
    }

}
