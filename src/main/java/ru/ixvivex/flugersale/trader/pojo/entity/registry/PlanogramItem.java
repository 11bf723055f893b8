/*
 * Holds one planogram row for a trade point, loaded once from a cursor and then read through
 * getters. The constructor copies each column named by the constants into a field and turns the
 * two date columns into Date objects. No method here writes back to the database, so the setters
 * change only the in-memory copy. The constants double as the column names a query must return for
 * the constructor to find its values.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.registry;

import android.database.Cursor;

import java.util.Date;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Класс создания и управления объектом 'Планограма торговой точки'
 *
 */
public final class PlanogramItem {
	public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String COMMENT = "comment";
    public static final String TRADE_POINT_ID = "trade_point_id";
    public static final String PHOTOS_COUNT = "photos_count";
    public static final String TRADE_POINT_NAME = "trade_point_name";
    public static final String TRADE_POINT_ADDRESS = "trade_point_address";
    public static final String TRADE_POINT_SIGNBOARD = "trade_point_signboard";
    public static final String TRADE_POINT_CATEGORY = "trade_point_category";
    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";
    public static final String BUSINESS_REGION = "business_region";
    public static final String TRADE_POINT_TYPE = "trade_point_type";
    private int id;
    private String name;
    private String comment;
    private int tradePointId;
    private int photosCount;
    /**
     * Filled from the TRADE_POINT_NAME column, not from a column of its own, so getContractorName
     * returns the trade point name text of the row.
     */
    private String contractorName;
    private String tradePointAddress;
    private String tradePointSignboard;
    private String tradePointCategory;
    private Date startDate;
    private Date endDate;
    private String businessRegion;
    /**
     * Read as a string from TRADE_POINT_TYPE, unlike tradePointId, which is read as an int.
     */
    private String tradePointTypeId;

    /**
     * Конструктор объекта <code>PlanogramItem</code>
     *
     * @param cursor {@link android.database.Cursor Cursor}
     */
    public PlanogramItem(Cursor cursor) {
		// Reads the row the cursor currently points at, so the caller positions the cursor before
		// constructing the item.
		id = DBHelper.readInt(ID, cursor);
		name = DBHelper.readString(NAME, cursor);
		comment = DBHelper.readString(COMMENT, cursor);
		tradePointId = DBHelper.readInt(TRADE_POINT_ID, cursor);
		photosCount = DBHelper.readInt(PHOTOS_COUNT, cursor);
		contractorName = DBHelper.readString(TRADE_POINT_NAME, cursor);
		tradePointAddress = DBHelper.readString(TRADE_POINT_ADDRESS, cursor);
		tradePointSignboard = DBHelper.readString(TRADE_POINT_SIGNBOARD, cursor);
		tradePointCategory = DBHelper.readString(TRADE_POINT_CATEGORY, cursor);
		// Both dates are stored in the row as integers, read with readInt and turned into Date
		// objects by DateHelper.fromSeconds, so the fields hold dates while the row holds whole
		// numbers.
		startDate = DateHelper.fromSeconds(DBHelper.readInt(START_DATE, cursor));
		endDate = DateHelper.fromSeconds(DBHelper.readInt(END_DATE, cursor));
        businessRegion = DBHelper.readString(BUSINESS_REGION, cursor);
        tradePointTypeId = DBHelper.readString(TRADE_POINT_TYPE, cursor);
	}

    public String getBusinessRegion() {
        return businessRegion;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns the trade point name text read in the constructor, because of the column mapping
     * above.
     */
    public String getContractorName() {
        return contractorName;
    }

    /**
     * Returns the Date object held in the field itself, so a caller that changes it also changes
     * this item's end date.
     */
    public Date getEndDate() {
        return endDate;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the count column as read; nothing here recounts photos, so it can differ from any
     * list of PlanogramImageItem objects loaded separately.
     */
    public int getPhotosCount() {
        return photosCount;
    }

    /**
     * Returns the stored Date itself, so changes a caller makes to it alter this item.
     */
    public Date getStartDate() {
        return startDate;
    }

    public String getTradePointAddress() {
        return tradePointAddress;
    }

    public String getTradePointCategory() {
        return tradePointCategory;
    }

    public int getTradePointId() {
        return tradePointId;
    }

    public String getTradePointSignboard() {
        return tradePointSignboard;
    }

    public String getTradePointTypeId() {
        return tradePointTypeId;
    }

    /**
     * startDate, endDate, tradePointSignboard and tradePointCategory have no setters, so they keep
     * the values the constructor read.
     */
    public void setBusinessRegion(String businessRegion) {
        this.businessRegion = businessRegion;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

    public void setPhotosCount(int photosCount) {
        this.photosCount = photosCount;
    }

    public void setTradePointAddress(String tradePointAddress) {
        this.tradePointAddress = tradePointAddress;
    }

    public void setTradePointId(int tradePointId) {
        this.tradePointId = tradePointId;
    }

    public void setTradePointTypeId(String tradePointTypeId) {
        this.tradePointTypeId = tradePointTypeId;
    }
}
