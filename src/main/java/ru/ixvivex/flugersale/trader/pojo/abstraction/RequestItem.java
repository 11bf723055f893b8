/*
 * Base for a stored request item tied to a visit, trade point and route trade point, whose
 * subclasses supply counting, change detection, saving, deleting and column extraction. Equality
 * uses only the id, while the hash mixes every id with the snapshot hash and the last item count,
 * so hasItems and setInitHashCode alter it.
 */
package ru.ixvivex.flugersale.trader.pojo.abstraction;

import android.content.ContentValues;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;

public abstract class RequestItem {

    protected int id;

    protected int visitId;

    protected int tradePointId;

    protected int routeTradePointId;

    protected int itemsCount;

    protected int initHashCode;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RequestItem && this.id == ((RequestItem) obj).id;
    }

    public int getId() {
        return id;
    }

    public int getRouteTradePointId() {
        return routeTradePointId;
    }

    public int getTradePointId() {
        return tradePointId;
    }

    public int getVisitId() {
        return visitId;
    }

    public abstract boolean isChanged();

    public abstract int getItemsCount();

    public boolean hasItems() {
        // Caches the subclass count in itemsCount as a side effect that then feeds hashCode; a
        // count of zero or below reports no items.
        itemsCount = getItemsCount();
        return itemsCount > 0;
    }

    @Override
    public int hashCode() {
        // Folds fields with multiplier 31; for example id 1 with all else zero gives 31^5 =
        // 28629151.
        int result = id;
        result = 31 * result + visitId;
        result = 31 * result + tradePointId;
        result = 31 * result + routeTradePointId;
        result = 31 * result + initHashCode;
        result = 31 * result + itemsCount;
        return result;
    }

    public abstract void setInitHashCode();

    public abstract boolean save();

    public abstract ContentValues extractContentValues();

    /** Whether this item's row in the table already holds an exchange id, which later saves keep. */
    protected final boolean hasExchangeId(String tableName) {
        // The table name is joined into the SQL text while the id is bound as a parameter.
        return AppDBHelper.getInstance().queryInt("SELECT COUNT(id) FROM " + tableName + " WHERE id = ? AND unique_id IS NOT NULL", id) > 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRouteTradePointId(int routeTradePointId) {
        this.routeTradePointId = routeTradePointId;
    }

    public void setTradePointId(int tradePointId) {
        this.tradePointId = tradePointId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public abstract boolean delete();

}
