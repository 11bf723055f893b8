/*
 * Maps one row of a business region table, read from a Cursor using the column-name constants,
 * into a plain object with id, parent id, level, name, lowercase name and a deleted flag.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public class BusinessRegionItem {

    /**
     * Column names that the constructor passes to DBHelper to read the current row.
     */
    public static final String ID = "id";
    public static final String IS_DELETED = "is_deleted";
    public static final String LEVEL = "level";
    public static final String NAME = "name";
    public static final String NAME_LOWER = "name_lower";
    public static final String PARENT_ID = "parent_id";
    private int id;
    private int level;
    private String name;
    private String nameLower;
    private int parentId;
    private boolean isDeleted;

    /**
     * Reads only the row the cursor currently points at, so the caller must position it first and
     * close it afterwards; any is_deleted value above zero counts as deleted.
     */
    public BusinessRegionItem(Cursor cursor) {
        this.id = DBHelper.readInt(ID, cursor);
        this.parentId = DBHelper.readInt(PARENT_ID, cursor);
        this.name = DBHelper.readString(NAME, cursor);
        this.nameLower = DBHelper.readString(NAME_LOWER, cursor);
        this.level = DBHelper.readInt(LEVEL, cursor);
        this.isDeleted = DBHelper.readInt(IS_DELETED, cursor) > 0;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getNameLower() {
        return nameLower;
    }

    public int getParentId() {
        return parentId;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameLower(String nameLower) {
        this.nameLower = nameLower;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
