/*
 * Abstract base for a requested catalogue item shown in a list view. It holds catalogue, storage,
 * shelf, unit and photo data with plain accessors. Validation, saving, deleting and conversion to
 * database column values are left to subclasses.
 */
package ru.ixvivex.flugersale.trader.pojo.abstraction;

import android.content.ContentValues;

import java.math.BigDecimal;

/**
 * Запрошенный товар заявки для ListView
 *
 */
public abstract class RequestedListItem {

    protected boolean isDir;
    protected int catalogId;
    protected int storageId;
    /**
     * The storage and shelf numbers are doubles, unlike the integer ids above them.
     */
    protected double storageNumber;
    protected double shelfNumber;
    /**
     * Kept as BigDecimal, so the requested amount is held exactly, without the rounding that a
     * double would add.
     */
    protected BigDecimal request;
    protected String catalogName;
    protected String marking;
    protected String photoPath;
    protected String unitName;

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getMarking() {
        return marking;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public BigDecimal getRequest() {
        return request;
    }

    public double getShelfNumber() {
        return shelfNumber;
    }

    public int getStorageId() {
        return storageId;
    }

    public double getStorageNumber() {
        return storageNumber;
    }

    public String getUnitName() {
        return unitName;
    }

    public boolean isDir() {
        return isDir;
    }

    public abstract boolean isValid();

    public abstract boolean save();

    /**
     * Returns an Android ContentValues map, the column-to-value form that SQLiteDatabase insert
     * and update calls take.
     */
    public abstract ContentValues extractContentValues();

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public void setIsDir(boolean isDir) {
        this.isDir = isDir;
    }

    public void setMarking(String marking) {
        this.marking = marking;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setRequest(BigDecimal request) {
        this.request = request;
    }

    public void setShelfNumber(double shelfNumber) {
        this.shelfNumber = shelfNumber;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    public void setStorageNumber(double storageNumber) {
        this.storageNumber = storageNumber;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public abstract boolean delete();

}
