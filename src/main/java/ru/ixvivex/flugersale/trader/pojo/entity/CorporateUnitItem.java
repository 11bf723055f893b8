/*
 * Carries per-group totals of amount, net and gross weight, and requested quantity. An item is
 * built either from a name alone or from two cursors. The gross weight of the request is worked
 * out again from the requested quantity and the gross weight on each read.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;

public final class CorporateUnitItem {
    public static final String AMOUNT = "amount";
    public static final String GROSS_WEIGHT = "gross_weight";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String REQUESTED = "requested";
    public static final String REQUESTED_GROSS = "requested_gross";
    public static final String WEIGHT = "weight";
    private double amount;

    private double grossWeight;

    public CorporateUnitItem(String name) {
        this.name = name;
    }

    private String name;

    private double requested;

    private double requestedGross;

    private double weight;

    public double getAmount() {
        return amount;
    }

    public double getGrossWeight() {
        return grossWeight;
    }

    public String getName() {
        return name;
    }

    public double getRequested() {
        return requested;
    }

    public double getRequestedGross() {
        // The stored value is overwritten on every call, so a value from setRequestedGross or from
        // the cursor is replaced. For requested 3 and gross weight 2.5 the getter returns 7.5.
        requestedGross = requested * grossWeight;
        return requestedGross;
    }

    public double getWeight() {
        return weight;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setGrossWeight(double grossWeight) {
        this.grossWeight = grossWeight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequested(double requested) {
        this.requested = requested;
    }

    public void setRequestedGross(double requestedGross) {
        this.requestedGross = requestedGross;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * The name comes from the group cursor and every number from the totals cursor, so both must
     * already point at rows that belong together.
     */
    public CorporateUnitItem(Cursor groupCursor, Cursor totalsCursor) {
        name = DBHelper.readString(NAME, groupCursor);
        amount = DBHelper.readDouble(AMOUNT, totalsCursor);
        weight = DBHelper.readDouble(WEIGHT, totalsCursor);
        grossWeight = DBHelper.readDouble(GROSS_WEIGHT, totalsCursor);
        requested = DBHelper.readDouble(REQUESTED, totalsCursor);
        requestedGross = DBHelper.readDouble(REQUESTED_GROSS, totalsCursor);
    }
}
