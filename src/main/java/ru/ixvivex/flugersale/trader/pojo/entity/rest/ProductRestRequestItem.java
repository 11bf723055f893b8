/*
 * Holds a product-remainder request for one visit and trade point, created fresh with the current
 * time or loaded from a cursor row. It tracks unsaved changes by storing a hash snapshot after
 * construction and comparing it later. The hash includes the number of product rows in
 * trade_point_rest_products whose rest_id equals this item's visit id, so adding or removing those
 * rows also counts as a change. save updates trade_point_rests, and delete goes through
 * RestProductAgent by visit id.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.rest;

import android.content.ContentValues;
import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestItem;
import ru.ixvivex.flugersale.trader.pojo.agent.RestProductAgent;
import ru.ixvivex.framework.helper.DateHelper;

public final class ProductRestRequestItem extends RequestItem {
    public static final String CONTENT_URI = "trade_point_rests";
    public static final String VISIT_ID = "visit_id";
    public static final String TRADE_POINT_ID = "trade_point_id";
    public static final String DATE = "date";
    /**
     * Set from DateHelper.nowSeconds() for new items, or read from the date column; equals
     * compares it but hashCode does not.
     */
    private int date;

    public ProductRestRequestItem() {
    }

    public ProductRestRequestItem(int visitId, int tradePointId) {
        date = DateHelper.nowSeconds();
        this.visitId = visitId;
        this.tradePointId = tradePointId;
        // The snapshot must come after the fields are assigned, otherwise isChanged would report a
        // change straight away.
        setInitHashCode();
    }

    public ProductRestRequestItem(Cursor cursor) {
        visitId = DBHelper.readInt(VISIT_ID, cursor);
        tradePointId = DBHelper.readInt(TRADE_POINT_ID, cursor);
        date = DBHelper.readInt(DATE, cursor);
        setInitHashCode();
    }

    @Override
    public ContentValues extractContentValues() {
        ContentValues values = new ContentValues();
        // Only visit id and date go into the values; trade point id is not written.
        values.put(VISIT_ID, visitId);
        values.put(DATE, date);
        return values;
    }

    @Override
    public boolean save() {
        // Updates rows whose visit_id equals getId() and returns the helper's result.
        return AppDBHelper.getInstance().updateRowsInTransaction(CONTENT_URI, VISIT_ID + " = ?", new String[]{String.valueOf(getId())}, extractContentValues());
    }

    @Override
    public boolean delete() {
        return RestProductAgent.getInstance().deleteRest(visitId);
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

	@Override
	public int getItemsCount() {
		int visitId = getVisitId();
		// Counts product rows whose rest_id equals the visit id and caches the count in
		// itemsCount, which hashCode reads. For example, a visit with three product rows gives 3.
		itemsCount = AppDBHelper.getInstance().queryInt(String.format("SELECT %s FROM %s WHERE %s = ?", "\tCOUNT(product_id)", ProductRestRequestedListItem.CONTENT_URI, ProductRestRequestedListItem.REST_ID_PRODUCT),visitId);
		return itemsCount;
	}

	@Override
	public int hashCode() {
		// For id 1, visitId 2, tradePointId 3, routeTradePointId 0 and itemsCount 4, this gives
		// ((1*31+2)*31+3)*31 = 31806, then 31806*31 = 985986, then plus 4 = 985990. int overflow
		// wraps silently.
		int result = ((((id * 31) + visitId) * 31) + tradePointId) * 31;
		result = result + routeTradePointId;
		result = result * 31;
		return result + itemsCount;
	}

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || obj.getClass() != this.getClass())
            return false;
        if (!super.equals(obj))
            return false;
        final ProductRestRequestItem other = (ProductRestRequestItem) obj;
        if (date != other.date)
            return false;
        return true;
    }

	@Override
	public void setInitHashCode() {
		// Refreshing the count first makes the snapshot reflect the product rows in the database
		// at this moment.
		getItemsCount();
		this.initHashCode = this.hashCode();
	}

	@Override
	public boolean isChanged() {
		// The count is re-queried, so a changed number of product rows gives a different hash. A
		// change of date alone is not detected.
		getItemsCount();
		return initHashCode != hashCode();
	}

}
