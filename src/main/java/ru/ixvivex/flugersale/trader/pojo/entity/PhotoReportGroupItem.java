/*
 * Holds one row of the photo_groups table. The cursor constructor reads each column by its
 * constant name through DBHelper, and the remaining methods are plain getters and setters with no
 * further logic.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

/**
 * Модель данных: группа фото-отчета.
 */
public final class PhotoReportGroupItem {

    public static final String CONTENT_URI = "photo_groups";
    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String REQUIRED = "required";
    public static final String MIN_COUNT = "min_count";
    public static final String MAX_COUNT = "max_count";
    public static final String REAL_COUNT = "real_count";

    private int id;
    private String name;
    private boolean required;
    private int minCount;
    private int maxCount;
    private int realCount;

    public PhotoReportGroupItem(Cursor cursor) {
        id = DBHelper.readInt(ID, cursor);
        name = DBHelper.readString(NAME, cursor);
        // The flag is stored as an integer, so any value above zero reads as true and zero or a
        // negative value reads as false.
        required = DBHelper.readInt(REQUIRED, cursor) > 0;
        minCount = DBHelper.readInt(MIN_COUNT, cursor);
        maxCount = DBHelper.readInt(MAX_COUNT, cursor);
        realCount = DBHelper.readInt(REAL_COUNT, cursor);
    }

    public int getId() {
        return id;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public String getName() {
        return name;
    }

    public int getRealCount() {
        return realCount;
    }

    public boolean isRequired() {
        return required;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealCount(int realCount) {
        this.realCount = realCount;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
