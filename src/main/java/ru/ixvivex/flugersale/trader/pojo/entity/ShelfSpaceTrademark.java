/*
 * Holds one row of the rival_trademarks table read from a Cursor and reports whether its editable
 * fields have been changed since loading. The constructor reads every column through DBHelper and
 * then stores hashCode() as a snapshot. The four setters change the live values, and isChanged()
 * compares a fresh hashCode() against that snapshot. equals() compares every field as well as the
 * snapshot.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public final class ShelfSpaceTrademark {

	public static final String CONTENT_URI = "rival_trademarks";
	public static final String TRADEMARK_ID = "id";
	public static final String PRODUCTION_DATE = "make_date";
	public static final String REPRESENTED = "items_present";
	public static final String PRICE = "amount";
	public static final String PHOTO_COUNT = "photo_count";

	public static final String TRADEMARK_NAME = "name";

	private int trademarkId;
	private String productionDate;
	private int represented;
	private BigDecimal price;
	private int photoCount;

	private String trademarkName;

	/**
	 * Snapshot of hashCode() taken once, when the row is read; no setter touches it.
	 */
	private int initHashCode;

	public ShelfSpaceTrademark(Cursor cursor) {
		trademarkId = DBHelper.readInt(TRADEMARK_ID, cursor);
		productionDate = DBHelper.readString(PRODUCTION_DATE, cursor);
		represented = DBHelper.readInt(REPRESENTED, cursor);
		price = DBHelper.readDecimal(cursor, PRICE, 3);
		photoCount = DBHelper.readInt(PHOTO_COUNT, cursor);

		trademarkName = DBHelper.readString(TRADEMARK_NAME, cursor);

		// Must stay the last step of the constructor: taken before the reads, it would hash
		// default values and an untouched row would report itself changed.
		initHashCode = hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		ShelfSpaceTrademark that = (ShelfSpaceTrademark) o;

		if (trademarkId != that.trademarkId)
			return false;
		if (represented != that.represented)
			return false;
		if (photoCount != that.photoCount)
			return false;
		// Two objects are equal only if they also started from the same loaded values, not just if
		// their current values match.
		if (initHashCode != that.initHashCode)
			return false;
		if (productionDate != null ? !productionDate.equals(that.productionDate)
				: that.productionDate != null)
			return false;
		if (trademarkName != null ? !trademarkName.equals(that.trademarkName)
				: that.trademarkName != null)
			return false;
		return price != null ? price.equals(that.price) : that.price == null;

	}

	public int getPhotoCount() {
		return photoCount;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public String getProductionDate() {
		return productionDate;
	}

	public int getRepresented() {
		return represented;
	}

	public int getTrademarkId() {
		return trademarkId;
	}

	public String getTrademarkName() {
		return trademarkName;
	}

	@Override
	public int hashCode() {
		// initHashCode is left out so that isChanged() compares only the field values
		int result = trademarkId;
		// Each field is folded in as 31 * previous + field; for trademarkId 5 and represented 2
		// this gives 31 * 5 + 2 = 157 before the string fields are added.
		result = 31 * result + represented;
		result = 31 * result + (productionDate != null ? productionDate.hashCode() : 0);
		result = 31 * result + (trademarkName != null ? trademarkName.hashCode() : 0);
		result = 31 * result + (price != null ? price.hashCode() : 0);
		result = 31 * result + photoCount;
		return result;
	}

	/**
	 * Changing represented by 1 shifts the hash by 31^4 = 923521, because four more fields are
	 * folded in after it, so this returns true; setting it back restores the snapshot and returns
	 * false.
	 */
	public boolean isChanged() {
		return initHashCode != hashCode();
	}

	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public void setProductionDate(String productionDate) {
		this.productionDate = productionDate;
	}

	public void setRepresented(int represented) {
		this.represented = represented;
	}
}
